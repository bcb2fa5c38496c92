/*
 * Builds an MD5 request signature from the HTTP method, host, path and request parameters.
 * Parameters are sorted by key, percent-encoded and joined as key=value& pairs, leaving out
 * "sign", and a secret pair is appended. Method, host, path and that string are then joined with
 * newlines and hashed. Returns null if encoding a parameter throws.
 */
package com.xiaomi.jr.http.utils;

import com.xiaomi.jr.common.utils.HashUtils;
import com.xiaomi.jr.http.encoding.UrlEncoder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

public class SignatureUtils {
    private static final String STRING_AUTH_APP_SECRET = "YOUR_APP_SECRET";

    public static String makeSignature(Map<String, String> paramsMap, String urlString, String httpMethod) {

        String httpMethodUpperCase = httpMethod.toUpperCase();

        String host = null;
        String path = null;

        try {
            URL url = new URL(urlString);

            host = url.getHost().toLowerCase();
            path = url.getPath();

            int port = url.getPort();
            // Default ports are dropped, so port 443 gives host "h" while port 8080 gives
            // "h:8080".
            if (port != -1 && port != 80 && port != 443) {
                host += ":" + port;
            }
        } catch (MalformedURLException e) {
            // do nothing
        }
        // 将参数键值对按照key名称字典顺序进行排序
        Map<String, String> sortedParamsMap = new TreeMap<>(paramsMap);

        // 拼接参数, 注意"sign"参数
        StringBuilder paramsBuilder = new StringBuilder();

        // 升序(内部利用TreeMap已经有序)
        try {
            // If the URL was malformed, host and path are still null and will appear as the text
            // "null" in the signed string.
            for (Map.Entry<String, String> entry : sortedParamsMap.entrySet()) {
                // Skipping "sign" means a map that already carries a signature still produces the
                // same result.
                if (entry.getKey().equals("sign")) {
                    continue;
                }

                String key = UrlEncoder.percentEncode(entry.getKey());
                String value = UrlEncoder.percentEncode(entry.getValue());
                paramsBuilder.append(key).append("=").append(value).append("&");
            }
        } catch (Exception e) {
            // Any exception during encoding aborts signing, so no partial signature is returned.
            return null;
        }

        // 拼接secret参数
        paramsBuilder.append("secret=");
        paramsBuilder.append(STRING_AUTH_APP_SECRET);
        String parametersStringForHashing = paramsBuilder.toString();

        StringBuilder signatureStringBuilder = new StringBuilder();
        signatureStringBuilder.append(httpMethodUpperCase);
        signatureStringBuilder.append("\n");
        signatureStringBuilder.append(host);
        signatureStringBuilder.append("\n");
        signatureStringBuilder.append(path);
        signatureStringBuilder.append("\n");
        // For GET, host h, path /a and params {b=2, a=1}, the hashed string is
        // "GET\nh\n/a\na=1&b=2&" followed by the secret pair.
        signatureStringBuilder.append(parametersStringForHashing);
        String signatureString = signatureStringBuilder.toString();

        return HashUtils.makeMd5(signatureString);
    }
}
