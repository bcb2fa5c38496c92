package com.xiaomi.jr.deeplink;

/**
 * The host's rule turning a deeplink into a target.
 */
public class DeeplinkConfig {
    public interface RouteBuilder {
        DeeplinkPolicy.Target build(String deeplink);
    }

    private static RouteBuilder sDefaultRouteBuilder;

    public static RouteBuilder getDefaultRouteBuilder() {
        return sDefaultRouteBuilder;
    }

    public static void setDefaultRouteBuilder(RouteBuilder builder) {
        sDefaultRouteBuilder = builder;
    }
}
