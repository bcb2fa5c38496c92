/*
 * Shows a bottom-anchored, non-cancelable consent dialog before ID or face verification, and on
 * agreement saves a per-type flag in the "user_profile" preferences. show builds the dialog
 * through createDialog and passes it to DialogManager. PrivacyViewBuilder inflates the body,
 * switches it to face hints for any type other than TYPE_ID_VERIFY, and exposes the checkbox that
 * the confirm button reads. Both static fields are shared by all dialogs, and each press, checkbox
 * change and showing is sent as a stats event whose screen area depends on the type.
 */
package com.xiaomi.jr.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miui.supportlite.app.SupportDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xiaomi.jr.common.StatParams;
import com.xiaomi.jr.common.utils.PreferenceUtils;
import com.xiaomi.jr.common.utils.Utils;
import com.xiaomi.jr.dialog.DialogManager;
import com.xiaomi.jr.richtext.RichTextRender;
import com.xiaomi.jr.richtext.ViewContextHelper;
import com.xiaomi.jr.stats.StatUtils;

import java.util.HashMap;
import java.util.Map;

public class OtherUserPrivacyUtils {
    /**
     * Type codes accepted by show; getPrefKey maps TYPE_ID_VERIFY and TYPE_FACE_VERIFY_TENCENT to
     * their own keys and every other value to the Aliyun key.
     */
    public static final int TYPE_ID_VERIFY = 0;
    public static final int TYPE_FACE_VERIFY_TENCENT = 2;
    public static final int TYPE_FACE_VERIFY_ALIYUN = 5;

    public static final String PREF_KEY_ID_VERIFY = "id_verify_privacy";
    public static final String PREF_KEY_FACE_TENCENT = "face_verify_privacy_tencent";
    public static final String PREF_KEY_FACE_ALIYUN = "face_verify_privacy_aliyun";

    /**
     * Last known checkbox state, reset to false when a view is built and when the dialog is
     * dismissed, so the first tick in a new dialog always counts as a change.
     */
    private static boolean sAgreeChecked;
    /**
     * Holds only one dialog, so a second createDialog call overwrites the reference to the first;
     * the button handlers and the dismiss listener set it back to null.
     */
    private static SupportDialog sDialog;

    /**
     * Stores the new dialog in sDialog and returns it; the view builder is made first so the
     * confirm handler can read that builder's checkbox at click time.
     */
    private static SupportDialog createDialog(final Context context, final int type,
                                         final DialogInterface.OnClickListener agreeBtnListener,
                                         final DialogInterface.OnClickListener disagreeBtnListener) {
        final PrivacyViewBuilder builder = new PrivacyViewBuilder(type);
        sDialog = new SupportDialog.Builder(context).setCancelable(false).setTitle(UiResources.string.id_verify_privacy_title).setGravity(Gravity.BOTTOM)
                .setPositiveButton(UiResources.string.privacy_confirm_btn_txt, (dialog, which) -> {
                    Map<String, String> statMap = new HashMap<>();
                    statMap.put("screen_area", getStatScreenArea(context, type));
                    statMap.put("element_id", context.getString(UiResources.string.stat_other_privacy_confirm));
                    StatUtils.recordCountEventV2("$AppClick", statMap);

                    // Confirm only acts when the box is ticked: it saves the flag, calls the
                    // caller's listener, then dismisses; otherwise it shows a toast and calls no
                    // dismiss.
                    if (builder.mAgreeUserPrivacyView.isChecked()) {
                        // The flag is keyed per verification type, so agreeing to ID verification
                        // does not mark either face type as agreed.
                        PreferenceUtils.setPreference(context, "user_profile", getPrefKey(type), true);
                        if (agreeBtnListener != null) {
                            agreeBtnListener.onClick(dialog, which);
                        }
                        // Dismissal is skipped when the dialog is not showing and uses the variant
                        // that tolerates state loss; the caller's listener has already run by this
                        // point.
                        if (sDialog != null && sDialog.getDialog() != null && sDialog.getDialog().isShowing()) {
                            sDialog.dismissAllowingStateLoss();
                            sDialog = null;
                        }
                    } else {
                        Utils.showToast(context, UiResources.string.privacy_toast, Toast.LENGTH_SHORT);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeButton(UiResources.string.privacy_cancel_btn_txt, (dialog, which) -> {
                    Map<String, String> statMap = new HashMap<>();
                    statMap.put("screen_area", getStatScreenArea(context, type));
                    statMap.put("element_id", context.getString(UiResources.string.stat_other_privacy_cancel));
                    StatUtils.recordCountEventV2("$AppClick", statMap);

                    if (disagreeBtnListener != null) {
                        disagreeBtnListener.onClick(dialog, which);
                    }
                    if (sDialog != null && sDialog.getDialog() != null && sDialog.getDialog().isShowing()) {
                        sDialog.dismissAllowingStateLoss();
                        sDialog = null;
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setCanceledOnTouchOutside(false).setViewCreator(builder).setOnShowListener(dialog -> {
                    Map<String, String> statMap = new HashMap<>();
                    statMap.put("screen_area", getStatScreenArea(context, type));
                    StatUtils.recordCountEventV2("AppExpose", statMap);
                }).setOnDismissListener(dialog -> {
                    // Clearing both statics here keeps the next dialog from seeing the old dialog
                    // reference or the old checkbox state, whichever button or path closed it.
                    sDialog = null;
                    sAgreeChecked = false;
                }).create();

        return sDialog;
    }

    /**
     * Example: type 2 gives "face_verify_privacy_tencent", while type 5, or any unknown value,
     * gives "face_verify_privacy_aliyun".
     */
    private static String getPrefKey(int type) {
        if (type == TYPE_ID_VERIFY) {
            return PREF_KEY_ID_VERIFY;
        }
        return TYPE_FACE_VERIFY_TENCENT == type ? PREF_KEY_FACE_TENCENT : PREF_KEY_FACE_ALIYUN;
    }

    /**
     * Only TYPE_ID_VERIFY gets the ID area; both face types report the same face area.
     */
    private static String getStatScreenArea(Context context, int type) {
        return context.getString(
                type == TYPE_ID_VERIFY ? UiResources.string.stat_other_privacy_id_area : UiResources.string.stat_other_privacy_face_area);
    }

    /**
     * Entry point; "other_privacy" is the tag under which the dialog is handed to DialogManager.
     */
    public static void show(Context context, int type, DialogInterface.OnClickListener agreeBtnListener,
                               DialogInterface.OnClickListener disagreeBtnListener) {
        DialogManager.show(createDialog(context, type, agreeBtnListener, disagreeBtnListener), context, "other_privacy");
    }

    public static class PrivacyViewBuilder implements SupportDialog.ViewCreator {
        private final int type;
        /**
         * Assigned in build, so it stays null until the dialog's view has been created.
         */
        public CheckBox mAgreeUserPrivacyView;

        public PrivacyViewBuilder(int type) {
            this.type = type;
        }

        @Override
        public View build(SupportDialog dialog) {
            sAgreeChecked = false;
            final Context context = dialog.getContext();
            View root = LayoutInflater.from(context).inflate(UiResources.layout.user_privacy_dialog, null, false);
            TextView messageView = (TextView) root.findViewById(UiResources.id.id_privacy_message_textview);
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The message is formatted with the current StatParams source and rendered as rich
            // text for every type; only the title and the three picture hints change for face
            // types.
            String text = context.getString(UiResources.string.support_verify_privacy, StatParams.getFrom());
            if (type != TYPE_ID_VERIFY) {
                ((TextView) root.findViewById(UiResources.id.privacy_title)).setText(UiResources.string.face_privacy_hint);
                ((ImageView) root.findViewById(UiResources.id.privacy_picture_hint1_icon)).setImageResource(
                        UiResources.drawable.face_privacy_light_hint);
                ((TextView) root.findViewById(UiResources.id.privacy_picture_hint1_txt)).setText(
                        UiResources.string.face_privacy_light_hint);
                ((ImageView) root.findViewById(UiResources.id.privacy_picture_hint2_icon)).setImageResource(
                        UiResources.drawable.face_privacy_phone_hint);
                ((TextView) root.findViewById(UiResources.id.privacy_picture_hint2_txt)).setText(
                        UiResources.string.face_privacy_phone_hint);
                ((ImageView) root.findViewById(UiResources.id.privacy_picture_hint3_icon)).setImageResource(
                        UiResources.drawable.face_privacy_face_hint);
                ((TextView) root.findViewById(UiResources.id.privacy_picture_hint3_txt)).setText(
                        UiResources.string.face_privacy_face_hint);
            }

            RichTextRender.renderRichText(messageView, text);
            CheckBox agreeView = root.findViewById(UiResources.id.id_privacy_user_agreement_checkbox);
            agreeView.setOnCheckedChangeListener((v, isChecked) -> {
                // Reports only real transitions against sAgreeChecked, so a callback repeating the
                // current state records no second event.
                if (sAgreeChecked != isChecked) {
                    sAgreeChecked = isChecked;
                    Map<String, String> statMap = new HashMap<>();
                    statMap.put("screen_area", getStatScreenArea(context, type));
                    statMap.put("element_id", context.getString(isChecked
                            ? UiResources.string.stat_other_privacy_agreement_confirm : UiResources.string.stat_other_privacy_agreement_cancel));
                    StatUtils.recordCountEventV2("$AppClick", statMap);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mAgreeUserPrivacyView = agreeView;
            // Uses the static sDialog rather than the dialog argument, so the view is attached to
            // whichever dialog was stored last.
            ViewContextHelper.attachFragmentToView(messageView, sDialog);
            return root;
        }
    }
}
