/*
 * Describes the IM81CONNECTOR_V200 connection type; mapName and getSupportedTypes both return null
 * for any input.
 */
package app.transaction;

import app.device2.ConnTypeProvider;

import com.newland.mtype.conn.DeviceConnType;

import java.util.Set;

public class Im81ConnSpec implements ConnTypeProvider{

	@Override
	public DeviceConnType getConnType() {
		return DeviceConnType.IM81CONNECTOR_V200;
	}

	@Override
	public String mapName(String propertyKey) {
		return null;
	}

	@Override
	public Set getSupportedTypes() {
		return null;
	}

}
