/*
 * Declares a token's string value and its created, expire and refresh times.
 */
package auth.token;

public interface TokenInfo {

    String getTokenValue();

    long getCreatedTime();

    long getExpireTime();

    long getRefreshTime();
}
