/*
 * Declares an abstract DeviceSession that adds nothing to SessionBase itself.
 */
package app.device.modules;

import device.executor.SessionBase;

public abstract class DeviceSession extends SessionBase {
}
