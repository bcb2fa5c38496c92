/*
 * Adds start, stop and reset session calls to SecurityModule.
 */
package security.auth;

public interface AuthSession extends SecurityModule {

    void startSession();

    void stopSession();

    void resetSession();
}
