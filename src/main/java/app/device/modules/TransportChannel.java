package app.device.modules;

import com.newland.me.a.i.b$a;
import com.newland.mtypex.dispatch.d_2;
import com.newland.mtypex.dispatch.g_2;

import devicecompat.DeviceAdapter;
import keycode.KeyCodeRequest;

/**
 * 信道策略
 * 
 *
 */
public class TransportChannel implements g_2 {

    public final TransportFactory factory;

    public TransportChannel(TransportFactory factory) {
        this.factory = factory;
    }

    @Override
    public int a(d_2 session) throws Exception {
        if (session == null) {
            return -1;
        }
        b$a result = (b$a) session.E(new KeyCodeRequest(), f());
        if (result == null) {
            return -1;
        }
        if (result.d_()) {
            return result.a();
        } else {
            return -1;
        }
    }

    @Override
    public void b(d_2 session) throws Exception {
        if (session == null) {
            return;
        }
        session.E(new DeviceAdapter(), g());
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public long c() {
        return 3000;
    }

    @Override
    public long d() {
        return 100;
    }

    @Override
    public int e() {
        return 30;
    }

    @Override
    public long f() {
        return 300;
    }

    @Override
    public long g() {
        return 3000;
    }

    @Override
    public boolean b() {
        return false;
    }
}
