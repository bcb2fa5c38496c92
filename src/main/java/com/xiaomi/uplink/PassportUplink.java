/*
 * Fetches and caches the SMS gateway configuration and sends uplink verification requests to the
 * account server, with retries. querySmsGateway lets only one caller at a time reach the server,
 * using the shared static flag and lock. Callers that arrive while a query is running block until
 * it finishes, then read the result that the running query saved in the preferences file.
 * createVerifyCode and makeActivateSms build the short code and the "MO#ticket#deviceId" message
 * text. verifyWithRetry retries the verify call with growing sleeps, but only on credential
 * failures.
 */
package com.xiaomi.uplink;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.accountsdk.account.XMPassport;
import com.xiaomi.accountsdk.account.exception.InvalidCredentialException;
import com.xiaomi.accountsdk.account.exception.InvalidParameterException;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.accountsdk.utils.AccountLogger;
import com.xiaomi.accountsdk.utils.SharedPreferencesUtil;
import com.xiaomi.uplink.data.UpLinkVerifyResult;
import com.xiaomi.uplink.data.UplinkRemoteConfigInfo;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class PassportUplink {
    private static final String TAG = "PassportUplink";

    // After first failure, the retry interval is listed as follows.
    private static final int[] SERVER_RETRY_INTERVALS = {2000, 5000, 10000, 20000, 20000, 20000, 20000};
    public static final String GW_SP_FILE = "gateway_sp_name";
    public static final String SEND_SMS_ACTION = "com.xiaomi.account.service.SMS_SENT";

    private static final Object sQueryGatewayLock = new Object();
    /**
     * True while one querySmsGateway call is talking to the server; every caller and waiter in the
     * process shares it.
     */
    private static AtomicBoolean sIsQueryingGateway = new AtomicBoolean(false);

    // 6-character code taken from a random uuid.
    public static String createVerifyCode() {
        // The first 6 characters of a random UUID string are lowercase hex digits, so the code has
        // no dash.
        return UUID.randomUUID().toString().substring(0, 6);
    }


    public static String makeActivateSms(String ticket, String deviceId) {
        // For example, ticket "abc" and deviceId "d1" give "MO#abc#d1"; String.format writes a
        // null argument as "null".
        return String.format("%s#%s#%s", "MO", ticket, deviceId);
    }

    public static UplinkRemoteConfigInfo querySmsGateway(
            Context context, String mAppId, String mClientId, String mCodeLength)
            throws IllegalArgumentException, InvalidResponseException, AccessDeniedException, AuthenticationFailureException,
            IOException,
            InterruptedException {
        if (context == null || TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mClientId) || TextUtils.isEmpty(mCodeLength)) {
            throw new IllegalArgumentException(" query gateways invalid params ");
        }
        // Created before the branch so that both the waiting path and the querying path use the
        // same file.
        final SharedPreferencesUtil sp = new SharedPreferencesUtil(context, GW_SP_FILE);
        // We use {@link sIsQueryingGateway} to simulate mutex locking result.
        // If another query is already running, wait for it and return the result it saved.
        if (sIsQueryingGateway.getAndSet(true)) {
            synchronized (sQueryGatewayLock) {
                AccountLogger.log(TAG, "Waiting for an existing querySmsGateway to finish");
                // The loop guards against spurious wakeups; the flag is checked under the lock
                // that the finishing query notifies on.
                while (sIsQueryingGateway.get()) {
                    sQueryGatewayLock.wait();
                }
                AccountLogger.log(TAG, "The existing querySmsGateway finished");
                // This returns whatever config the file holds, or null when nothing was ever saved
                // there.
                if (!TextUtils.isEmpty(sp.getString("sms_gw_config_v2"))) {
                    return UplinkRemoteConfigInfo.fromString(sp.getString("sms_gw_config_v2"));
                } else {
                    return null;
                }
            }
        }
        try {
            final UplinkRemoteConfigInfo gwInfo = XMPassport.querySmsGateway(mAppId,
                    "PH", SmsUplinkConfig.UplinkScene.LOGIN.getSceneId(), mCodeLength, mClientId);
            String gwResult = gwInfo.getContent();
            AccountLogger.log(TAG, "QuerySmsGwTask: Fetched sms gateways, writing into system settings.");
            sp.saveString("sms_gw_config_v2", gwResult);
            return gwInfo;
        } finally {
            // Runs even when the server call throws, so waiters are never left blocked; the flag
            // is cleared before notifyAll so that woken waiters see false and leave their loop.
            sIsQueryingGateway.set(false);
            synchronized (sQueryGatewayLock) {
                sQueryGatewayLock.notifyAll();
            }
        }
    }

    public UpLinkVerifyResult verifyWithRetry(String userId, String destIsdnNumber,
                                              String realPhone, String clientId, String ticket)
            throws AccessDeniedException, InvalidResponseException,
            AuthenticationFailureException, IllegalArgumentException, InvalidParameterException,
            IOException, InterruptedException {
        if (TextUtils.isEmpty(ticket)) {
            throw new IllegalArgumentException("verify param ticket is null ");
        }
        int i = 0;
        while (true) {
            try {
                UpLinkVerifyResult result = XMPassport.verifyMobileOrignal(userId,
                        destIsdnNumber, realPhone, clientId, ticket);
                return result;
            } catch (InvalidCredentialException e) {
                AccountLogger.log(TAG, " verify ticket faild and retry again !");
                // Checked before indexing, so the eighth credential failure returns null instead
                // of going past the array.
                if (i >= SERVER_RETRY_INTERVALS.length) {
                    return null;
                }
                AccountLogger.log(TAG, "Wait " + SERVER_RETRY_INTERVALS[i] +
                        " ms for retry[#" + i + "]");
                Thread.sleep(SERVER_RETRY_INTERVALS[i]);
                i++;
            }
        }
    }


}
