// Stand-in for the vendor helper app's terminal system service (not obtainable): keeps device
// info, a 4 KB block store and the installed firmware; startUpgrade reads the named file and
// installs it block by block, reporting progress.
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import device.system.SystemDevStub;
import device.system.UpgradeCallBack;

public class DeviceSystemService extends Service {
    static final int DEVICE = 0;
    public static final int BLOCK = 1024;

    public class Dev extends SystemDevStub {
        public byte[] info = "SN00000001;MODEL-T1".getBytes();
        public final byte[] store = new byte[4096];
        public byte[] firmware = new byte[0];
        public int container;
        public int state;

        public int configure(byte containerIndex) { container = containerIndex; return 0; }
        public int reset() { Arrays.fill(store, (byte) 0); state = 0; return 0; }
        public int queryStatus(byte containerIndex) { return containerIndex == container ? 1 : 0; }
        public BinderRet readInfo() { return new BinderRet(0, info, null); }
        public int writeBlock(byte containerIndex, byte[] bytes) {
            int from = (containerIndex & 0xFF) * 256;
            if (from + bytes.length > store.length) return DeviceMemoryCardService.error(DEVICE, 4);
            System.arraycopy(bytes, 0, store, from, bytes.length);
            return 0;
        }
        public int checkStatus() { return state >= 0 ? 0 : state; }
        public int getState() { return state; }
        public BinderRet readBlock(int offset, int length) {
            if (offset < 0 || length < 0 || offset + length > store.length) return new BinderRet(DeviceMemoryCardService.error(DEVICE, 4));
            return new BinderRet(0, Arrays.copyOfRange(store, offset, offset + length), null);
        }
        public int verifyData(byte[] byteArray) { return Arrays.equals(byteArray, firmware) ? 0 : DeviceMemoryCardService.error(DEVICE, 5); }
        public int getDeviceInfo() { return info.length; }
        public void startUpgrade(String fileName, UpgradeCallBack callback) throws RemoteException {
            byte[] image;
            try {
                image = Files.readAllBytes(new File(fileName).toPath());
            } catch (Exception e) {
                callback.onFailed(DeviceMemoryCardService.error(DEVICE, 6), "cannot read " + fileName);
                return;
            }
            int total = Math.max(1, (image.length + BLOCK - 1) / BLOCK);
            for (int i = 1; i <= total; i++) {
                callback.onProgress(i, total);
            }
            firmware = image;
            callback.onSuccess();
        }
        public BinderRet exchangeData(byte[] bytes) { return new BinderRet(0, bytes, null); }
        public int sendCommand(int commandCode, byte[] bytes) { state = commandCode; return 0; }
        public void upgradeWithCallback(String fileName, UpgradeCallBack callback) throws RemoteException { startUpgrade(fileName, callback); }
    }

    public final Dev dev = new Dev();

    @Override
    public IBinder onBind(Intent intent) {
        return dev;
    }
}
