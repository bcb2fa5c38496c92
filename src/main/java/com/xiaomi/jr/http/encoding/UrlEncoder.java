package com.xiaomi.jr.http.encoding;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UrlEncoder {
    /** RFC 3986 percent-encoding: as URLEncoder, with space as %20, '*' as %2A and '~' kept */
    public static String percentEncode(String value) {
        if (value == null) {
            return "";
        }
        return URLEncoder.encode(value, StandardCharsets.UTF_8)
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
