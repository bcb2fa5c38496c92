/*
 * Uploads diagnostic logs and files to a support endpoint as a multipart request, encrypting each
 * file body with a fresh AES key. The AES key is itself encrypted with an embedded RSA public key
 * and sent in the X-Mifi-Token header, so each request carries its own key. init must run first to
 * set the shared context and HTTP client. upload and uploadFile block and refuse the main thread,
 * while uploadAsync runs upload in the background and hands back its feedback id at once.
 */
package com.xiaomi.jr;

import android.content.Context;

import com.xiaomi.jr.ciphersuite.AESUtils;
import com.xiaomi.jr.ciphersuite.RSAUtils;
import com.xiaomi.jr.common.AccountEnvironment;
import com.xiaomi.jr.common.CustomizedSnippets;
import com.xiaomi.jr.common.http.ISimpleHttpRequest;
import com.xiaomi.jr.common.http.Response;
import com.xiaomi.jr.common.utils.DeviceInfoHelper;
import com.xiaomi.jr.common.utils.FileUtils;
import com.xiaomi.jr.common.utils.MifiHostsUtils;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.ThreadUtils;
import com.xiaomi.jr.common.utils.Utils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class LogUploader
{

    /**
     * Set only by init; while the HTTP client is still null, any upload fails at its final request
     * call.
     */
    private static Context sContext;
    private static ISimpleHttpRequest sSimpleHttpRequest;

    private static final String RSA_PUBLIC_KEY_BASE64;
    private static final String URL_UPLOAD;

    static
    {
        // One of two embedded public keys is chosen once at class load by
        // AccountEnvironment.STAGING; the upload URL is likewise fixed at load from the
        // environment base URL.
        RSA_PUBLIC_KEY_BASE64 = AccountEnvironment.STAGING ?
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr4/iec1NNK1FhbtxoJrB9Jo" +
                "loShGCFVtLvFj/rQ0M5dpRtiMRHaKc9/uVujYG2molUGOM9yH2QPm2tNZ8PxG4GnJ04pFEk" +
                "w2VVI0gwncBWHx7r2VKmOXQ+UgdvG4U7ZfSfJoFSS8PhbPtp+6RYG8pLF8gNEKgy0+7JqFS" +
                "KDaaqLl4L9Bu0zMpjiXrhGATj64tA5HUf5eczxKlWjA+YrMRHA9kpVMjwQ2I/irVopp9hAH" +
                "xa9A8WaHhydGkFJf+iOqZTj/KyGG/qiLECTJze9sDFI41ZvCuZMA2zBAvJ4bw84Z/QsTia+" +
                "Bi6a4cY41L72Y/Jj5GsCy3MtqZUERCrIPwwIDAQAB"
            :
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCypyVkh9DKe4gs2uUbXRGLBVoDZOk" +
                "RQlEXv0mu087JIz7ASfxKJ0ngX8tZH0QIhOZffiDr7qYO7DHL7+JYB9dB/umE8G+8zC5oRLymg" +
                "5zj68FX4XJmyoecLiOn0EDJm9oEOcVlrs7s92AUQw2EI5ORHW2M4Hags5BEW2EqnyZ/zQIDAQAB";
        URL_UPLOAD = MifiHostsUtils.getEnvBaseUrl("https://support.lending.example/") + "api/tool/file/uploadUserLog";
    }

    public static void init(@NonNull Context context, @NonNull ISimpleHttpRequest simpleHttpRequest)
    {
        // Keeping the application context rather than the one passed in stops this static field
        // from holding an Activity alive.
        sContext = context.getApplicationContext();
        sSimpleHttpRequest = simpleHttpRequest;
    }

    public static Response upload(long timestamp, boolean uploadLog, int logSizeLimit, Map<String, byte[]> files)
    {
        Utils.ensureNotOnMainThread();

        // A new AES key for each call; only its RSA-encrypted form leaves the device, in the
        // header.
        String key = AESUtils.generate256AESKey();
        String token = RSAUtils.encrypt(RSAUtils.getPublicKey(RSA_PUBLIC_KEY_BASE64), key);
        Map<String, String> requestProps = new HashMap<>();
        requestProps.put("X-Mifi-Token", token);

        Map<String, String> textFields = new HashMap<>();
        // The caller's timestamp is sent as the feedbackId text field, so the caller can match the
        // upload to that value.
        textFields.put("feedbackId", String.valueOf(timestamp));

        Map<String, byte[]> fieldFiles = new HashMap<>();
        if (uploadLog)
        {
            CustomizedSnippets.invoke(10, true);

            MifiLog.d("--- device info ---\n" + DeviceInfoHelper.getDeviceInfo(sContext)
                + "\n-------------------");
            // limit is given in KB; a non-positive value means no limit
            int limitLog = (logSizeLimit > 0) ? logSizeLimit * 1024 : Integer.MAX_VALUE;
            // collect returns whether the log was gathered, and only then is the file under
            // app_log read and attached as "log". With a limit of 512 KB, limitLog is 524288
            // bytes; with -1 it is Integer.MAX_VALUE.
            if (MifiLog.collect(sContext, limitLog))
            {
                fieldFiles.put("log", FileUtils.readFileAsBytes(FileUtils.getDataFilePath(sContext, "app_log/app_log")));
            }
        }
        if (files != null)
        {
            // Caller files are merged after the log, so a caller entry keyed "log" replaces the
            // collected log.
            fieldFiles.putAll(files);
        }
        // Replacing the value of an existing key is not a structural change to the HashMap, so
        // writing during this keySet loop is allowed; null bodies are left as they are.
        for (String type : fieldFiles.keySet())
        {
            byte[] binary = fieldFiles.get(type);
            if (binary != null)
            {
                binary = AESUtils.encrypt(binary, key);
                fieldFiles.put(type, binary);
            }
        }

        return sSimpleHttpRequest.multipart(URL_UPLOAD, DeviceInfoHelper.getDeviceInfo(sContext), textFields, fieldFiles, requestProps);
    }

    public static long uploadAsync()
    {
        final long timestamp = System.currentTimeMillis();
        ThreadUtils.asyncRun(new Runnable()
        {
            @Override
            public void run()
            {
                // -1 means no log size limit; the Response is dropped, so failures are not
                // reported back to the caller.
                upload(timestamp, true, -1, null);
            }
        });
        // Returned before the background upload runs, giving the caller the feedbackId
        // immediately.
        return timestamp;
    }

    /**
     * Same key, header and request as upload, but sends only the file at fileBasePath under the
     * field "log", without collecting the app log.
     */
    public static Response uploadFile(long timestamp, String fileBasePath)
    {
        Utils.ensureNotOnMainThread();

        String key = AESUtils.generate256AESKey();
        String token = RSAUtils.encrypt(RSAUtils.getPublicKey(RSA_PUBLIC_KEY_BASE64), key);
        Map<String, String> requestProps = new HashMap<>();
        requestProps.put("X-Mifi-Token", token);

        Map<String, String> textFields = new HashMap<>();
        textFields.put("feedbackId", String.valueOf(timestamp));

        Map<String, byte[]> fieldFiles = new HashMap<>();
        fieldFiles.put("log", FileUtils.readFileAsBytes(fileBasePath));
        for (String type : fieldFiles.keySet())
        {
            byte[] binary = fieldFiles.get(type);
            if (binary != null)
            {
                binary = AESUtils.encrypt(binary, key);
                fieldFiles.put(type, binary);
            }
        }

        return sSimpleHttpRequest.multipart(URL_UPLOAD, DeviceInfoHelper.getDeviceInfo(sContext), textFields, fieldFiles, requestProps);
    }

}
