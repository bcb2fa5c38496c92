/*
 * Subclass of ba.a_2 that passes port 7 to O and returns h as its InputStream.
 */
package tftp.transport;

import java.io.InputStream;

public final class TftpReader extends ba.a_2 {

    public static final int DEFAULT_PORT = 7;

    public TftpReader()
    {
        super();
        O(DEFAULT_PORT);
    }

    public InputStream getInputStream(){
        return h;
    }
}
