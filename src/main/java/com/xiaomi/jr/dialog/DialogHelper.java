/*
 * Builds SupportDialog builders with a title, icon, two buttons and a rich-text message, and hands
 * each created dialog to DialogManager to be queued and shown. The shorter overloads fill in
 * defaults (center gravity, the common layout, "horizontal" orientation, no icon) and delegate
 * down to the full getDialogBuilder. Its view creator runs later, when the dialog builds its
 * content view: it inflates the layout and renders the message. Every show method here ends in
 * showDialogBuilder, so each dialog passes through DialogManager's queue under the tag it was
 * given.
 */
package com.xiaomi.jr.dialog;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miui.supportlite.app.SupportDialog;
import com.xiaomi.jr.richtext.RichTextRender;
import com.xiaomi.jr.richtext.ViewContextHelper;

public class DialogHelper {

    /**
     * 弹出框温馨提示，有确定和取消两个按钮
     */
    public static void showDialog(Context context, String title, String message,
                                  boolean cancelable, boolean canceledOnTouchOutside, String positiveText,
                                  String negativeText, OnClickListener positiveListener, OnClickListener negativeListener,
                                  String dialogTag) {
        // Center gravity and the common layout; canceledOnTouchOutside is passed through as given
        // rather than forced.
        showDialog(context, Gravity.CENTER, AppResources.layout.dialog_common, title, message, cancelable, canceledOnTouchOutside,
                positiveText, negativeText, positiveListener, negativeListener, dialogTag);
    }

    public static SupportDialog.Builder getDialogBuilder(Context context, String title, String message,
                                                         boolean cancelable, boolean canceledOnTouchOutside, String positiveText,
                                                         String negativeText, OnClickListener positiveListener, OnClickListener negativeListener) {

        // Only builds and never shows; the caller must pass the result to showDialogBuilder to get
        // it queued.
        return getDialogBuilder(context, Gravity.CENTER, AppResources.layout.dialog_common, title, message, cancelable, canceledOnTouchOutside,
                positiveText, negativeText, positiveListener, negativeListener);
    }

    public static SupportDialog.Builder getDialogBuilder(Context context, int gravity, int layoutId, String title, String message,
                                                         boolean cancelable, boolean canceledOnTouchOutside, String positiveText,
                                                         String negativeText, OnClickListener positiveListener, OnClickListener negativeListener) {
        // Fills in no icon and "horizontal" orientation; note that orientation sits before
        // layoutId in the full overload's parameter order.
        return getDialogBuilder(context, gravity, "horizontal", layoutId, title, null, message, cancelable,
                canceledOnTouchOutside, positiveText, negativeText, positiveListener, negativeListener);
    }

    public static void showBottomDialog(Context context, String title, String message,
                                        boolean cancelable, String positiveText,
                                        String negativeText, OnClickListener positiveListener, OnClickListener negativeListener,
                                        String dialogTag) {
        // Bottom gravity, and touching outside always cancels because canceledOnTouchOutside is
        // fixed to true.
        showDialog(context, Gravity.BOTTOM, AppResources.layout.dialog_common, title, message,
                cancelable, true, positiveText, negativeText, positiveListener, negativeListener, dialogTag);
    }

    /**
     * 弹出框
     */
    public static void showDialog(Context context, String title, String message) {
        // Null button texts and listeners mean the positive button falls back to
        // dialog_confirm_text_i_know. All callers share the tag "web_dialog", so
        // isShowing("web_dialog") is true for any dialog shown through here.
        showDialog(context, title, message, true, null, null, null, null, "web_dialog");
    }

    public static void showDialog(Context context, String title, String message,
                                  boolean cancelable, String positiveText,
                                  String negativeText, OnClickListener positiveListener, OnClickListener negativeListener,
                                  String dialogTag) {
        // Same as the ten-argument overload except that canceledOnTouchOutside is always true.
        showDialog(context, Gravity.CENTER, AppResources.layout.dialog_common, title, message,
                cancelable, true, positiveText, negativeText, positiveListener, negativeListener, dialogTag);
    }

    public static void showDialog(Context context, int gravity, int layoutId, String title, String message,
                                  boolean cancelable, boolean canceledOnTouchOutside, String positiveText,
                                  String negativeText, OnClickListener positiveListener, OnClickListener negativeListener,
                                  String dialogTag) {
        // Adds no icon and "horizontal" orientation before reaching the full show overload.
        showDialog(context, gravity, layoutId, title, null, message, "horizontal", cancelable,
                canceledOnTouchOutside, positiveText, negativeText, positiveListener, negativeListener, dialogTag);
    }

    public static void showDialog(Context context, int gravity, int layoutId, String title,
                                  Drawable drawable, String message, String orientation,
                                  boolean cancelable, boolean canceledOnTouchOutside, String positiveText,
                                  String negativeText, OnClickListener positiveListener, OnClickListener negativeListener,
                                  String dialogTag) {
        // The builder is created right away, but its view creator keeps context, layoutId and
        // message until the dialog asks for its view.
        showDialogBuilder(context,
                getDialogBuilder(context, gravity, orientation, layoutId, title, drawable, message,
                        cancelable, canceledOnTouchOutside, positiveText, negativeText, positiveListener, negativeListener),
                dialogTag);
    }
    public static void showDialogWithScrollbar(Context context, String title, Drawable icon, String messages,
                                               String scrollOrientation, boolean cancelable, boolean canceledOnTouchOutside, String positiveText,
                                               String negativeText, OnClickListener positiveListener, OnClickListener negativeListener,
                                               String dialogTag) {
        // The scroll layout at bottom gravity; scrollOrientation takes the place of the
        // orientation argument.
        showDialog(context, Gravity.BOTTOM, AppResources.layout.dialog_common_scroll, title, icon, messages, scrollOrientation, cancelable,
                canceledOnTouchOutside, positiveText, negativeText, positiveListener, negativeListener, dialogTag);
    }
    public static SupportDialog.Builder getDialogBuilder(Context context, int gravity, String orientation, int layoutId,
                                                         String title, Drawable icon, String message,
                                                         boolean cancelable, boolean canceledOnTouchOutside, String positiveText,
                                                         String negativeText, OnClickListener positiveListener, OnClickListener negativeListener) {
        // A null or empty positive text is replaced, so a positive button always gets a label; the
        // negative text, even null, is passed on unchanged.
        if (TextUtils.isEmpty(positiveText)) {
            positiveText = context.getString(AppResources.string.dialog_confirm_text_i_know);
        }
        SupportDialog.Builder builder = new SupportDialog.Builder(context);
        return builder.setTitle(title)
                .setIcon(icon)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .setGravity(gravity)
                .setOrientation(orientation)
                .setViewCreator((fragment) -> {
                    // Called with the hosting fragment when the dialog needs its content view;
                    // inflating with a null root leaves attaching the view to the dialog.
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View view = inflater.inflate(layoutId, null, false);
                    TextView messageView = null;
                    // A null or empty message leaves message_textview as inflated and skips the
                    // fragment attachment below.
                    if (!TextUtils.isEmpty(message)) {
                        // When a message is given, the layout must contain message_textview,
                        // because the next line calls into the result.
                        messageView = view.findViewById(AppResources.id.message_textview);
                        // Lets text longer than the view's height scroll inside it.
                        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                        // Only messages shorter than 15 characters are centered: a 14-character
                        // message is centered, a 15-character one keeps the layout's alignment.
                        if (message.length() < 15) {
                            //只设置短文本
                            messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        // Only the exact lowercase "<br>" becomes a newline, so "a<br>b" shows on
                        // two lines, while "<BR>" or "<br/>" reaches the renderer unchanged.
                        RichTextRender.renderRichText(messageView, message.replace("<br>", "\n"));
                    }

                    if (messageView != null) {
                        // Ties the rendered message view to the dialog's fragment; this happens
                        // only when a message was rendered.
                        ViewContextHelper.attachFragmentToView(messageView, fragment);
                    }

                    return view;
                });
    }

    /**
     * create() runs before DialogManager.show checks the context, so a null context throws
     * IllegalArgumentException after the dialog exists but before anything is queued.
     */
    public static void showDialogBuilder(Context context, SupportDialog.Builder builder, String dialogTag) {
        DialogManager.show(builder.create(), context, dialogTag);
    }

}
