/*
 * Holds an array of permission names in a public, mutable field.
 */
package com.xiaomi.jr.permission;

public class Permissions {
    /**
     * Permissions to request.
     */
    public String[] permissions;

    public Permissions(String[] permissions) {
        this.permissions = permissions;
    }
}
