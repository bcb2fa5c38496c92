package com.newland.mtype.module.common.storage;

/**
 * A file read from the terminal's record store: result, length and content.
 */
public class ReadFileResult {
    public enum ReadFileResultCode {
        SUCCESS,
        CMD_READFILE_FAILED
    }

    private final ReadFileResultCode resultCode;
    private final int fileLength;
    private final byte[] fileContent;

    public ReadFileResult(ReadFileResultCode resultCode, int fileLength, byte[] fileContent) {
        this.resultCode = resultCode;
        this.fileLength = fileLength;
        this.fileContent = fileContent;
    }

    public ReadFileResultCode getResultCode() {
        return resultCode;
    }

    public int getFileLength() {
        return fileLength;
    }

    public byte[] getFileContent() {
        return fileContent;
    }
}
