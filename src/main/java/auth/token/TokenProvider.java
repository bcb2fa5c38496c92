/*
 * Adds a string key and TokenListener registration and removal to the two token fetches.
 */
package auth.token;

import task.Task;

public interface TokenProvider {

    Task<TokenInfo> fetchToken(boolean forceFresh);

    String getKey();

    Task<TokenInfo> fetchCachedToken();

    void addListener(TokenListener token);

    void removeListener(TokenListener token);
}
