package channel;

import java.io.Closeable;

/**
 * A file opened on the terminal's file system.
 */
public interface FileChannel extends Closeable {
    void seek(int pos);

    int getFilePointer();

    int getHandler();

    String getName();

    int length();

    int read(byte[] bs);

    void write(byte[] bs);
}
