/*
 * Runs a camera barcode scan for an ICCID and hands the code back as an activity result,
 * optionally checking it against a phone number first. onStart asks for the camera permission and
 * sets mShouldPreview. When that flag is set, onResume inflates the layout, sizes the frame and
 * calls startScan, which opens the camera at once or waits for surfaceCreated. initCamera builds
 * the CaptureActivityHandler, posts a 15-second hint timer and enables tap-to-focus. handleDecode
 * stops the preview and either returns the code directly or, when a phone number came in, waits
 * for MiAuthenticationSDK's checkIccid before returning or offering a retry. onPause quits the
 * handler and closes the camera held by the CameraManager singleton.
 */
package com.xiaomi.mimobile.business.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.mimobile.authentication.CheckIccidCallback;
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK;
import com.xiaomi.mimobile.authentication.statistics.EnterpriseActivateTracker;
import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.location.MiLocationManager;
import com.xiaomi.mimobile.business.permission.MiPermissionConstants;
import com.xiaomi.mimobile.business.permission.MiPermissionDialog;
import com.xiaomi.mimobile.business.permission.MiPermissionUtil;
import com.xiaomi.mimobile.business.permission.model.MiPermissionModel;
import com.xiaomi.mimobile.business.statistics.SensorsData;
import com.xiaomi.mimobile.business.util.DeviceUtil;
import com.xiaomi.mimobile.business.writecard.MiAuthenticationDelegate;
import com.xiaomi.mimobile.business.zxing.camera.CameraManager;
import com.xiaomi.mimobile.business.zxing.decoding.CaptureActivityHandler;
import com.xiaomi.mimobile.business.zxing.view.ViewfinderView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The IccidScanActivity. Page to scan the iccid card.
 * You can invoke this activity by: {@link #launchForResult}
 * The result is:
 *
 * result code is Activity.RESULT_OK, and extras include iccid number String with {@link #ICCID_KEY},
 * also with phone number String {@link #EXTRA_PHONE_NUMBER}.
 *
 * result code is {@link #ACTIVITY_RESULT_CANCEL_MANUAL} or {@link #ACTIVITY_RESULT_CANCEL_PERMISSION}
 * means user cancel without result.
 *
 */
public class IccidScanActivity extends MiBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "GD-IccidScanActivity";

    /**
     * result string, ICCID code
     */
    public static final String ICCID_KEY = "ICCID_KEY";

    /**
     * result string, phone number
     */
    public static final String EXTRA_PHONE_NUMBER = "PHONE_NUMBER";

    /**
     * result code, user has left without scan
     */
    public static final int ACTIVITY_RESULT_CANCEL_MANUAL = 10;

    /**
     * result code, user has refused the permission again
     */
    public static final int ACTIVITY_RESULT_CANCEL_PERMISSION = 11;
    /**
     * Intent extra key for a caller-supplied camera permission description; onStart falls back to
     * the default string when it is missing or empty.
     */
    public static final String PERMISSION_DESCRIPTION_KEY = "PERMISSION_DESCRIPTION_KEY";
    /**
     * Vibration length in milliseconds used after each decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Created in initCamera and set back to null in onPause, so it is null before the camera opens
     * and after the activity pauses.
     */
    private CaptureActivityHandler mHandler;
    private ViewfinderView mViewfinderView;
    /**
     * True only between surfaceCreated and surfaceDestroyed; onResume resets it because each
     * setContentView inflates a new SurfaceView.
     */
    private boolean mHasSurface;
    private String permissionDescription = "";
    /**
     * Both are passed to the CaptureActivityHandler constructor in initCamera; startScan sets them
     * to null.
     */
    private Vector<BarcodeFormat> mDecodeFormats;
    private String mCharacterSet;
    private boolean mPlayBeep;
    private MediaPlayer mMediaPlayer;
    private boolean mVibrate;
    private RelativeLayout mImgFrame;
    private TextView mTxtOperationHint;
    private View mResultView;
    private ImageView mImgResult;
    private TextView mTxtResult;
    private TextView mTxtResultHint;
    private Button mBtn;
    private SurfaceHolder mHolder;
    /**
     * Non-empty only when the launcher passed a phone number; isAuthenticationSdk and the
     * page-view tracking both key off it.
     */
    @Nullable
    private String mPhoneNumber;
    /**
     * Gate for starting the preview: onStart and onRequestPermissionsResult set it, onResume and
     * surfaceCreated read it, and stopScan clears it.
     */
    private boolean mShouldPreview;
    /**
     * Set in startScan; handleDecode subtracts it to report the scan duration.
     */
    private long mStartTime;
    /**
     * Last decoded code; onClick's confirm branch returns it after a successful scan.
     */
    private String mIccid;
    /**
     * OAID plus the creation time in milliseconds, sent with the start and success tracking events
     * so both can be matched to one page visit.
     */
    private String scanId = "";
    private ValueAnimator.AnimatorUpdateListener mListener;

    /**
     * Hint timer built in onCreate and posted 15000 ms after each camera start or retry.
     */
    private Runnable mRunnable;

    /**
     * Prepares the beep sound played after a successful scan
     */
    private void initBeepSound() {
        // Only one player is built per activity; it is skipped when the ringer is not in normal
        // mode, because mPlayBeep is then false.
        if (mPlayBeep && mMediaPlayer == null) {
            // Lets the hardware volume keys adjust the same music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    AppResourceIds.raw.beep);
            try {
                mMediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mMediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves no player, and playBeepSoundAndVibrate then plays no sound.
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Opens the camera on the given surface and starts decoding
     *
     * @param surfaceHolder The surface holder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "initCamera");
        try {
            // If the driver fails to open, the method returns with no new handler, no hint timer
            // and no tap-to-focus.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ioe) {
            return;
        }

        // Before the handler is replaced, the old one drops the pending hint and is shut down with
        // quitSynchronously, so it does not keep running next to the new one.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.quitSynchronously();
        }
        mHandler = new CaptureActivityHandler(this, mDecodeFormats, mCharacterSet);
        Matrix matrix = CameraManager.get().calculateSurfaceHolderTransform();
        // Android's Matrix stores its values row-major: index 0 is the x scale, 2 the x
        // translation, 4 the y scale and 5 the y translation. They are copied onto the SurfaceView
        // so the preview matches the transform CameraManager computed.
        float[] arrayOfFloats = new float[9];
        matrix.getValues(arrayOfFloats);
        SurfaceView surfaceView = (SurfaceView) findViewById(AppResourceIds.id.preview_view);
        float trslx = arrayOfFloats[2];
        float trsly = arrayOfFloats[5];
        float scalex = arrayOfFloats[0];
        float scaley = arrayOfFloats[4];
        surfaceView.setTranslationX(trslx);
        surfaceView.setTranslationY(trsly);
        surfaceView.setScaleX(scalex);
        surfaceView.setScaleY(scaley);
        surfaceView.invalidate();
        mHandler.removeCallbacks(mRunnable);
        // After 15 s with no touch, mRunnable swaps the hint text and shows the pulsing focus
        // animation.
        mHandler.postDelayed(mRunnable, 15000);
        // Tap-to-focus is enabled only once the camera is open; stopScan removes it again.
        mImgFrame.setOnTouchListener(onTouchListener);
    }

    private void initView() {
        mImgFrame = (RelativeLayout) findViewById(AppResourceIds.id.img_frame_layout);
        mTxtOperationHint = (TextView) findViewById(AppResourceIds.id.txt_tip);
        mResultView = findViewById(AppResourceIds.id.layout_result);
        mImgResult = (ImageView) findViewById(AppResourceIds.id.img_result);
        mTxtResult = (TextView) findViewById(AppResourceIds.id.txt_result);
        mTxtResultHint = (TextView) findViewById(AppResourceIds.id.txt_result_hint);
        mBtn = (Button) findViewById(AppResourceIds.id.btn);
        findViewById(AppResourceIds.id.preview_view).setOnClickListener(this);
        mBtn.setOnClickListener(this);
        findViewById(AppResourceIds.id.back).setOnClickListener(this);
        int marginHorizontalLeft = getResources().getDimensionPixelSize( AppResourceIds.dimen.iccid_frame_left);

        int marginTop = getResources().getDimensionPixelSize(AppResourceIds.dimen.iccid_frame_top);

        int topMargin = getResources().getDimensionPixelSize(AppResourceIds.dimen.iccid_scan_result_top_margin);
        // The frame keeps a 2.45:1 width-to-height ratio inside the horizontal margins. For
        // example, a 1080 px wide display with 60 px margins gives (1080 - 120) / 2.45 = 391.8,
        // truncated to 391 px.
        int frameHeight = (int) ((((getWindowManager().getDefaultDisplay().getWidth() - marginHorizontalLeft * 2)) / 2.45f));
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mResultView
                .getLayoutParams();
        // Places the result panel directly under the frame: the frame's top margin, plus its
        // height, plus the extra result gap.
        relativeLayoutParams.topMargin = marginTop + frameHeight + topMargin;
        mResultView.setLayoutParams(relativeLayoutParams);
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) mImgFrame
                .getLayoutParams();
        frameLayoutParams.height = frameHeight;
        frameLayoutParams.topMargin = marginTop;
        mImgFrame.setLayoutParams(frameLayoutParams);
    }

    private boolean isAuthenticationSdk() {
        // A non-empty phone number switches on authentication mode. That mode makes handleDecode
        // call checkIccid, returns the phone number with the result, and uses the custom cancel
        // codes 10 and 11.
        return !TextUtils.isEmpty(mPhoneNumber);
    }

    /**
     * Built in onCreate; initCamera attaches it to the frame and stopScan detaches it.
     */
    private View.OnTouchListener onTouchListener;

    /**
     * launch for result to scan iccid
     */
    public static void launchForResult(Activity activity, String phoneNumber, int requestCode) {
        Intent intent = new Intent(activity, IccidScanActivity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The beep needs both the flag and a loaded player. Vibration runs whenever mVibrate is set,
     * which startScan always does.
     */
    private void playBeepSoundAndVibrate() {
        if (mPlayBeep && mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Shows the outcome panel. On success the button reads "confirm", which onClick then treats as
     * return-the-result; on failure it reads "retry" and the message becomes the hint text.
     */
    private void setResult(boolean success, String message) {
        // Clears the spinning loading animation that stopScan put on the same ImageView.
        mImgResult.setAnimation(null);
        mResultView.setVisibility(View.VISIBLE);
        mBtn.setVisibility(View.VISIBLE);
        if (success) {
            mImgResult.setImageDrawable(getResources().getDrawable(AppResourceIds.mipmap.scan_success));
            mTxtResult.setText(AppResourceIds.string.iccid_succeed);
            mTxtResultHint.setText("");
            mBtn.setText(AppResourceIds.string.confirm);
        } else {
            mImgResult.setImageDrawable(getResources().getDrawable(AppResourceIds.mipmap.scan_fail));
            mTxtResult.setText(AppResourceIds.string.iccid_not_match);
            mTxtResultHint.setText(message);
            mBtn.setText(AppResourceIds.string.retry);
        }
    }

    /**
     * Resets the scan UI and state for a new attempt; it is called from onResume and from the
     * retry button.
     */
    private void startScan() {
        mStartTime = System.currentTimeMillis();
        mShouldPreview = true;
        // With a live surface the camera opens right away; otherwise this activity is registered
        // as the surface callback, and surfaceCreated opens it.
        if (mHasSurface) {
            initCamera(mHolder);
        } else { // the camera is opened once the surface is created
            mHolder.addCallback(this);
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mDecodeFormats = null;
        mCharacterSet = null;
        mPlayBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off. A null
        // AudioManager leaves the beep on.
        if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }
        initBeepSound();
        mVibrate = true;
        mTxtOperationHint.setVisibility(View.VISIBLE);
        mResultView.setVisibility(View.GONE);
        mBtn.setVisibility(View.GONE);
        ((TextView) findViewById(AppResourceIds.id.txt_tip)).setText(AppResourceIds.string.iccid_tip1);
        findViewById(AppResourceIds.id.barcode_tip).setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("scan_id", scanId);
        SensorsData.Companion.getManager().track("xs_c_user_scan_bar_code_start", params);

    }

    /**
     * Freezes the preview and swaps the scan hints for a loading spinner while the result is
     * handled; mShouldPreview turns false, so a later surfaceCreated does not reopen the camera.
     */
    private void stopScan() {
        mShouldPreview = false;
        CameraManager.get().stopPreview();
        mTxtOperationHint.setVisibility(View.GONE);
        findViewById(AppResourceIds.id.scan_focus).setVisibility(View.GONE);
        findViewById(AppResourceIds.id.barcode_tip).setVisibility(View.GONE);

        ImageView scanFocusAnimationImgView = (ImageView) findViewById(AppResourceIds.id.scan_focus_animation);
        scanFocusAnimationImgView.clearAnimation();
        scanFocusAnimationImgView.setVisibility(View.GONE);
        findViewById(AppResourceIds.id.scan_focus_animation_fixed).setVisibility(View.GONE);
        mImgFrame.setOnTouchListener(null);
        mBtn.setVisibility(View.GONE);
        mResultView.setVisibility(View.VISIBLE);
        mTxtResultHint.setText("");
        mTxtResult.setText(AppResourceIds.string.iccid_loading);
        // One full turn per second around the view's centre, repeated until setResult clears it.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        mImgResult.setImageDrawable(getResources().getDrawable(AppResourceIds.drawable.scan_loading));
        mImgResult.setAnimation(animation);
        animation.startNow();
    }

    /**
     * drawViewfinder
     */
    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();
    }

    /**
     * mHandler Getter
     */
    public Handler getHandler() {
        // Returns null until initCamera succeeds and again after onPause.
        return mHandler;
    }

    /**
     * {@link #mViewfinderView} Getter
     */
    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    /**
     * Handles a decoded barcode: plays the beep, vibrates and checks the iccid.
     *
     * @param rawResult The decode result holding the iccid text.
     */
    public void handleDecode(Result rawResult) {
        Log.i(TAG, ": local iccid result:" + rawResult.getText());
        Result iSecurityConfigResult = rawResult;
        playBeepSoundAndVibrate();
        // A null decode text shows the failure panel with a retry button and returns without
        // stopping the scan.
        if ((mIccid = iSecurityConfigResult.getText()) == null) {
            EnterpriseActivateTracker.INSTANCE.trackBarcodeScanResult("失败");
            setResult(false, getString(AppResourceIds.string.iccid_notice_retry));
            return;
        }
        EnterpriseActivateTracker.INSTANCE.trackBarcodeScanResult("成功");
        long stopTime = System.currentTimeMillis();
        // Whole seconds, truncated: a 7999 ms scan reports 7.
        long scanTime = (stopTime - mStartTime) / 1000;
        Map<String, Object> params = new HashMap<>();
        params.put("scan_id", scanId);
        params.put("iccid", mIccid);
        params.put("scan_time", scanTime);
        SensorsData.Companion.getManager().track("xs_c_user_scan_bar_code_success", params);
        // The preview stops before either branch, so the loading spinner stays visible while
        // checkIccid runs.
        stopScan();
        // Without a phone number the code is returned straight away as RESULT_OK with only
        // ICCID_KEY.
        if (!isAuthenticationSdk()) {
            Intent intent = new Intent().putExtra(ICCID_KEY, mIccid);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // In authentication mode the result waits for this check: a pass returns the code and
        // phone number; a fail shows errorCode as the hint, and the retry button restarts the
        // scan.
        MiAuthenticationSDK.Companion.getManager().checkIccid(mIccid, mPhoneNumber, new CheckIccidCallback() {
            @Override
            public void onCheckIccidResponse(boolean result, @NonNull String errorCode) {
                Map<String, Object> trackIccidResultProps = new HashMap<>();
                trackIccidResultProps.put("activate_internal", MiAuthenticationDelegate.Companion.isInternalApp());
                trackIccidResultProps.put("success", result);
                // The error code is tracked only for failed checks.
                if (!result) {
                    trackIccidResultProps.put("err_msg", errorCode);
                }
                SensorsData.Companion.getManager().track("xs_c_b_iccid_check_result", trackIccidResultProps);
                if (result) {
                    Intent intent = new Intent();
                    intent.putExtra(ICCID_KEY, mIccid);
                    intent.putExtra(EXTRA_PHONE_NUMBER, mPhoneNumber);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setResult(false, errorCode);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        SensorsData.Companion.getManager().track("xs_c_iccid_scan_page_back");
        // Authentication mode reports ACTIVITY_RESULT_CANCEL_MANUAL (10); plain mode reports the
        // standard RESULT_CANCELED.
        setResult(isAuthenticationSdk() ? ACTIVITY_RESULT_CANCEL_MANUAL : RESULT_CANCELED);
        finish();
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == AppResourceIds.id.back) {
            setResult(isAuthenticationSdk() ? ACTIVITY_RESULT_CANCEL_MANUAL : RESULT_CANCELED);
            finish();
        } else if (v.getId() == AppResourceIds.id.btn) {
            // The button's role is read from its current label: "confirm" returns mIccid, and any
            // other label (the "retry" text) starts a new scan.
            if (TextUtils.equals(mBtn.getText().toString(), getString(AppResourceIds.string.confirm))) {
                Intent intent = new Intent().putExtra(ICCID_KEY, mIccid);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startScan();

                // Restarts the 15 s hint timer on whichever handler is current after startScan, so
                // the countdown begins again from the retry.
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 15000);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        // Made once per activity creation and reused by every scan attempt on this page.
        scanId = DeviceUtil.getOAID(this) + "_" + System.currentTimeMillis();
        if (getIntent() != null) {
            permissionDescription = getIntent().getStringExtra(PERMISSION_DESCRIPTION_KEY);
        }

        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The barcode tip is still showing only if no tap-to-focus or stopScan has hidden
                // it; otherwise the timer does nothing.
                if (findViewById(AppResourceIds.id.barcode_tip).getVisibility() == View.VISIBLE) {
                    ((TextView) findViewById(AppResourceIds.id.txt_tip)).setText(AppResourceIds.string.iccid_tip2);
                    findViewById(AppResourceIds.id.barcode_tip).setVisibility(View.GONE);
                    ImageView scanFocusAnimationImgView = (ImageView) findViewById(AppResourceIds.id.scan_focus_animation);
                    scanFocusAnimationImgView.setVisibility(View.VISIBLE);
                    findViewById(AppResourceIds.id.scan_focus_animation_fixed).setVisibility(View.VISIBLE);
                    AnimationSet animationSet = new AnimationSet(true);

                    // Each 1500 ms cycle grows the marker from nothing to full size around its
                    // centre while it fades from 0.4 alpha to transparent, and the cycle repeats
                    // without end.
                    Animation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                    Animation alphaAnimation = new AlphaAnimation(0.4f, 0.0f);
                    scaleAnimation.setDuration(1500);
                    scaleAnimation.setRepeatCount(Animation.INFINITE);
                    alphaAnimation.setRepeatCount(Animation.INFINITE);
                    animationSet.setDuration(1500);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    scanFocusAnimationImgView.startAnimation(animationSet);
                }
            }
        };

        onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView scanFocusImg_ = (ImageView) findViewById(AppResourceIds.id.scan_focus);
                scanFocusImg_.setVisibility(View.VISIBLE);
                findViewById(AppResourceIds.id.barcode_tip).setVisibility(View.GONE);
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanFocusImg_
                        .getLayoutParams();
                // Centres the focus marker on the touch point. For example, a touch at raw y 800
                // with a 120 px marker gives a top margin of 800 - 60 = 740.
                params.topMargin = eventY - getResources().getDimensionPixelSize( AppResourceIds.dimen.scan_focus_size)
                        / 2;
                params.leftMargin = eventX - getResources().getDimensionPixelSize(AppResourceIds.dimen.scan_focus_size)
                        / 2;
                scanFocusImg_.setLayoutParams(params);

                ImageView scanFocusAnimationImgView = (ImageView) findViewById(AppResourceIds.id.scan_focus_animation);
                scanFocusAnimationImgView.clearAnimation();
                scanFocusAnimationImgView.setVisibility(View.GONE);
                findViewById(AppResourceIds.id.scan_focus_animation_fixed).setVisibility(View.GONE);
                ((TextView) findViewById(AppResourceIds.id.txt_tip)).setText(AppResourceIds.string.iccid_tip1);
                // Refocuses the camera at the touch point. Any pending auto-focus message on the
                // handler is then removed, so it does not interrupt this manual focus.
                CameraManager.get().focusOnTouch(event);
                CaptureActivityHandler handler = mHandler;
                if (handler != null) {
                    handler.removeMessages(AppResourceIds.id.auto_focus);
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        };

        Map<String, Object> params = new HashMap<>();
        // Same test as isAuthenticationSdk; it picks the page-view source label and adds the
        // internal-app flag only for the activate source.
        boolean fromActivate = !TextUtils.isEmpty(mPhoneNumber);
        params.put("source", fromActivate ? "activate" : "iccid_scan");
        if (fromActivate) {
            params.put("activate_internal", MiAuthenticationDelegate.Companion.isInternalApp());
        }
        SensorsData.Companion.getManager().track("xs_c_iccid_scan_page_view", params);

    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the beep player and unregisters the surface callback that startScan may have
        // added.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mHolder != null) {
            mHolder.removeCallback(this);
            mHolder = null;
        }

        // Pairs with stopLocation in onPause and fully tears down the location manager singleton.
        MiLocationManager.Companion.getManager().destroy();
    }

    /**
     * @see Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending hint and stops the decode handler before the camera closes. mHandler
        // becomes null, so the next initCamera builds a new one.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.quitSynchronously();
            mHandler = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }

        MiLocationManager.Companion.getManager().stopLocation();
    }

    /**
     * Finishes when the camera permission was denied, otherwise enables the preview.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Must match the request code passed to checkPermissions in onStart.
        if (requestCode == MiPermissionConstants.REQUEST_CODE_ICCID_SCAN_CAMERA) {
            // An interrupted request delivers empty arrays: nothing is granted, so no preview.
            if (grantResults.length == 0) {
                return;
            }
            try {
                // Any denied permission ends the page. Authentication mode reports
                // ACTIVITY_RESULT_CANCEL_PERMISSION (11); otherwise the activity's default result
                // is left unchanged.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (isAuthenticationSdk()) {
                            setResult(ACTIVITY_RESULT_CANCEL_PERMISSION);
                        }
                        finish();
                        return;
                    }
                }
                // With every permission granted, the next onResume builds the layout and starts
                // scanning.
                mShouldPreview = true;
            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * @see Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // While the permission request is still pending this is false, so nothing is inflated and
        // the camera stays closed.
        if (mShouldPreview) {
            // The layout is re-inflated on each qualifying resume, which is why views, the holder
            // and the CameraManager are set up again here.
            setContentView(AppResourceIds.layout.activity_iccid_scan);
            initView();
            CameraManager.init(getApplication());

            mViewfinderView = (ViewfinderView) findViewById(AppResourceIds.id.viewfinder_view);
            mHasSurface = false;
            mHolder = ((SurfaceView) findViewById(AppResourceIds.id.preview_view)).getHolder();
            startScan();
        }
    }

    /**
     * @see Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();

        ArrayList<MiPermissionModel> permissionModelList = new ArrayList<>();
        // A non-empty PERMISSION_DESCRIPTION_KEY extra replaces the default camera description
        // shown to the user.
        permissionModelList.add(new MiPermissionModel(
                Manifest.permission.CAMERA,
                getString(AppResourceIds.string.permission_name_camera),
                !TextUtils.isEmpty(permissionDescription) ? permissionDescription : getString(AppResourceIds.string.permission_description_camera)));
        int result = MiPermissionUtil.Companion.getManager().checkPermissions(IccidScanActivity.this, permissionModelList, MiPermissionConstants.REQUEST_CODE_ICCID_SCAN_CAMERA, new MiPermissionDialog.MiPermissionListener() {
            @Override
            public void onPermissionAgree(@NonNull String[] permissions) {
            }

            @Override
            public void onPermissionCancel() {
                // Cancelling the permission dialog ends the page, with the permission-cancel code
                // only in authentication mode.
                if (isAuthenticationSdk()) {
                    setResult(ACTIVITY_RESULT_CANCEL_PERMISSION);
                }
                finish();
            }

            @Override
            public void onAutoDismiss() {
            }
        }, null);
        // 1 means the permission is still being requested
        if (result == 1) {
            mShouldPreview = false;
        } else {
            mShouldPreview = true;
        }
    }

    /**
     * @see SurfaceHolder.Callback#surfaceChanged(SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * @see SurfaceHolder.Callback#surfaceCreated(SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation per surface lifetime counts, and the camera opens only if
        // preview is still wanted, for example not after stopScan.
        if (!mHasSurface) {
            mHasSurface = true;
            if (mShouldPreview) {
                initCamera(holder);
            }
        }
    }

    /**
     *@see SurfaceHolder.Callback#surfaceDestroyed(SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Lets the next surfaceCreated count as a fresh surface.
        mHasSurface = false;
    }
}
