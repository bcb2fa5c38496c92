/*
 * Mutable holder for two strings, a string map and a boolean flag.
 */
package com.xiaomi.jr.verification.provider;

import java.util.Map;

public class BizToken {
    public String bizToken;
    public String bizId;
    public Map<String, String> extra;

    public boolean salvage;

}
