/*
 * Holds a credential, exposed as a single string through getValue.
 */
package sunrise.callback;

public interface Credential {
    String getValue();
}
