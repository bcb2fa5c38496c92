// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): holds the app's CA
// token store.
package com.xiaomi.accountsdk.account;

public class PassportCATokenManager {
    public interface IPassportCAExternal {
        String loadCAToken();

        void saveCAToken(String token);
    }

    private static final PassportCATokenManager INSTANCE = new PassportCATokenManager();
    private IPassportCAExternal mExternal;

    public static PassportCATokenManager getInstance() {
        return INSTANCE;
    }

    public void setPassportCAExternal(IPassportCAExternal external) {
        mExternal = external;
    }
}
