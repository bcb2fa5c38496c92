/*
 * Acts as an OkHttp Dns resolver that answers configured hosts from an HTTP-based DNS service and
 * sends every other host to the system resolver. init builds the single shared instance; after
 * that isEnabled is true, and HttpDNSStats uses it to label its events. For a listed host, lookup
 * takes addresses from fetchIPsFromHttpDns, which queries IPv4, IPv6 or both according to the
 * device's IP stack type. An empty answer falls through to timed system DNS.
 */
package com.xiaomi.jr.http.dns;

import android.content.Context;

import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.youpin.httpdnscore.HttpDns;
import com.xiaomi.youpin.httpdnscore.HttpDnsService;
import com.xiaomi.youpin.networkinfo.NetworkInfoManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class MiFiHttpDNS implements Dns {

    private static final String ACCOUNT = "YOUR_HTTPDNS_ACCOUNT_ID";
    private static final String KEY = "YOUR_HTTPDNS_SECRET_KEY";

    private HttpDnsService mHttpDnsService;
    private List<String> mHostList;

    private static MiFiHttpDNS sInstance;

    private MiFiHttpDNS(Context context, List<String> targetHostList) {
        // Uses the application context so the service does not hold the caller's component. The
        // flags allow cached and expired addresses, HTTPS requests, re-resolving after network
        // changes, and IPv6.
        HttpDnsService service = HttpDns.getService(context.getApplicationContext(), ACCOUNT, KEY);
        service.setExpiredIPEnabled(true);
        service.setCachedIPEnabled(true);
        service.setHTTPSRequestEnabled(true);
        service.setPreResolveAfterNetworkChanged(true);
        service.enableIPv6(true);
        mHttpDnsService = service;
        this.mHostList = targetHostList;
    }

    public static void init(Context context, List<String> targetHostList) {
        // Each call replaces the previous instance. The host list is stored by reference, and
        // getTargetHostList returns that same list.
        sInstance = new MiFiHttpDNS(context, targetHostList);
    }

    public static boolean isEnabled() {
        return sInstance != null;
    }

    public static MiFiHttpDNS getInstance() {
        return sInstance;
    }

    private boolean isTargetHost(String host) {
        return mHostList != null && mHostList.contains(host);
    }

    public List<String> getTargetHostList() {
        return mHostList;
    }

    /**
     * Implements {@link Dns}.
     *
     * @param hostname the host name
     * @return List of {@link InetAddress}
     * @throws UnknownHostException if the system DNS lookup fails
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (isTargetHost(hostname)) {
            String[] ips = fetchIPsFromHttpDns(hostname);
            if (ips != null && ips.length > 0) {
                List<InetAddress> result = new ArrayList<>();
                for (String ip : ips) {
                    // The entries are IP literals, so getByName parses them without another DNS
                    // query.
                    result.add(InetAddress.getByName(ip));
                }
                MifiLog.d("[HttpDNS Lookup] from cache. host=" + hostname + ", result=" + result.toString());
                return result;
            }
            MifiLog.d("[HttpDNS Lookup] request dns server async... host=" + hostname);
        }

        // Fall back to system DNS for other hosts or when HttpDns has no result.
        MifiLog.d("[HttpDNS Lookup] system DNS lookup. host=" + hostname);
        // Only the system path is timed. The finally block ends the record even when lookup throws
        // UnknownHostException, so no start time is left in the map.
        int id = HttpDNSStats.beginRecordTime();
        try {
            return Dns.SYSTEM.lookup(hostname);
        } finally {
            HttpDNSStats.endRecordTime(id, HttpDNSStats.EVENT_HTTP_DNS_LOOKUP, HttpDNSStats.METHOD_SYSTEM, 0);
        }
    }

    private String[] fetchIPsFromHttpDns(String host) {
        NetworkInfoManager manager = NetworkInfoManager.getInstance();
        int ipStackType = manager.getIPStackType();
        // 2: IPv6 only, 3: both IPv4 and IPv6
        if (ipStackType == 2) {
            return mHttpDnsService.getIPv6ByHostAsync(host);
        } else if (ipStackType == 3) {
            String[] ipv4s = mHttpDnsService.getIPv4ByHostAsync(host);
            String[] ipv6s = mHttpDnsService.getIPv6ByHostAsync(host);
            if (ipv4s == null || ipv4s.length == 0) {
                return ipv6s;
            }
            if (ipv6s == null || ipv6s.length == 0) {
                return ipv4s;
            }
            // Dual-stack answers list IPv4 first: two IPv4 addresses and one IPv6 address give a
            // three-element array with the IPv6 address last.
            String[] result = Arrays.copyOf(ipv4s, ipv4s.length + ipv6s.length);
            System.arraycopy(ipv6s, 0, result, ipv4s.length, ipv6s.length);
            return result;
        } else {
            // Any other stack type asks for IPv4 only.
            return mHttpDnsService.getIPv4ByHostAsync(host);
        }
    }

}
