/*
 * Checked exception whose public constructor ignores its argument and delegates to the private
 * no-argument one.
 */
package com.dralero.mid.imp.socketimp;

class DeviceFactory$UnsupportInterfaceException extends Exception {
    private DeviceFactory$UnsupportInterfaceException() {
    }

    public DeviceFactory$UnsupportInterfaceException(DeviceFactory$UnsupportInterfaceException ex) {
        this();
    }
}
