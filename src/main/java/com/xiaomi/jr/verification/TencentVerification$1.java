/*
 * Listens to the Tencent face SDK's login step, which TencentVerification.start sets up through
 * initSdk, and carries one verification attempt to its end. Each instance holds the activity,
 * context, options, face id, agreement number and live-detection flag of one start call. On login
 * failure it logs the error through MifiLogAspect's around advice (with
 * TencentVerification$1$AjcClosure1), dismisses the progress dialog and reports through
 * TencentVerification.onDetectFail. On login success it opens the SDK's face verification screen.
 * Its result callback then either sends the outcome to the server on a background task and shows
 * the result, or reports the failure.
 */
package com.xiaomi.jr.verification;

import android.app.Activity;
import android.content.Context;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.xiaomi.jr.common.app.ActivityChecker;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.MifiLogAspect;
import com.xiaomi.jr.common.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

import weaving.Factory;

class TencentVerification$1 implements WbCloudFaceVerifyLoginListener {
   /**
    * Describes the MifiLog.w call site; it is built once by ajc$preClinit and shared by every join
    * point that onLoginFailed creates.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;
   final Object options;
   final boolean isLiveDetection;
   final String faceId;
   final String agreementNo;
   final Context context;
   final Activity activity;
   final TencentVerification verification;

   static {
      // Runs when the class initialises, so ajc$tjp_0 is set before any instance can log.
      ajc$preClinit();
   }

   /**
    * The fields are final and are read later by SDK callbacks and background lambdas, so the
    * values of one start call stay fixed for the whole flow.
    */
   public TencentVerification$1(TencentVerification verification, Activity activity, Context context,
         boolean isLiveDetection, Object options, String faceId, String agreementNo) {
      this.verification = verification;
      this.activity = activity;
      this.context = context;
      this.isLiveDetection = isLiveDetection;
      this.options = options;
      this.faceId = faceId;
      this.agreementNo = agreementNo;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("TencentVerification.java", TencentVerification$1.class);
      ajc$tjp_0 = factory.makeStaticPart("method-call",
            factory.makeMethodSignature("89", "w", "com.xiaomi.jr.common.utils.MifiLog",
                  "java.lang.String:[Ljava.lang.String;", "message:options", "", "void"), 203);
   }

   /**
    * AjcClosure1.run calls this to perform the actual MifiLog.w once the advice proceeds; the
    * listener and join point arguments are not used.
    */
   public static final void w_aroundBody0(TencentVerification$1 listener, String message, String[] options,
         JoinPoint joinPoint) {
      MifiLog.w(message, options);
   }

   @Override
   public void onLoginFailed(WbFaceError error) {
      try {
         if (error != null) {
            // MifiLog.w(error.toString()) routed through MifiLogAspect's around advice
            String message = error.toString();
            // The empty array stands for the varargs of the MifiLog.w(String, String[]) signature
            // recorded in ajc$tjp_0.
            String[] options = new String[0];
            // The order of this array must match the indexes that AjcClosure1.run reads.
            Object[] args = new Object[] { this, message, options,
                  Factory.makeJoinPoint(ajc$tjp_0, this, null, message, options) };
            MifiLogAspect.aspectOf()
                  .aroundCallAutoTaggedMifiLog(new TencentVerification$1$AjcClosure1(args)
                        .linkClosureAndJoinPoint(4096));
         }
         // This also runs when error is null; onDetectFail then reports the null error with code
         // 1004.
         VerificationUtils.dismissProgressDialog();
         // For live detection the order number is reported as an empty string, otherwise as the
         // agreement number.
         this.verification.onDetectFail(this.context, error, this.isLiveDetection ? "" : this.agreementNo, this.isLiveDetection);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void onLoginSuccess() {
      // The dialog is dismissed before the check, so if the activity is no longer available the
      // flow ends here and no result is reported.
      VerificationUtils.dismissProgressDialog();
      if (ActivityChecker.isAvailable(this.activity)) {
         WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this.activity, (result) -> {
            // Runs when the SDK's verification screen has finished, and brings this app's activity
            // back to the front.
            Utils.moveToFront(this.activity);
            if (null != result) {
               // Each non-null branch shows a "verifying" dialog and dismisses it when its
               // background task ends.
               VerificationUtils.showProgressDialog(this.context, this.context.getString(R.string.verifying));
               if (result.isSuccess()) {
                  Map<String, String> params = new HashMap<>();
                  params.put("isLoanLiveDetection", String.valueOf(this.isLiveDetection));
                  LivenessManager.recordCountEvent(this.context, R.string.stat_liveness_success, params);
                  String bizId = this.agreementNo;
                  VerificationUtils.executeAsyncTask(() -> {
                     // TRUE passes the SDK's successful outcome to the server request; the
                     // server's VerifyResult then goes to gotoResult with a null bizId.
                     VerifyResult verifyResult = LivenessManager.requestVerification(this.isLiveDetection, this.options, this.faceId, bizId, Boolean.TRUE);
                     LivenessManager.gotoResult(this.context, verifyResult, null);
                     VerificationUtils.dismissProgressDialog();
                  });
               } else {
                  String bizId = this.agreementNo;
                  VerificationUtils.executeAsyncTask(() -> {
                     // The server is told of the failure (FALSE), but its reply is ignored; the
                     // failure shown to the user comes from the SDK's own error.
                     LivenessManager.requestVerification(this.isLiveDetection, this.options, this.faceId, bizId, Boolean.FALSE);
                     this.verification.onDetectFail(this.context, result.getError(), this.isLiveDetection ? "" : bizId, this.isLiveDetection);
                     VerificationUtils.dismissProgressDialog();
                  });
               }
            } else {
               // A null result becomes error code 1003 so that onDetectFail reports it like any
               // other failure; no verifying dialog was shown in this branch.
               WbFaceError error = new WbFaceError();
               error.setCode(String.valueOf(1003));
               error.setDesc("startWbFaceVerifySdk result is null");
               this.verification.onDetectFail(this.context, error, this.isLiveDetection ? "" : this.agreementNo, this.isLiveDetection);
            }

         });
      }
   }

   // Rethrows a checked throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so this unchecked cast lets the
      // original throwable propagate as it is; the return type only lets callers write throw
      // rethrow(...).
      throw (T) thrown;
   }
}
