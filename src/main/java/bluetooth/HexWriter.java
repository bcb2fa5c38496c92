/*
 * Writes a hex string to the stream as raw bytes. The connected flag only tracks open and close.
 */
package bluetooth;

import java.io.IOException;
import java.io.OutputStream;

public class HexWriter {
    public boolean connected = false;
    public OutputStream output;

    public HexWriter(BluetoothCardReader reader, OutputStream output) {
        this.output = output;
    }

    public boolean isOpen() {
        return this.connected;
    }

    public void write(String data) {
        try {

            if(data != null){
                // Each character pair becomes one byte: "0A1B" writes 10 and 27, and a trailing
                // odd digit is parsed alone. An empty string fails to parse, so the flush is
                // skipped.
                String strArray[] = data.replaceAll("..", "$0 ").split(" ");
                for(int i = 0 ;i < strArray.length;i++){
                    int intTmp = Integer.parseInt(strArray[i], 16);
                    output.write(intTmp);
                }
            }

            output.flush();

        }
        catch (Exception e) {
            System.out.println("Write data fail! "+e.getMessage());

        }
    }

    public void open() {
        connected = true;
    }

    public void close() {
        connected = false;
        try {
            if (output != null) {
                output.close();
            }
        }
        catch (IOException e) {
            ;
        }
        output = null;
    }
}
