/*
 * Contract for reporting a device connection type, mapping names and listing the supported types.
 */
package app.device2;

import com.newland.mtype.conn.DeviceConnType;

import java.util.Set;

public interface ConnTypeProvider {
  DeviceConnType getConnType();

  String mapName(String str);

  Set getSupportedTypes();
}
