// Stand-in for the vendor helper app's memory-card service (not obtainable): serves the 4442 and
// 102 card binders over a card held in memory (main memory, protection bits, security code).
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dralero.dev.base.BinderRet;

import java.util.Arrays;

import device.memorycard.MemoryCard102Stub;
import device.memorycard.MemoryCard4442Stub;

public class DeviceMemoryCardService extends Service {
    /** Packed device error (ErrorCodes): device 14 is the 4442 card, 17 the 102 card. */
    public static int error(int device, int error) {
        return -((error << 8) | device);
    }

    /** A 4442 card: 256 bytes, write protection on the first 32, a 3-byte code and 3 tries. */
    public static class Card4442 extends MemoryCard4442Stub {
        public final byte[] memory = new byte[256];
        public final boolean[] protectedByte = new boolean[32];
        public byte[] securityCode = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        public int triesLeft = 3;
        public boolean present = true;
        public boolean unlocked;

        public int activate() { return present ? 0 : error(14, 1); }
        public int verifyPassword(byte[] password) {
            if (triesLeft == 0) return error(14, 3);
            unlocked = Arrays.equals(password, securityCode);
            triesLeft = unlocked ? 3 : triesLeft - 1;
            return unlocked ? 0 : error(14, 2);
        }
        public int authenticateBlock(byte blockAddr, byte[] password) { return verifyPassword(password); }
        public BinderRet readBlock(byte blockAddr, byte len) {
            int from = blockAddr & 0xFF, n = len & 0xFF;
            if (from + n > 256) return new BinderRet(error(14, 4));
            return new BinderRet(0, Arrays.copyOfRange(memory, from, from + n), null);
        }
        public int writeBlock(byte blockAddr, byte[] data) {
            int from = blockAddr & 0xFF;
            if (!unlocked) return error(14, 5);
            if (from + data.length > 256) return error(14, 4);
            for (int i = 0; i < data.length; i++) {
                if (from + i < 32 && protectedByte[from + i]) return error(14, 6);
            }
            System.arraycopy(data, 0, memory, from, data.length);
            return 0;
        }
        /** Protects bytes below 32 whose content equals the given data, as the card does. */
        public int writeProtectedBlock(byte blockAddr, byte[] data) {
            int from = blockAddr & 0xFF;
            if (from + data.length > 32) return error(14, 4);
            for (int i = 0; i < data.length; i++) {
                if (memory[from + i] != data[i]) return error(14, 7);
                protectedByte[from + i] = true;
            }
            return 0;
        }
        public BinderRet readUid() { return new BinderRet(0, Arrays.copyOfRange(memory, 0, 4), null); }
        public BinderRet readSerial() { return new BinderRet(0, Arrays.copyOfRange(memory, 4, 8), null); }
        public BinderRet readAtr() { return new BinderRet(0, Arrays.copyOfRange(memory, 0, 4), null); }
        public int state() { return present ? 1 : 0; }
    }

    /** A 102 card: sectors of 8-byte blocks, unlocked by a 2-byte code. */
    public static class Card102 extends MemoryCard102Stub {
        public final byte[][] sectors = new byte[2][64];
        public byte[] securityCode = {(byte) 0xF0, (byte) 0xF0};
        public boolean unlocked;

        public int activate() { return 0; }
        public int verifyPassword(byte[] password) {
            unlocked = Arrays.equals(password, securityCode);
            return unlocked ? 0 : error(17, 2);
        }
        public int authenticate(int sec, int blocks) { return sec < sectors.length && unlocked ? 0 : error(17, 2); }
        public BinderRet readSector(int sec, int blocks) {
            if (sec >= sectors.length || blocks * 8 > 64) return new BinderRet(error(17, 4));
            return new BinderRet(0, Arrays.copyOf(sectors[sec], blocks * 8), null);
        }
        public int writeSector(int sec, int blocks, byte[] data) {
            if (!unlocked) return error(17, 5);
            if (sec >= sectors.length || data.length > blocks * 8 || blocks * 8 > 64) return error(17, 4);
            System.arraycopy(data, 0, sectors[sec], 0, data.length);
            return 0;
        }
        public int state() { return unlocked ? 2 : 1; }
        public int writeData(byte[] data) { return writeSector(0, (data.length + 7) / 8, data); }
    }

    public final Card4442 card4442 = new Card4442();
    public final Card102 card102 = new Card102();

    @Override
    public IBinder onBind(Intent intent) {
        return "dralero_device_memorycard_102_service".equals(intent.getAction()) ? card102 : card4442;
    }
}
