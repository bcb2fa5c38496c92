/*
 * Reads the stream on its own thread and rebuilds length-prefixed frames that begin with a '%'
 * byte. Each complete frame goes to the listener's handleFrame as space-separated two-digit hex.
 * The partial frame holds alternating hex strings and single-space entries, so the list size is
 * twice the byte count. stopReading clears running and closes the stream; the loop ends at its
 * next check.
 */
package bluetooth;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SerialFrameReader implements Runnable {

    public BluetoothCardReader listener;
    public InputStream input;
    public volatile boolean running;
    public StringBuffer buffer;
    public List frame;

    public SerialFrameReader(BluetoothCardReader listener, InputStream input) {
        running = false;
        buffer = new StringBuffer();
        frame = Collections.synchronizedList(new LinkedList());
        this.listener = listener;
        this.input = input;
    }

    public boolean isRunning() {
        return running;
    }

    public void run() {

    	byte temp[]= new byte[8];
        int len = 0;
        int size = -1;
        while (running) {
            try {
                // keep reading while data arrives; only an empty read or an error leads to the pause below
                while ((len = input.read(temp)) > 0) {
            	for (int i = 0 ; i < len; i++) {
					// Bytes before a start marker are dropped, and once a frame has begun a
					// further '%' byte is ordinary data.
					if (temp[i] == '%' && frame.isEmpty()) {
	                    frame.add(Integer.toHexString(temp[i]));
	                    frame.add(" ");
	                    continue;
	                }
					if (!frame.isEmpty()) {
	                    String str = Integer.toHexString(temp[i]) ;
	
	                    if(str.length() == 1)
	                        frame.add("0" + str);
	                    else if(str.length() == 2)
	                        frame.add(str);
	                    else{
	                        // Negative bytes sign-extend, so -128 gives ffffff80 and only its last
	                        // two digits, 80, are kept.
	                        frame.add(str.substring(str.length() - 2,str.length()));
	
	                    }

	                    frame.add(" ");
	                    if (size <= 0 && frame.size() >= 6) {
	                        // Index 2 holds the first byte after the marker, the length. A length
	                        // of 0xff means the next byte is added to it.
	                        size = Integer.parseInt((String) frame.get(2), 16);
	                        if (size == 0xff) {
	                            size += Integer.parseInt((String) frame.get(4), 16);
	                        }
	                    }
	
	                    // Short form: the length counts every byte after the marker, its own byte
	                    // included. For % 03 41 42 the size is 3, which is met after 42, and the
	                    // payload from index 4 is 41 42.
	                    if (size > 0 && size < 0xff && size == (frame.size() - 2) / 2) {
	                        buffer.setLength(0);
	                        for (int k = 4; k < frame.size(); k++) {
	                            buffer.append((String) frame.get(k));
	                        }
	                        try {
	                            // An exception from the listener is discarded; the frame is still
	                            // cleared and reading continues.
	                            listener.handleFrame(buffer.toString().trim());
	                        }
	                        catch (Exception e) {
	                        }
	                        frame.clear();
	                        size = -1;
	                    }
	                    else if (size >= 0xff && size == (frame.size() - 4) / 2) {
	                        buffer.setLength(0);
	                        for (int k = 6; k < frame.size(); k++) {
	                            buffer.append((String) frame.get(k));
	                        }
	                        try {
	                            listener.handleFrame(buffer.toString().trim());
	                        }
	                        catch (Exception e) {
	                        }
	                        frame.clear();
	                        size = -1;
	                    }
	    
	                }	
            	}
                }
            }
            catch (Exception e) {

            	System.out.println("Read data fail! "+e.getMessage());

            }

            try {

              Thread.sleep(20);

            }catch (Exception e) {
            }
        }
    }

    public void startReading() {
        running = true;
        new Thread(this).start();
    }

    public void stopReading() {
        running = false;
        try {
            input.close();
        }
        catch (IOException e) {
            ;
        }
        input = null;
        frame.clear();
        frame = null;
    }
}
