// Stand-in for the vendor helper app's serial-port service (not obtainable): each bind action
// (serial port 1 or 2) gets a port; what the app writes is kept in written, and the host sends
// bytes from the line to the app with deliver().
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.dev.error.ErrorCodes;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import serial.SerialDevStub;
import serial.SerialReceiver;

public class DeviceSerialService extends Service {
    public final Map<String, Port> ports = new HashMap<>();

    public static class Port extends SerialDevStub {
        public final ByteArrayOutputStream written = new ByteArrayOutputStream();
        public int baudRate;
        private SerialReceiver receiver;

        public synchronized int configure(int baudRate, byte dataBit, byte stopBit, byte parity, byte flow, SerialReceiver rec) {
            if (baudRate <= 0 || dataBit < 5 || dataBit > 8 || stopBit < 1 || stopBit > 2
                    || parity < 0 || parity > 4 || flow < 0 || flow > 1 || rec == null) {
                return ErrorCodes.ERR_ARGS;
            }
            this.baudRate = baudRate;
            this.receiver = rec;
            return 0;
        }

        public synchronized int write(byte[] data) {
            if (receiver == null) {
                return ErrorCodes.ERR_SERVICE_INIT;
            }
            written.write(data, 0, data.length);
            return 0;
        }

        public synchronized int close() {
            if (receiver == null) {
                return ErrorCodes.ERR_SERVICE_INIT;
            }
            receiver = null;
            return 0;
        }

        public void deliver(byte[] data) throws RemoteException {
            SerialReceiver rec;
            synchronized (this) {
                rec = receiver;
            }
            if (rec != null) {
                rec.onReceive(data);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ports.computeIfAbsent(intent.getAction(), action -> new Port());
    }
}
