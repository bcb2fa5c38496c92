/*
 * Shows a bottom-sheet dialog that offers photo album, camera or cancel, passes the choice to a
 * registered listener and sends a "xs_c_b_select_file_chooser" tracking event whose "type" is
 * photo, camera or cancel. Callers create it with newInstance, register a listener, then show it.
 * The photo and camera clicks close through dismissAllowingStateLoss, which skips the cancel
 * reporting. The cancel button, outside touches and the back key all go through dismiss, which
 * reports cancel. Lifecycle overrides forward to the fragment tracking helpers.
 */
package com.xiaomi.mimobile.business.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.statistics.SensorsData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择文件上传类型，相册-相机
 */
public class SelectFileChooserTypeFragment extends DialogFragment {

    /**
     * Listener that gets the user's choice; it may be null, so every use checks it first, and it
     * is cleared when the view is destroyed.
     */
    private SelectFileChooserTypeListener mListener;

    /**
     * Camera and photo callbacks fire from their button clicks, while cancel fires only from
     * dismiss.
     */
    public interface SelectFileChooserTypeListener {
        void onChooserCamera();

        void onChooserPhoto();

        void onChooserCancel();
    }

    public SelectFileChooserTypeFragment() {

    }

    /**
     * The argument bundle stays empty because nothing in this class reads arguments.
     */
    public static SelectFileChooserTypeFragment newInstance() {
        Bundle args = new Bundle();
        SelectFileChooserTypeFragment fragment = new SelectFileChooserTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All cancel paths lead here. It notifies the listener first, then sends the cancel event,
     * then closes the dialog.
     */
    @Override
    public void dismiss() {
        if (null != mListener) {
            mListener.onChooserCancel();
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", "cancel");
        SensorsData.Companion.getManager().track("xs_c_b_select_file_chooser", map);
        // Closing with state loss allowed means a dismiss that arrives after the host saved its
        // state does not throw.
        this.dismissAllowingStateLoss();
    }

    /**
     * Plain pass-through. The photo and camera clicks call it directly so that they don't trigger
     * the cancel callback or the cancel event in dismiss.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        // The bottom-dialog theme is applied here because setStyle has to run before the dialog is
        // created.
        setStyle(style, AppResourceIds.style.BottomDialogTheme);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog returns null when the fragment is hosted as a plain embedded view, and then
        // all window and listener setup is skipped.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Anchors the dialog window to the bottom edge of the screen.
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            getDialog().setCanceledOnTouchOutside(true);
            // An outside touch or a system cancel is sent through dismiss, so the listener and the
            // tracking event both see it as cancel.
            getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SelectFileChooserTypeFragment.this.dismiss();
                }
            });
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is handled, so the matching key-up does not dismiss a
                    // second time. When onBackPressSelf returns false, the key falls through to
                    // the dialog's default handling.
                    if (onBackPressSelf() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        SelectFileChooserTypeFragment.this.dismiss();
                        // Returning true consumes the back key so it does not reach the default
                        // handling.
                        return true;
                    }
                    return false;
                }
            });
        }
        return inflater.inflate(AppResourceIds.layout.fragment_select_file_chooser_type_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener releases the host, and any click or dismiss that comes later skips
        // the callbacks.
        mListener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Sets the window width to the display width in pixels, so a 1080-pixel-wide screen
            // gives a 1080-pixel dialog whose height wraps its content.
            getDialog().getWindow().setLayout(this.requireContext().getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        view.findViewById(AppResourceIds.id.select_file_chooser_type_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChooserPhoto();
                }
                Map<String, String> map = new HashMap<>();
                map.put("type", "photo");
                SensorsData.Companion.getManager().track("xs_c_b_select_file_chooser", map);
                // Closes without going through dismiss, so the listener does not also receive
                // onChooserCancel.
                SelectFileChooserTypeFragment.this.dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(AppResourceIds.id.select_file_chooser_type_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChooserCamera();
                }
                Map<String, String> map = new HashMap<>();
                map.put("type", "camera");
                SensorsData.Companion.getManager().track("xs_c_b_select_file_chooser", map);
                SelectFileChooserTypeFragment.this.dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The cancel button uses dismiss, so it reports the same way as a back press or an outside
        // touch.
        view.findViewById(AppResourceIds.id.select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SelectFileChooserTypeFragment.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Must be set before the user makes a choice; a listener set before onDestroyView is cleared
     * there.
     */
    public void setOnSelectFileChooserTypeListener(SelectFileChooserTypeListener listener) {
        this.mListener = listener;
    }

    /**
     * The default of true makes the back key close the dialog through dismiss.
     */
    public boolean onBackPressSelf() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the visibility change to the fragment tracking helper, as the lifecycle
        // overrides below do for their own events.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
