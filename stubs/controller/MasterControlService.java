// Stand-in for the terminal ROM's master controller service ("masterCtlService" and its one-way
// twin "masterCtlService_extend", not obtainable), found through android.os.ServiceManager. It holds
// the memory cards inserted in its slots (insert) and answers the controller codes the card
// sessions send: 0x306 card present, 0x308 card info, 0x309 a command to the card (READ BINARY
// 00 B0 and UPDATE BINARY 00 D6 over the card's bytes), 0x301 listen for the slot (the registered
// observer hears code 1025 with 0 once a card is in it), 0x302 stop listening.
package controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.service.PosServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MasterControlService extends Binder {
    public static final int OBSERVER_CODE = 1025;

    public final Map<String, byte[]> slots = new HashMap<>();
    public final Set<String> listening = new HashSet<>();
    public IBinder observer;

    public static MasterControlService install() {
        MasterControlService service = new MasterControlService();
        PosServices.register("masterCtlService", service);
        PosServices.register("masterCtlService_extend", service);
        return service;
    }

    public synchronized void insert(String slot, byte[] memory) {
        slots.put(slot, memory);
        if (listening.remove(slot)) {
            notifyInserted(slot);
        }
    }

    private void notifyInserted(String slot) {
        IBinder target = observer;
        if (target == null) {
            return;
        }
        new Thread(() -> {
            Parcel data = Parcel.obtain();
            try {
                data.writeInt(OBSERVER_CODE);
                data.writeInt(0);
                data.writeString(slot);
                target.transact(1, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException ignored) {
            } finally {
                data.recycle();
            }
        }).start();
    }

    static byte[] command(byte[] memory, byte[] apdu) {
        if (apdu.length < 5 || apdu[0] != 0x00) {
            return new byte[]{0x6E, 0x00};
        }
        int offset = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
        int length = apdu[4] & 0xFF;
        if (apdu[1] == (byte) 0xB0) {
            if (offset + length > memory.length) {
                return new byte[]{0x6B, 0x00};
            }
            byte[] reply = Arrays.copyOf(Arrays.copyOfRange(memory, offset, offset + length), length + 2);
            reply[length] = (byte) 0x90;
            return reply;
        }
        if (apdu[1] == (byte) 0xD6) {
            if (offset + length > memory.length || apdu.length < 5 + length) {
                return new byte[]{0x6B, 0x00};
            }
            System.arraycopy(apdu, 5, memory, offset, length);
            return new byte[]{(byte) 0x90, 0x00};
        }
        return new byte[]{0x6D, 0x00};
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2:
                observer = data.readStrongBinder();
                data.readString();
                reply.writeInt(0);
                reply.writeInt(0);
                return true;
            case 5:
                return true;
            case 4:
                data.readString();
                int command = data.readInt();
                String slot = new String(data.createByteArray());
                byte[] memory = slots.get(slot);
                if (command == 0x301) {
                    if (memory != null) {
                        notifyInserted(slot);
                    } else {
                        listening.add(slot);
                    }
                } else if (command == 0x302) {
                    listening.remove(slot);
                } else if (command == 0x306 && reply != null) {
                    reply.writeInt(memory != null ? 0 : 1);
                } else if (command == 0x308 && reply != null) {
                    reply.writeInt(memory != null ? 0 : 1);
                    if (memory != null) {
                        reply.writeInt(memory.length);
                        reply.writeByteArray(Arrays.copyOf(memory, Math.min(4, memory.length)));
                    }
                } else if (command == 0x309 && reply != null) {
                    byte[] apdu = data.createByteArray();
                    reply.writeInt(memory != null ? 0 : 1);
                    reply.writeByteArray(memory != null ? command(memory, apdu) : new byte[0]);
                }
                return true;
            default:
                return false;
        }
    }
}
