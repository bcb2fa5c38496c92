/*
 * Holds one int account-change type, set in the constructor and only read afterwards.
 */
package com.xiaomi.jr.account;

public class AccountChangeEvent {
    private int mAccountChangeType;

    public AccountChangeEvent(int accountChangeType) {
        this.mAccountChangeType = accountChangeType;
    }

    public int getAccountChangeType() {
        return mAccountChangeType;
    }

}
