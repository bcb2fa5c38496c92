/*
 * Carries a provider id, the options passed to config, and a consent flag.
 */
package com.xiaomi.jr.verification;

import java.util.HashMap;
import java.util.Map;

public class ProviderConfig {
    public int id;
    public Map<String, Object> options = new HashMap<>();
    public int agreePrivacy;
}
