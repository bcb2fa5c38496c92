/*
 * Connection factory that reports the IM81 V200 and NS V100 connector types but cannot open
 * sessions, because open always throws UnsupportedOperationException.
 */
package app.transaction;

import android.content.Context;

import app.device2.ConnTypeProvider;

import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.dispatch.Session2;
import com.newland.mtypex.dispatch.ConnectionFactory;

public class ConnectorProvider implements ConnectionFactory{

	@Override
	public Session2 open(Context ctx, ConnTypeProvider spec) throws Exception {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public DeviceConnType[] getSupportedConnTypes() {
		// A new array is built on each call, so a caller that changes it affects no later call.
		return new DeviceConnType[] { DeviceConnType.IM81CONNECTOR_V200,DeviceConnType.NSCONNECTOR_V100};
	}

}
