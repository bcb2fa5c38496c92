/*
 * Declares one callback, onTokenUpdated, that is handed a TokenSnapshot.
 */
package auth.token;

import com.huawei.agconnect.core.service.auth.TokenSnapshot;

public interface TokenListener {

    void onTokenUpdated(TokenSnapshot tokenSnapshot);
}
