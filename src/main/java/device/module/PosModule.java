/*
 * Implements FileModule by turning each file call into a request object sent through the shared
 * ChannelOps service with sendWithoutWait. Queries cast the returned object to the expected result
 * class and read one field from it. getFileChannel, getModuleVersion and flushFile send nothing.
 * openFile wraps the same service in a new FileChannel2.
 */
package device.module;

import channel.FileChannel;
import com.newland.me.file.CheckFileExists;
import com.newland.me.file.CheckFileExistsResult;
import com.newland.me.file.DeleteFile;
import com.newland.me.file.FileChannel2;
import com.newland.me.file.GetDiskSpace;
import com.newland.me.file.GetDiskSpaceResult;
import com.newland.me.file.RenameFile;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.dispatch.ChannelOps;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;
import device.file.FileModule;


public class PosModule extends EmvExecutorBase implements FileModule {

    /**
     * Shared by every request this module sends and by each FileChannel2 that openFile creates.
     */
    public ChannelOps service;

    public PosModule(DeviceExecutor executor, ChannelOps posService){
        super(executor);
        service = posService;
    }

    @Override
    public void deleteFile(String fileName) {
        // The object returned by sendWithoutWait is dropped, so this method reports no outcome to
        // its caller.
        service.sendWithoutWait(new DeleteFile(fileName));
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_BUZZER;
    }

    @Override
    public void renameFile(String fileName, String newFileName) {
        // The old name goes before the new one, in the order RenameFile's constructor takes them.
        service.sendWithoutWait(new RenameFile(fileName,newFileName));
    }

    @Override
    public java.nio.channels.FileChannel getFileChannel(String fileName) {
        return null;
    }

    @Override
    public String getModuleVersion() {
        return null;
    }

    @Override
    public void flushFile(String fileName) {}

    @Override
    public boolean fileExists(String fileName) {
        // A result of any type other than CheckFileExistsResult throws ClassCastException here.
        return ((CheckFileExistsResult) service.sendWithoutWait(new CheckFileExists(fileName))).isExists();
    }

    @Override
    public FileChannel openFile(String fileName) {
        // Each call returns a new FileChannel2 that shares this module's service and is given the
        // file name.
        return new FileChannel2(service,fileName);
    }

    @Override
    public int getTotalSpace() {
        // Cast as in fileExists; a different result class throws ClassCastException.
        return ((GetDiskSpaceResult) service.sendWithoutWait(new GetDiskSpace())).getTotalSpace();
    }

    @Override
    public boolean supportsFiles() {
        return true;
    }

    /**
     * Sends its own GetDiskSpace request, separate from getTotalSpace, so the two figures need not come
     * from one reply.
     */
    @Override
    public int getUsedSpace() {
        return ((GetDiskSpaceResult) service.sendWithoutWait(new GetDiskSpace())).getUsedSpace();
    }
}
