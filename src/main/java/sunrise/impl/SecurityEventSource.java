package sunrise.impl;

/**
 * Base of the SDK's client classes (DefaultClient).
 */
public class SecurityEventSource {
}
