/*
 * Times each OkHttp call and reports how long it took through HttpDNSStats, tagged with the call's
 * URL minus its query. The factory returns a new listener for each call, so the request id saved
 * at callStart belongs to that call alone. That id is read back when the call ends or fails. Calls
 * whose URL ends in monitor/stat have their timing cancelled instead of reported. The connection,
 * DNS and TLS events only pass through to log.
 */
package com.xiaomi.jr.http.dns;

import com.xiaomi.jr.common.utils.UrlUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;

public class OkHttpEventListener extends EventListener {
    private static final boolean DEBUG = false;

    /**
     * Set by callStart and read by callEnd or callFailed, so callStart must come first; until then
     * it holds the int default 0.
     */
    private int mRequestId;

    /**
     * Each create returns a fresh instance, so concurrent calls never share one mRequestId.
     */
    public static Factory get() {
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return new OkHttpEventListener();
            }
        };
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // The query is cleared before the suffix check, so a URL such as .../monitor/stat?x=1
        // still matches and is cancelled.
        String url = UrlUtils.clearQuery(call.request().url().toString());
        if (url.endsWith("monitor/stat")) {
            // ignore it
            HttpDNSStats.cancelRecordTime(mRequestId);
        } else {
            HttpDNSStats.endRecordTime(mRequestId,
                    "HttpDNS_ApiLoading",
                    new String[]{"url", url});
        }
        log(call, "<------- callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // Unlike callEnd, this path has no monitor/stat check, so failed stat calls are reported
        // too. A null exception is recorded with failure "Unknown".
        HttpDNSStats.endRecordTime(mRequestId,
                "HttpDNS_ApiLoading",
                new String[]{"url", UrlUtils.clearQuery(call.request().url().toString()),
                "failure", ioe != null ? ioe.getMessage() : "Unknown"});
        log(call, "callFailed");
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        mRequestId = HttpDNSStats.beginRecordTime();
        log(call, "callStart ------>");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        log(call, "connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        log(call, "connectFailed");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        log(call, "connectStart");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        log(call, "dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        log(call, "dnsStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        log(call, "secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        log(call, "secureConnectStart");
    }

    /**
     * The body is empty, so the event hooks above have no effect beyond calling the superclass.
     */
    private void log(Call call, String event) {
    }
}
