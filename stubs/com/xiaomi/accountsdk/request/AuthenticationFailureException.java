// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the server refused the
// request's credentials (HTTP 401).
package com.xiaomi.accountsdk.request;

public class AuthenticationFailureException extends Exception {
    public AuthenticationFailureException(String message) {
        super(message);
    }
}
