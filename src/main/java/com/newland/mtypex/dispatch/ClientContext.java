package com.newland.mtypex.dispatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Timer;

/**
 * What the commands of one driver share: its logger, its default timeout and the timer that ends
 * commands that run too long.
 */
public class ClientContext {
    public final Logger logger = LoggerFactory.getLogger(ClientContext.class);
    public final Timer timer = new Timer("command-timeout", true);
    public final Config config;

    public ClientContext(long timeoutMillis) {
        this.config = new Config(timeoutMillis);
    }

    public static Logger getLogger(ClientContext context) {
        return context.logger;
    }

    public static Config getConfig(ClientContext context) {
        return context.config;
    }

    public static Timer getTimer(ClientContext context) {
        return context.timer;
    }

    public static class Config {
        public final long timeoutMillis;

        public Config(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        public long getTimeoutMillis() {
            return timeoutMillis;
        }
    }
}
