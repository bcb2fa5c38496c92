package com.xiaomi.jr.stats;

import java.util.Map;

/**
 * Sends one statistics event (form fields) through the host's HTTP client.
 */
public interface MiFiStatHttpRequester {
    void post(Map<String, String> formParams);
}
