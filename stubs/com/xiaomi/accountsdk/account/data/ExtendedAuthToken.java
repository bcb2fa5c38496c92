// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): an auth token in its
// extended form "authToken,security".
package com.xiaomi.accountsdk.account.data;

public class ExtendedAuthToken {
    public final String authToken;
    public final String security;

    private ExtendedAuthToken(String authToken, String security) {
        this.authToken = authToken;
        this.security = security;
    }

    /** null when the text is not "token,security". */
    public static ExtendedAuthToken parse(String plain) {
        if (plain == null) return null;
        String[] parts = plain.split(",");
        if (parts.length != 2 || parts[0].isEmpty()) return null;
        return new ExtendedAuthToken(parts[0], parts[1]);
    }
}
