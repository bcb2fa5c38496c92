/*
 * Declares the device module's file storage calls, each keyed by file name. They cover record
 * reads and writes at an offset, whole-data stores, a size query and a boolean query taking an
 * offset plus four ints.
 */
package storage.file;

import app.device.DeviceModule;
import com.newland.mtype.module.common.storage.StorageResult;

public interface StorageOperations extends DeviceModule {

    StorageResult storeFileRecord(String fileName, int offset, String start, String end, byte[] data);

    FileReadResult readFileRecord(String fileName, int offset, int length);

    FileWriteResult writeFile(String fileName, int offset, byte[] data);

    boolean verifyFileRange(String fileName, int offset, int min, int max, int extra1, int extra2);

    StorageResult storeData(String fileName, byte[] data);

    int getFileSize(String fileName);

    byte[] readFileData(String fileName, int offset, String start, String end);
}
