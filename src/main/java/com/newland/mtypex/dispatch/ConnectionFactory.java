/*
 * Opens a Session2 for a context and a connection-type provider, and reports which connection
 * types it can open.
 */
package com.newland.mtypex.dispatch;

import android.content.Context;
import app.device2.ConnTypeProvider;
import com.newland.mtype.conn.DeviceConnType;

public interface ConnectionFactory {

    Session2 open(Context context, ConnTypeProvider connProvider) throws Exception;

    DeviceConnType[] getSupportedConnTypes();

}
