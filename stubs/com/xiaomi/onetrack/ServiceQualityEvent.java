// Stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack, not served): a network-quality event.
package com.xiaomi.onetrack;

import java.util.HashMap;
import java.util.Map;

public class ServiceQualityEvent {
    public enum ResultType { SUCCESS, FAILED, TIMEOUT }

    final Map<String, Object> params = new HashMap<>();

    public static class Builder {
        private final ServiceQualityEvent e = new ServiceQualityEvent();

        private Builder put(String k, Object v) { e.params.put(k, v); return this; }
        public Builder setScheme(String v) { return put("scheme", v); }
        public Builder setHost(String v) { return put("host", v); }
        public Builder setPort(Integer v) { return put("port", v); }
        public Builder setPath(String v) { return put("path", v); }
        public Builder setResultType(ResultType v) { return put("result_type", v.name()); }
        public Builder setResponseCode(Integer v) { return put("response_code", v); }
        public Builder setStatusCode(Integer v) { return put("status_code", v); }
        public Builder setRetryCount(Integer v) { return put("retry_count", v); }
        public Builder setExceptionTag(String v) { return put("exception", v); }
        public Builder setDuration(Long v) { return put("duration", v); }

        public ServiceQualityEvent build() {
            return e;
        }
    }
}
