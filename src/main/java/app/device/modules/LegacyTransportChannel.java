package app.device.modules;

import com.newland.me.a.i.b$a;
import com.newland.mtypex.dispatch.d_2;
import com.newland.mtypex.dispatch.g_2;

import devicecompat.DeviceAdapter;
import keycode.KeyCodeRequest;

/**
 * The request flow is the same as TransportChannel. Only the constants differ: d() is 200, e() is
 * -1, g() is 2000, and b() is true.
 */
public class LegacyTransportChannel implements g_2 {

    public final LegacyTransportFactory factory;

    public LegacyTransportChannel(LegacyTransportFactory factory) {
        this.factory = factory;
    }

    @Override
    public int a(d_2 session) throws Exception {
        // -1 covers every failure, so callers cannot tell a null session from a rejected reply.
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
        // A null session is ignored. Otherwise DeviceAdapter is sent with g() (2000) as the second
        // argument of E.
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
        return 200;
    }

    @Override
    public int e() {
        return -1;
    }

    @Override
    public long f() {
        return 300;
    }

    @Override
    public long g() {
        return 2000;
    }

    @Override
    public boolean b() {
        return true;
    }
}
