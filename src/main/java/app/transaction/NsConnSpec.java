/*
 * Describes the NSCONNECTOR_V100 connection type; mapName and getSupportedTypes both return null
 * for any input.
 */
package app.transaction;

import app.device2.ConnTypeProvider;

import com.newland.mtype.conn.DeviceConnType;

import java.util.Set;

public class NsConnSpec implements ConnTypeProvider {

	@Override
	public DeviceConnType getConnType() {
		return DeviceConnType.NSCONNECTOR_V100;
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
