package device.module;

import com.newland.me.file.b_2;
import com.newland.me.a.f.c$a;
import com.newland.me.file.c_2;
import com.newland.me.a.f.i$a;
import com.newland.me.file.i_2;
import com.newland.me.file.k_2;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.dispatch.f_2;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;
import device.file.FileHandle;
import device.file.FileModule;

import java.nio.channels.FileChannel;

/**
 * Each file operation builds a request object and passes it to service.b; the getters cast its
 * result to the expected type.
 */
public class PosModule extends EmvExecutorBase implements FileModule {

    public f_2 service;

    public PosModule(DeviceExecutor executor, f_2 posService){
        super(executor);
        service = posService;
    }

    @Override
    public void deleteFile(String fileName) {
        service.b(new b_2(fileName));
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_BUZZER;
    }

    @Override
    public void renameFile(String fileName, String newFileName) {
        service.b(new com.newland.me.a.f.f_2(fileName,newFileName));
    }

    @Override
    public FileChannel getFileChannel(String fileName) {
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
        // A result of any type other than c$a throws ClassCastException here.
        return ((c$a) service.b(new c_2(fileName))).a();
    }

    @Override
    public FileHandle openFile(String fileName) {
        // Builds a new handle on every call without checking fileExists first.
        return new k_2(service,fileName);
    }

    @Override
    public int getTotalSpace() {
        return ((i$a) service.b(new i_2())).c();
    }

    @Override
    public boolean supportsFiles() {
        return true;
    }

    /**
     * Sends its own i_2 request, separate from getTotalSpace, so the two figures need not come
     * from one reply.
     */
    @Override
    public int getUsedSpace() {
        return ((i$a) service.b(new i_2())).a();
    }
}
