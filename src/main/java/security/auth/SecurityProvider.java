package security.auth;

import app.device.DeviceInfo;

/**
 * The security module as the device controller asks it: the terminal's key information and its
 * alias.
 */
public interface SecurityProvider {
    DeviceInfo getKeyInfo();

    void setAlias(String alias);
}
