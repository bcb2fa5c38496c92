/*
 * Adapts a device executor to a file-storage interface. Each operation builds a command object and
 * runs it through the inherited execute call. It then casts the returned response to the type that
 * command yields and converts it to the interface's result type. Only readFileRecord and writeFile
 * check for a null response and turn it into a failure result code. The record, data and size
 * operations read the response directly.
 */
package device.storage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import storage.file.FileReadResult;
import storage.file.StorageOperations;
import storage.file.FileWriteResult;

import com.newland.me.storage.ReadFileResponse;
import com.newland.me.storage.RecordContentResponse;
import com.newland.me.storage.RecordCountResponse;
import com.newland.me.storage.StorageResultResponse;
import com.newland.me.storage.StorageStatusResponse;
import com.newland.me.storage.WriteFileResponse;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.storage.StorageResult;

import command.FileBytesCommand;
import command.FileCreateCommand;
import command.FileReadCommand;
import command.FileSizeCommand;
import command.FileUpdateCommand;
import command.FileWriteCommand;
import command.FileWriteExCommand;

public class StorageModule extends EmvExecutorBase implements StorageOperations {

    public Logger logger = LoggerFactory.getLogger(StorageModule.class);
    public StorageModule(DeviceExecutor deviceExecutor) {
        super(deviceExecutor);
    }

    @Override
    public StorageResult storeFileRecord(String fileName, int indexNumber, String key, String content, byte[] value) {
        // The cast expects the executor to answer a FileWriteExCommand with a
        // StorageStatusResponse; any other response type throws ClassCastException here.
        StorageStatusResponse response =  (StorageStatusResponse)execute(new FileWriteExCommand(fileName, indexNumber, key, content, value));
        return response.getResult();
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_STORAGE;
    }

    @Override
    public FileReadResult readFileRecord(String fileName, int indexNumber, int fileType) {
        ReadFileResponse response = (ReadFileResponse)execute(new FileReadCommand(fileName, indexNumber, fileType));
        // A null response becomes CMD_READFILE_FAILED with length -1 and null content, so callers
        // always get a result object instead of null.
        if (response != null) {
            com.newland.mtype.module.common.storage.ReadFileResult.ReadFileResultCode resultCode = response.getResultCode();
            int fileLength = response.getFileLength();
            byte[] fileContent = response.getFileContent();
            return new FileReadResult(resultCode, fileLength, fileContent);
        }
        return new FileReadResult(com.newland.mtype.module.common.storage.ReadFileResult.ReadFileResultCode.CMD_READFILE_FAILED, -1, null);
    }

    /**
     * Always reports support, without querying the device.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public FileWriteResult writeFile(String s, int i, byte[] bytes) {
        WriteFileResponse response = (WriteFileResponse) execute(new FileWriteCommand(s, i, bytes));
        // Same null handling as readFileRecord: a missing response becomes a CMD_WRITE_FAILED
        // result.
        if (response != null) {
            return new FileWriteResult(response.getResultCode());
        }
        return new FileWriteResult(com.newland.mtype.module.common.storage.WriteFileResult.WriteFileResultCode.CMD_WRITE_FAILED);
    }

    @Override
    public boolean verifyFileRange(String fileName, int offset, int indexNumber, int otherParam, int dataLength, int fileType) {
        // The create command's response is ignored. True means only that execute returned without
        // throwing, and any Exception it throws yields false.
        try {
            execute(new FileCreateCommand(fileName, offset, indexNumber, otherParam, dataLength, fileType));
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public StorageResult storeData(String s, byte[] bytes) {
        StorageResultResponse response = (StorageResultResponse)execute(new FileUpdateCommand(s, bytes));
        return response.getResult();
    }

    @Override
    public String getModuleVersion() {
        return null;
    }

    @Override
    public int getFileSize(String fileName) {
        // Returns the record count carried in the response, so the value is a number of records as
        // the device reports it, not a byte length.
        RecordCountResponse response = (RecordCountResponse)execute(new FileSizeCommand(fileName));
        return response.getRecordCount();
    }

    @Override
    public byte[] readFileData(String key, int indexNumber, String fileName, String fileType) {
        // Returns the content bytes of the record response as the response gives them.
        RecordContentResponse response = (RecordContentResponse)execute(new FileBytesCommand(key, indexNumber, fileName, fileType));
        return response.getContent();
    }
}
