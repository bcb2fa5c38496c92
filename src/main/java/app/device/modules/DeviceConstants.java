/*
 * Declares an empty DeviceConstants class that has no members at all.
 */
package app.device.modules;

public class DeviceConstants {
}
