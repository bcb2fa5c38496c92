/*
 * Runs a MegLive liveness check as a verification provider and sends its output to a server-side
 * verification request. config stores the biz token, host and liveness type in the single shared
 * instance, and start reads them. start copies the bundled model asset to external storage and
 * runs preDetect. On code 1000 it starts file-based detection. A background task then
 * Base64-encodes the liveness file, waits on a lock for the image callback, and calls
 * LivenessManager.requestVerification. Any other code goes to onDetectFail.
 * composeGenericVerifyParam packs the detection strings, with the image AES-encrypted, into a JSON
 * face detail.
 */
package com.xiaomi.jr.facepp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.megvii.meglive_sdk.listener.DetectCallbackWithFile;
import com.megvii.meglive_sdk.listener.MegliveLocalFileInfo;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.xiaomi.jr.QualityMonitor;
import com.xiaomi.jr.ciphersuite.AESUtils;
import com.xiaomi.jr.common.utils.FileUtils;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.Utils;
import com.xiaomi.jr.verification.IVerificationProvider;
import com.xiaomi.jr.verification.LivenessManager;
import com.xiaomi.jr.verification.VerificationUtils;
import com.xiaomi.jr.verification.VerifyResult;
import com.xiaomi.jr.verification.generic.GenericVerifyParam;
import com.xiaomi.jr.verification.loan.LoanVerifyParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FaceppV3Verification implements IVerificationProvider {

    private static final String TAG = "Verification";

    /**
     * Cipher transformation that composeGenericVerifyParam passes to AESUtils.encryptWithBase64
     * when it encrypts the image string.
     */
    private static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * Created eagerly and shared by every caller, so a later config call replaces the token, host
     * and type that the next start will use.
     */
    private static FaceppV3Verification sInstance = new FaceppV3Verification();

    /**
     * Set by config and read by start; onDetectFail also reports it as bizToken in the failure
     * statistics.
     */
    private String mBizToken;
    private String mHost;
    private String mLivenessType;

    private FaceppV3Verification() {
    }

    public static FaceppV3Verification getInstance() {
        return sInstance;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public boolean config(Map<String, Object> data) {
        // A null or empty map is rejected before any field is touched, so the earlier values stay
        // in place.
        if (data == null || data.isEmpty()) {
            return false;
        }
        // The fields are assigned before the check below, so a failed config still overwrites
        // them. For example, {"biz_token":"t","host":""} leaves mBizToken as "t", sets mHost to
        // "", and returns false.
        mBizToken = (String) data.get("biz_token");
        mHost = (String) data.get("host");
        mLivenessType = (String) data.get("liveness_type");
        // Success needs a non-empty token and host only; liveness_type may be missing and is only
        // logged. A non-String value under any of the three keys throws ClassCastException on the
        // casts above.
        return !TextUtils.isEmpty(mBizToken) && !TextUtils.isEmpty(mHost);
    }

    @Override
    public void start(final Activity activity, final Object options, final boolean isLiveDetection) {
        MifiLog.d(TAG, "start face++ v3 verification." +
                "mLivenessType:" + mLivenessType + ",mBizToken:" + mBizToken
                + ",mHost:" + mHost);
        // On one of the foldable devices in Util, when the screen size class is not NORMAL, it
        // shows the use_front_camera message and returns without calling gotoResult.
        if (Util.isFold() && !Util.isFoldScreenSizeNormal()) {
            Utils.showToast(activity,  R.string.use_front_camera, Toast.LENGTH_LONG);
            return;
        }
        final MegLiveManager megLiveManager = MegLiveManager.getInstance();

        // The model is copied again on every start. A null or empty path means the copy failed,
        // and the flow ends with gotoResult(code 0, empty message).
        String modelFilePath = saveAssets(activity, "faceidmodel.bin", "model");
        MifiLog.d(TAG, "modelPath:" + modelFilePath);
        if (TextUtils.isEmpty(modelFilePath)) {
            LivenessManager.gotoResult(activity, 0, "");
            return;
        }

        MifiLog.d(TAG, "face++ v3 pre detect, and Liveness Type is :" + mLivenessType);
        // The loading dialog shown in onPreStart is always dismissed first thing in onPreFinish,
        // whatever the error code.
        megLiveManager.preDetect(activity, mBizToken, null, mHost,
            modelFilePath, new PreCallback() {
                @Override
                public void onPreStart() {
                    VerificationUtils.showProgressDialog(activity,
                        activity.getString(R.string.liveness_loading));
                }

                @Override
                public void onPreFinish(final String token,
                        final int errorCode, final String errorMessage) {
                    MifiLog.d(TAG, "onPreFinish,errorCode:"
                        + errorCode + ",errorMessage:" + errorMessage);
                    VerificationUtils.dismissProgressDialog();
                    // 1000 is the only code treated as success, here and again in onDetectFinish;
                    // every other code takes the onDetectFail path.
                    if (errorCode == 1000) {
                        megLiveManager.setVerticalDetectionType(0);
                        // The lock and the one-element array carry the image from the SDK image
                        // callback to the background task below. The array is needed because a
                        // lambda can only capture effectively final locals.
                        final Object lock = new Object();
                        final String[] imageArray = new String[1];
                        megLiveManager.setImageCallBack(imageBase64 -> {
                            MifiLog.d(TAG, "setImageCallBack");
                            // The image is stored before notify is called. The waiting loop
                            // rechecks this slot, so a callback that runs before the wait starts
                            // is not lost.
                            imageArray[0] = imageBase64;
                            synchronized (lock) {
                                MifiLog.d(TAG, "notify image");
                                lock.notify();
                            }
                        });
                        megLiveManager.startDetectForLivenessFile(new DetectCallbackWithFile() {
                            @Override
                            public void onDetectFinish(final String token,
                                    final int errorCode, final String errorMessage,
                                    final String metaData, final MegliveLocalFileInfo localFileInfo) {
                                MifiLog.d(TAG, "onDetectFinish,errorCode:"
                                        + errorCode + ",errorMessage:" + errorMessage);
                                // This count event is recorded for every detection finish, success
                                // or failure. String.valueOf turns a null message into the text
                                // "null".
                                Map<String, String> data = new HashMap<>();
                                data.put("facepp_v3_verification", "onDetectFinish");
                                data.put("facepp_v3_verification_token", token);
                                data.put("facepp_v3_verification_code", String.valueOf(errorCode));
                                data.put("facepp_v3_verification_message", String.valueOf(errorMessage));

                                recordVerification(activity, data);

                                Utils.moveToFront(activity);

                                // The file read, the wait for the image and the network request
                                // all block, so they run on an async task. The progress dialog is
                                // posted back to the UI thread.
                                if (errorCode == 1000) {
                                    // in case UI blocked
                                    VerificationUtils.executeAsyncTask(() -> {
                                        activity.runOnUiThread(() ->
                                            VerificationUtils.showProgressDialog(activity,
                                                activity.getString(R.string.verifying)));

                                        // If localFileInfo is null, the path is empty, the file is
                                        // missing or it cannot be read, metaDataEncoded stays null
                                        // and the request is still sent.
                                        String livenessFilePath = localFileInfo != null ?
                                            localFileInfo.getFilePath() : null;
                                        MifiLog.d(TAG, "livenessFilePath read start:" + livenessFilePath);


                                        String metaDataEncoded = null;
                                        if (!TextUtils.isEmpty(livenessFilePath)) {
                                            File file = new File(livenessFilePath);
                                            if (file.exists()) {
                                                final byte[] metaDataBytes
                                                    = FileUtils.readFileAsBytes(livenessFilePath);
                                                if (metaDataBytes != null) {
                                                    metaDataEncoded = Base64.encodeToString(
                                                        metaDataBytes, Base64.DEFAULT);
                                                }
                                            }
                                        }
                                        MifiLog.d(TAG, "livenessFilePath read end");

                                        synchronized (lock) {
                                            try {
                                                // The condition is checked in a loop so a spurious
                                                // wake-up or an early notify is handled. An
                                                // interrupt is only printed, and the request then
                                                // proceeds with whatever image the slot holds,
                                                // possibly null.
                                                while (TextUtils.isEmpty(imageArray[0])) {
                                                    MifiLog.d(TAG, "wait image");
                                                    lock.wait();
                                                }
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        MifiLog.d(TAG, "requestVerification start");
                                        // The request carries isLiveDetection, the caller's
                                        // options, the SDK metaData string, the Base64 liveness
                                        // file and the Base64 image. gotoResult then shows
                                        // whatever result it returns.
                                        VerifyResult result = LivenessManager.requestVerification(
                                                isLiveDetection,
                                                options, metaData, metaDataEncoded, imageArray[0]);
                                        MifiLog.d(TAG, "requestVerification end");
                                        VerificationUtils.dismissProgressDialog();

                                        LivenessManager.gotoResult(activity, result, null);
                                    });
                                } else {
                                    // The SDK's own code and message become the failure result, so
                                    // the result screen and toast show the SDK's message text.
                                    VerifyResult result = new VerifyResult();
                                    result.code = errorCode;
                                    result.desc = errorMessage;
                                    onDetectFail(activity, result, isLiveDetection);
                                }
                            }
                        });
                    } else {
                        VerifyResult result = new VerifyResult();
                        result.code = errorCode;
                        result.desc = errorMessage;
                        onDetectFail(activity, result, isLiveDetection);
                    }
                }
            });
    }

    /**
     * Reports a failed pre-detect or detection in three ways. It opens the result with the code
     * and description, shows the description as a toast, and records a stat_liveness_failure count
     * with the code, mBizToken and isLiveDetection. It also raises a face_verify quality alert
     * carrying the code.
     */
    private void onDetectFail(Context context, VerifyResult result, final boolean isLiveDetection) {
        LivenessManager.gotoResult(context, result.code, result.desc);
        Utils.showToast(context, result.desc);

        Map<String, String> data = new HashMap<>();
        data.put("errorCode", String.valueOf(result.code));
        data.put("bizToken", mBizToken);
        data.put("isLiveDetection", String.valueOf(isLiveDetection));
        LivenessManager.recordCountEvent(context, R.string.stat_liveness_failure, data);
        QualityMonitor.alert(
                "face_verify",
                "facepp_v3_liveness_fail",
                "code",
                String.valueOf(result.code)
        );
    }

    /**
     * Records the given map as a count event under the stat_verification_start_from_h5 resource.
     * start calls it once per onDetectFinish.
     */
    private void recordVerification(Context context, Map<String, String> data) {
        LivenessManager.recordCountEvent(context, R.string.stat_verification_start_from_h5, data);
    }

    /**
     * Copies the asset sourceFile to megvii/targetDir/sourceFile under the app's external files
     * directory, replacing any earlier copy. It returns the absolute path, or null if the
     * directory cannot be created or any exception occurs while copying.
     */
    private String saveAssets(Context context, String sourceFile, String targetDir) {
        File megviiDir = context.getExternalFilesDir("megvii");
        File modelFileDir = new File(megviiDir, targetDir);
        if (!modelFileDir.exists()) {
            boolean mkdir = modelFileDir.mkdirs();
            if (!mkdir) {
                return null;
            }
        }
        File modelDestFile = new File(modelFileDir, sourceFile);
        FileOutputStream out = null;
        InputStream in = null;
        try {
            byte[] buffer = new byte[1024];
            int len;
            // The output file is opened before the asset. If the asset is missing, an empty
            // destination file can be left behind while the method still returns null.
            out = new FileOutputStream(modelDestFile);
            in = context.getAssets().open(sourceFile);
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The return happens inside try, so the finally block still closes both streams before
            // the path reaches the caller.
            return modelDestFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public GenericVerifyParam composeGenericVerifyParam(String encryptKey, Object... args) {
        GenericVerifyParam param = new GenericVerifyParam();
        GenericFaceppV3Detail detail = new GenericFaceppV3Detail();
        detail.megliveData = (String)args[0];
        if (args[1] != null) {
            detail.encLivenessData = (String)args[1];
        }
        if (args[2] != null) {
            detail.image = AESUtils.encryptWithBase64(
                    AES_ALGORITHM, ((String)args[2]).getBytes(), encryptKey);
        }
        param.faceDetail = new Gson().toJson(detail);
        return param;
    }

    @Override
    public LoanVerifyParam composeLoanVerifyParam(Object... args) {
        return null;
    }
}
