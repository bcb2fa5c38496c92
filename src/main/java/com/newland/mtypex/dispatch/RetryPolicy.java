/*
 * Says how to connect a session: readiness and reachability checks, connect and disconnect, and
 * the retry count, delay, interval, maximum delay and timeout values.
 */
package com.newland.mtypex.dispatch;

public interface RetryPolicy {

    /**
     * 是否已准备好
     */
    boolean isReady();

    boolean isReachable();

    int tryConnect(Session2 session) throws Exception;

    void disconnect(Session2 session) throws Exception;

    int getRetryCount();

    long getDelay();

    long getInterval();

    long getMaxDelay();

    /**
     * 等待连接的超时时限
     */
    long getTimeout();

}
