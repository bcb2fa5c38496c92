package com.xiaomi.jr.http;

import java.util.Map;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class HttpManager {
    /**
     * Pins each host's certificates: host → pins such as "sha256/AAAA…="; null or empty pins
     * nothing.
     */
    public static void addCertificatePins(OkHttpClient.Builder builder, Map<String, String[]> certificatePins) {
        if (certificatePins == null || certificatePins.isEmpty()) {
            return;
        }
        CertificatePinner.Builder pinner = new CertificatePinner.Builder();
        for (Map.Entry<String, String[]> entry : certificatePins.entrySet()) {
            pinner.add(entry.getKey(), entry.getValue());
        }
        builder.certificatePinner(pinner.build());
    }
}
