/*
 * Reports whether a message contains any of three not-supported markers. A null message yields
 * false.
 */
package device;

public class NoSupportChecker {
    public static boolean isNoSupportError(String msg) {
        return (null != msg && msg.indexOf("NO SUPPORT ERROR") >= 0)
                || (null != msg && msg.indexOf("RpcNoSupportException") >= 0)
                || (null != msg && msg.indexOf("RPC NoSupport") >= 0);
    }
}
