package device.executor;

/**
 * Base of the drivers whose module sets run the newer module generation (audio and printer
 * terminals); a DeviceFactory like the others.
 */
public abstract class SessionBase extends DeviceFactory {
}
