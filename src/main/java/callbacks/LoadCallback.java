/*
 * Receives the start, the failure or the loaded IdentityCard2 of a load.
 */
package callbacks;

import identity.card.IdentityCard2;

public interface LoadCallback {
    void onFailed(Throwable throwable);

    void onStart();

    void onSuccess(IdentityCard2 card);
}
