/*
 * Holds one service's base URL, service id and web-login URL as public mutable fields, with a
 * toString for logging.
 */
package com.xiaomi.jr.account;

public class XiaomiService {
    public String baseUrl;
    public String serviceId;
    public String webloginUrl;

    public XiaomiService(String baseUrl, String serviceId, String webloginUrl) {
        this.baseUrl = baseUrl;
        this.serviceId = serviceId;
        this.webloginUrl = webloginUrl;
    }

    @Override
    public String toString() {
        return "url=" + baseUrl + ", sid=" + serviceId + ", weblogin=" + webloginUrl;
    }
}
