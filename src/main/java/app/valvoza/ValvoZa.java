/*
 * Polls a USB bulk endpoint on a background thread, stores incoming chunks as hex strings and,
 * once a read burst ends, joins them into one frame. A frame passing isValidFrame has its payload
 * cut out by its length byte and sent to the UsbHandler; others are only logged. start4 launches
 * the thread; stop clears running and pending chunks.
 */
package app.valvoza;

import android.annotation.SuppressLint;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import com.symevan.usb.UsbHandler;

import app.util.HexCodec;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("NewApi")
public class ValvoZa implements Runnable {
    public static String TAG = "ValvoZa";

    public UsbEndpoint endpoint;
    public UsbDeviceConnection connection;
    public volatile boolean running = false;
    public StringBuffer buffer = new StringBuffer();
    public UsbHandler handler;
    /**
     * Synchronized because stop can clear it from a thread other than the reader.
     */
    public List<String> received = Collections.synchronizedList(new LinkedList<String>());

    public ValvoZa(UsbHandler handler, UsbEndpoint input, UsbDeviceConnection connection) {
        endpoint = input;
        this.connection = connection;
        this.handler = handler;
    }

    public final boolean isReady() {
        return (handler != null && endpoint != null && connection != null);
    }

    public final boolean isValidFrame(String buffer) {
        if(buffer == null) {
            return false;
        }

        // Input is hex text; a frame must begin with byte 25 and is rejected when its third byte
        // is FF or 32 and its fourth is 3F.
        if(!buffer.startsWith("25")) {
            return false;
        }

        // Splitting after every two digits gives one entry per byte, so "250632" becomes 25, 06,
        // 32.
        buffer = buffer.replaceAll("..", "$0 ");
        String[] array = buffer.split(" ");
        if(array[2].equalsIgnoreCase("ff") ||array[2].equalsIgnoreCase("32") ){
            if(array[3].equalsIgnoreCase("3f") ){
                return false;
            }
        }
        return true;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start4() {
        running = true;
        new Thread(this).start();
    }

    public void stop() {
        running = false;
        if (received != null) {
            received.clear();
        }
    }

    @Override
    public void run() {
        byte[] buf = new byte[8];

        while (running && isReady()) {

            int length = 8;
            try {
                while(true)
                {
                    // Reads up to 8 bytes with a 30 ms timeout, looping until a transfer returns
                    // nothing, so one pass gathers a whole burst.
                    int size = connection.bulkTransfer(endpoint, buf, length, 30);
                    if(size > 0)
                    {
                        String readBuffer = HexCodec.toHex(Arrays.copyOf(buf, size));
                        received.add(readBuffer);
                        Thread.sleep(5);
                    }
                    else
                        break;
                }

                if(received != null && received.size() > 0)
                {
                    buffer.setLength(0); // clear
                    for(int i=0; i< received.size(); i++) {
                        String str = received.get(i);
                        buffer.append(str);
                    }

                    String str = buffer.toString().trim();
                    Log.e(TAG, "str:" + str);
                    if(isValidFrame(str)) {
                        // the second byte holds the payload length
                        int len = Integer.parseInt(str.substring(2, 4), 16) + 1;
                        // For "2503AABBCC", len is 3 + 1 = 4, so characters 4 to 8 give payload
                        // "AABB".
                        String result = str.substring(4, len * 2);
                        handler.dispatchResult(result);
                    } else {
                        Log.d(TAG, "reader buffer:" + str);
                    }
                    received.clear();
                }
            } catch (Exception ex) {
                Log.d(TAG, "reader error:"+ex.toString());
                // Any read or parse failure ends the loop and drops pending chunks.
                stop();
            }

            try {
                Thread.sleep(10);
            } catch (Exception e2) {
            }
        }
    }
}
