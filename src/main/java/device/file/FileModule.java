package device.file;

import app.device.DeviceModule;
import channel.FileChannel;

/**
 * The terminal's file system as a module: files by name, and the space used and left.
 */
public interface FileModule extends DeviceModule {
    void deleteFile(String fileName);

    void renameFile(String fileName, String newFileName);

    java.nio.channels.FileChannel getFileChannel(String fileName);

    void flushFile(String fileName);

    boolean fileExists(String fileName);

    FileChannel openFile(String fileName);

    int getTotalSpace();

    boolean supportsFiles();

    int getUsedSpace();
}
