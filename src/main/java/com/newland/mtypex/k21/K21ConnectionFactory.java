package com.newland.mtypex.k21;

import android.content.Context;
import app.device2.ConnTypeProvider;
import app.transaction.PosSecurityManager;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.dispatch.ConnectionFactory;
import com.newland.mtypex.dispatch.Session2;
import k21.transport.K21Device;

/**
 * Connection factory of the built-in K21 secure processor: opens the K21 link through the
 * k21_service system service and runs the session over it.
 */
public class K21ConnectionFactory implements ConnectionFactory {
    public final Context context;

    public K21ConnectionFactory(Context context) {
        this.context = context;
    }

    @Override
    public Session2 open(Context ctx, ConnTypeProvider connProvider) throws Exception {
        K21Device transport = K21Device.getInstance(ctx != null ? ctx : context);
        transport.connect();
        return new PosSecurityManager(transport);
    }

    @Override
    public DeviceConnType[] getSupportedConnTypes() {
        return new DeviceConnType[]{DeviceConnType.NSCONNECTOR_V100, DeviceConnType.IM81CONNECTOR_V200};
    }
}
