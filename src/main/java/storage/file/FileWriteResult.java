/*
 * Wraps only the result code of a file write, kept in a public field and returned by its getter.
 */
package storage.file;

import com.newland.mtype.module.common.storage.WriteFileResult.WriteFileResultCode;

public class FileWriteResult {
    public WriteFileResultCode resultCode;

    public FileWriteResult(WriteFileResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public WriteFileResultCode getResultCode() {
        return this.resultCode;
    }
}
