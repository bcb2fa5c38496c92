package app.verify.callback;

import app.verify.VerifyCallbacks;

import android.text.TextUtils;
import android.util.Pair;

import com.dtf.face.log.RecordService;

import java.util.List;

import app.session.SdkSession;

/**
 * Turns verification callbacks into a code and message for {@link #reportFailure}.
 */
public abstract class FaceVerifyCallback extends VerifyCallbacks.Base {

    @Override
    public boolean isInterrupted() {
        return super.isInterrupted();
    }
    @Override
    public void onFinish() {
        super.onFinish();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public boolean onResults(VerifyCallbacks verifyCallbacks, List<Pair<Integer, String>> list) {
        return super.onResults(verifyCallbacks, list);
    }
    @Override
    public void onErrorCode(int code, String message) {
        // The numeric code is passed on as its decimal string.
        reportFailure(""+code, message);
    }
    @Override
    public void onVerifyError(String domain, String parameter, String result) {
        // The preview trace is recorded before reporting, as the literal NULL when it is empty or
        // null. The parameter argument is not used.
        String trace = SdkSession.current().getPreviewTrace();
        RecordService.getInstance().recordEvent(2, "previewTrace", "msg", TextUtils.isEmpty(trace) ? "NULL"
                : trace);
        reportFailure("VerifyError|"+domain, result);
    }
    @Override
    public void onError(String code, String message) {

        // Only Z1028 and Z6003 pass through. Any other code, null included, is reported as Z1027.
        if("Z1028".equals(code)){
            reportFailure("Z1028", message);
        }else if("Z6003".equals(code)){
            reportFailure("Z6003", message);
        }
        else {
            reportFailure("Z1027", message);
        }

    }
    @Override
    public void onServerError(String code,String message) {
        reportFailure(code, message);
    }
    @Override
    public void onSuccess() {
        // Success also goes through reportFailure, as code Z5120 with a null message, so
        // implementers cannot treat every call as a failure.
        reportFailure("Z5120", null);
    }

    public abstract void reportFailure(String code, String str);
}
