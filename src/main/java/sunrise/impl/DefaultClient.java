/*
 * Final subclass of SecurityEventSource that adds nothing; all its behaviour is inherited.
 */
package sunrise.impl;

public final class DefaultClient extends SecurityEventSource {
}
