package com.xiaomi.mimobile.business.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.ui.IccidScanActivity;
import com.xiaomi.mimobile.business.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop of the ICCID screen: preview frames go to a decoding thread one at a time
 * until one holds a barcode, which goes to the screen's handleDecode; the camera refocuses now and
 * then meanwhile.
 */
public final class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final IccidScanActivity mActivity;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    private State mState;

    /**
     * decodeFormats null means the one-dimensional formats (an ICCID barcode) and QR codes.
     */
    public CaptureActivityHandler(IccidScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        mActivity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODABAR, BarcodeFormat.ITF, BarcodeFormat.EAN_13, BarcodeFormat.QR_CODE)
                : EnumSet.copyOf(decodeFormats));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        mDecodeThread = new HandlerThread("iccid-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == AppResourceIds.id.decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == AppResourceIds.id.quit) {
                    getLooper().quit();
                }
            }
        };
        mState = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException | RuntimeException ignored) {
            // no barcode in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(AppResourceIds.id.decode_succeeded, result).sendToTarget();
        } else {
            obtainMessage(AppResourceIds.id.decode_failed).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == AppResourceIds.id.auto_focus) {
            // Refocus only while the preview runs; a finished scan lets the loop end.
            if (mState == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, AppResourceIds.id.auto_focus);
            }
        } else if (message.what == AppResourceIds.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == AppResourceIds.id.decode_succeeded) {
            mState = State.SUCCESS;
            mActivity.handleDecode((Result) message.obj);
        } else if (message.what == AppResourceIds.id.decode_failed) {
            mState = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(mDecodeHandler, AppResourceIds.id.decode);
        }
    }

    /**
     * Stops the loop and waits for the decoding thread to end; no result comes after this.
     */
    public void quitSynchronously() {
        mState = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(mDecodeHandler, AppResourceIds.id.quit).sendToTarget();
        try {
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(AppResourceIds.id.decode_succeeded);
        removeMessages(AppResourceIds.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (mState == State.SUCCESS) {
            mState = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(mDecodeHandler, AppResourceIds.id.decode);
            CameraManager.get().requestAutoFocus(this, AppResourceIds.id.auto_focus);
            mActivity.drawViewfinder();
        }
    }
}
