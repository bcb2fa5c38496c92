package com.xiaomi.jr.permission;

/**
 * Handed to a @NeedPermission method whose last parameter is GrantState[]: status 1 granted,
 * 2 denied (deniedPermission lists which).
 */
public class GrantState {
    public int status;
    public String[] deniedPermission;
}
