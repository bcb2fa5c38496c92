// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the server denied the
// request (HTTP 403).
package com.xiaomi.accountsdk.request;

public class AccessDeniedException extends Exception {
    public AccessDeniedException(String message) {
        super(message);
    }
}
