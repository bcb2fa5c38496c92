/*
 * Implements a RetryPolicy that probes a session with a key-code request and closes it with a
 * DeviceAdapter request; all timing values are fixed constants.
 */
package app.device.modules;

import com.newland.me.keypad.KeyCodeHolder;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.dispatch.Session2;
import com.newland.mtypex.dispatch.RetryPolicy;

import devicecompat.DeviceAdapter;
import keycode.KeyCodeRequest;

/**
 * 信道策略
 * 
 *
 */
public class TransportChannel implements RetryPolicy {

    public final TransportFactory factory;

    public TransportChannel(TransportFactory factory) {
        this.factory = factory;
    }

    @Override
    public int tryConnect(Session2 session) throws Exception {
        if (session == null) {
            return -1;
        }
        // getDelay() (300) is passed to sendSync here, while disconnect passes getMaxDelay()
        // (3000).
        DeviceResponse result = session.sendSync(new KeyCodeRequest(), getDelay());
        if (result == null) {
            return -1;
        }
        if (result.isSuccess()) {
            return ((KeyCodeHolder) result).getKeyCode();
        } else {
            return -1;
        }
    }

    @Override
    public void disconnect(Session2 session) throws Exception {
        // A null session makes this a no-op.
        if (session == null) {
            return;
        }
        session.sendSync(new DeviceAdapter(), getMaxDelay());
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public long getTimeout() {
        return 3000;
    }

    @Override
    public long getInterval() {
        return 100;
    }

    @Override
    public int getRetryCount() {
        return 30;
    }

    @Override
    public long getDelay() {
        return 300;
    }

    @Override
    public long getMaxDelay() {
        return 3000;
    }

    @Override
    public boolean isReachable() {
        return false;
    }
}
