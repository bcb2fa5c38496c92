/*
 * Bundles the outcome of a file read: a result code, a reported length and the data bytes. All
 * three are held in public fields with matching getters.
 */
package storage.file;

import com.newland.mtype.module.common.storage.ReadFileResult.ReadFileResultCode;

public class FileReadResult {
    public int dataLength;
    public byte[] data;
    public ReadFileResultCode resultCode;

    public FileReadResult(ReadFileResultCode resultCode, int dataLength, byte[] data) {
        this.resultCode = resultCode;
        // The length is stored separately from the array, and nothing here checks that it equals
        // data.length.
        this.dataLength = dataLength;
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getLength() {
        return this.dataLength;
    }

    public ReadFileResultCode getResultCode() {
        return this.resultCode;
    }
}
