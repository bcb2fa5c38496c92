package device.storage;

import logging.Logger;
import logging.LoggerFactory;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import storage.file.ReadFileResult;
import storage.file.StorageOperations;
import storage.file.WriteFileResult;

import com.newland.me.storage.a;
import com.newland.me.storage.b;
import com.newland.me.storage.c;
import com.newland.me.storage.e;
import com.newland.me.storage.f;
import com.newland.me.storage.g;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.storage.StorageResult;

import command.FileBytesCommand;
import command.FileCreateCommand;
import command.FileReadCommand;
import command.FileSizeCommand;
import command.FileUpdateCommand;
import command.FileWriteCommand;
import command.FileWriteExCommand;

/**
 * Each file operation is sent as a command through the executor base. The response is cast to the
 * type paired with that command.
 */
public class StorageModule extends EmvExecutorBase implements StorageOperations {

    public Logger logger = LoggerFactory.getLogger(StorageModule.class);
    public StorageModule(DeviceExecutor deviceExecutor) {
        super(deviceExecutor);
    }

    @Override
    public StorageResult storeFileRecord(String fileName, int indexNumber, String key, String content, byte[] value) {
        f.a response =  (f.a)execute(new FileWriteExCommand(fileName, indexNumber, key, content, value));
        return response.a();
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_STORAGE;
    }

    @Override
    public ReadFileResult readFileRecord(String fileName, int indexNumber, int fileType) {
        // A null response gives a failed-read result with length -1 and null content.
        e.a response = (e.a)execute(new FileReadCommand(fileName, indexNumber, fileType));
        if (response != null) {
            com.newland.mtype.module.common.storage.ReadFileResult.ReadFileResultCode resultCode = response.a();
            int fileLength = response.b();
            byte[] fileContent = response.c();
            return new ReadFileResult(resultCode, fileLength, fileContent);
        }
        return new ReadFileResult(com.newland.mtype.module.common.storage.ReadFileResult.ReadFileResultCode.CMD_READFILE_FAILED, -1, null);
    }

    @Override
    public boolean isEnabled() {
        // This module always reports itself as enabled.
        return true;
    }

    @Override
    public WriteFileResult writeFile(String s, int i, byte[] bytes) {
        g.a response = (g.a) execute(new FileWriteCommand(s, i, bytes));
        // A null response gives a write-failed result.
        if (response != null) {
            return new WriteFileResult(response.a());
        }
        return new WriteFileResult(com.newland.mtype.module.common.storage.WriteFileResult.WriteFileResultCode.CMD_WRITE_FAILED);
    }

    @Override
    public boolean verifyFileRange(String fileName, int offset, int indexNumber, int otherParam, int dataLength, int fileType) {
        // This reports only whether the create command ran without throwing. The command's
        // response is never read.
        try {
            execute(new FileCreateCommand(fileName, offset, indexNumber, otherParam, dataLength, fileType));
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public StorageResult storeData(String s, byte[] bytes) {
        a.a response = (a.a)execute(new FileUpdateCommand(s, bytes));
        return response.a();
    }

    @Override
    public String getModuleVersion() {
        return null;
    }

    @Override
    public int getFileSize(String fileName) {
        c.a response = (c.a)execute(new FileSizeCommand(fileName));
        return response.a();
    }

    @Override
    public byte[] readFileData(String key, int indexNumber, String fileName, String fileType) {
        b.a response = (b.a)execute(new FileBytesCommand(key, indexNumber, fileName, fileType));
        return response.a();
    }
}
