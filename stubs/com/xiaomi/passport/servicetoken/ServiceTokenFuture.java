// Stand-in for the Xiaomi account SDK (com.xiaomi.passport, not served): a service-token request
// whose answer the stand-in has already worked out.
package com.xiaomi.passport.servicetoken;

public class ServiceTokenFuture {
    private final ServiceTokenResult mResult;

    public ServiceTokenFuture(ServiceTokenResult result) {
        mResult = result;
    }

    public ServiceTokenResult get() {
        return mResult;
    }
}
