/*
 * Declares two token fetches, each returning a Task of TokenInfo.
 */
package auth.token;

import task.Task;

public interface TokenFetcher {

    Task<TokenInfo> fetchToken(boolean forceRefresh);

    Task<TokenInfo> fetchCachedToken();
}
