/*
 * A dialog fragment that shows either a horizontal progress bar with a message and a colored
 * percentage, or a spinner with a message, in a full-width dialog window. Values set before the
 * view exists are buffered in fields, and applyState replays them into the bar during view
 * creation. After that, the setters write straight to the bar and schedule a refresh. In
 * horizontal style a handler rebuilds the message text with the percentage appended, and
 * scheduleUpdate merges refresh requests into one pending message. The style must be chosen before
 * onCreate, since that is where the handler is created.
 */
package com.miui.supportlite.app;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.miui.supportlite.SupportResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.NumberFormat;

public class ProgressDialogFragment extends DialogFragment {
    public static final int STYLE_HORIZONTAL = 1;
    public static final int STYLE_SPINNER = 0;
    public DialogInterface.OnCancelListener cancelListener;
    /**
     * Collects increments made before the bar exists; applyState replays the total as one
     * incrementProgressBy call.
     */
    public int incrementProgress;
    public int incrementSecondaryProgress;
    public boolean indeterminate;
    public Drawable indeterminateDrawable;
    public String message;
    public int max;
    public TextView messageView;
    public NumberFormat percentFormat;
    public ProgressBar progressBar;
    public int progress;
    public String progressFormat;
    public Drawable progressDrawable;
    public int secondaryProgress;
    public boolean started;
    /**
     * 0 means spinner and 1 means horizontal; the code compares against the literal 1, which
     * matches STYLE_HORIZONTAL.
     */
    public int style = 0;
    /**
     * This handler exists only in horizontal style and only after onCreate; scheduleUpdate does
     * nothing while it is null.
     */
    public Handler updateHandler;

    public ProgressDialogFragment() {
        initDefaults();
    }

    /**
     * Writes to the bar once it exists; before that the value goes into the field.
     */
    public void setProgress(int value) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(value);
            scheduleUpdate();
            return;
        }
        this.progress = value;
    }

    public void setProgressDrawable(Drawable d) {
        if (this.progressBar != null) {
            this.progressBar.setProgressDrawable(d);
        } else {
            this.progressDrawable = d;
        }
    }

    public void setProgressFormat(String format) {
        this.progressFormat = format;
        scheduleUpdate();
    }

    public void setPercentFormat(NumberFormat format) {
        this.percentFormat = format;
        scheduleUpdate();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (this.progressBar != null) {
            this.progressBar.setSecondaryProgress(secondaryProgress);
            scheduleUpdate();
        } else {
            this.secondaryProgress = secondaryProgress;
        }
    }

    public int getMax() {
        // Each getter reads the live bar when there is one and otherwise the buffered field, so it
        // reports pending values before the view exists.
        return this.progressBar != null ? this.progressBar.getMax() : this.max;
    }

    public int getProgress() {
        return this.progressBar != null ? this.progressBar.getProgress() : this.progress;
    }

    public int getSecondaryProgress() {
        return this.progressBar != null ? this.progressBar.getSecondaryProgress() : this.secondaryProgress;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the buffered fields and the chosen style across
        // configuration changes.
        setRetainInstance(true);
        // Because the handler is created only here, calling setStyle after onCreate leaves no
        // handler, and the percentage text is then never refreshed.
        if (this.style == 1) {
            // Appends the colored percentage to the message whenever the progress changes
            this.updateHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int progress = ProgressDialogFragment.this.progressBar.getProgress();
                    int max = ProgressDialogFragment.this.progressBar.getMax();
                    if (ProgressDialogFragment.this.percentFormat != null) {
                        // The percent format, which uses no fraction digits, formats this ratio:
                        // progress 30 of max 200 gives 0.15, shown as 15 percent in the locale's
                        // style.
                        double percent = (double) progress / max;
                        SpannableStringBuilder tmp = new SpannableStringBuilder();
                        int len = 0;
                        // A null or empty message leaves len at 0, so the span starts at index 0
                        // and covers only the percentage.
                        if (!TextUtils.isEmpty(ProgressDialogFragment.this.message)) {
                            len = ProgressDialogFragment.this.message.length();
                            tmp.append((CharSequence) ProgressDialogFragment.this.message);
                        }
                        String percentStr = ProgressDialogFragment.this.percentFormat.format(percent);
                        tmp.append((CharSequence) percentStr);
                        // The color span covers exactly the appended percentage: with the message
                        // "Loading " (8 chars) and "15%", it spans 8 to 11. The fragment must be
                        // attached here, because the color is read through getActivity().
                        tmp.setSpan(new ForegroundColorSpan(ProgressDialogFragment.this.getActivity().getResources().getColor(SupportResourceIds.color.progress_dialog_percent_text)), len, percentStr.length() + len, 34);
                        // This replaces whatever setMessage last showed in the view; the plain
                        // message field keeps only the text without the percentage.
                        ProgressDialogFragment.this.messageView.setText(tmp);
                    }
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        Window window = getDialog().getWindow();
        if (this.style == 1) {
            view = inflater.inflate(SupportResourceIds.layout.progress_dialog_horizontal, (ViewGroup) window.findViewById(16908290), false);
            this.progressBar = (ProgressBar) view.findViewById(16908301);
            this.messageView = (TextView) view.findViewById(SupportResourceIds.id.message);
            // The bar and message view must be assigned before applyState, because the setters it
            // calls reach the bar only once the field is non-null.
            applyState();
        } else {
            view = inflater.inflate(SupportResourceIds.layout.progress_dialog_spinner, (ViewGroup) window.findViewById(16908290), false);
            // In this style the bar is held only in a local variable and the progressBar field
            // stays null. As a result every progress setter keeps buffering and the getters return
            // the buffered fields.
            ProgressBar progressBar = (ProgressBar) view.findViewById(SupportResourceIds.id.loading_progress);
            progressBar.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return 0.0f;
                }
            });
            TextView messageView = (TextView) view.findViewById(SupportResourceIds.id.message);
            // The message is copied into the view once, here; in this style later setMessage calls
            // update only the field.
            messageView.setText(this.message);
        }
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(80);
        window.setLayout(-1, -2);
        window.setDimAmount(0.5f);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.started = false;
    }

    /**
     * Buffered increments add up: two calls of 5 made before the view exists are replayed as a
     * single increment of 10.
     */
    public void incrementProgressBy(int diff) {
        if (this.progressBar != null) {
            this.progressBar.incrementProgressBy(diff);
            scheduleUpdate();
        } else {
            this.incrementProgress += diff;
        }
    }

    public void incrementSecondaryProgressBy(int diff) {
        if (this.progressBar != null) {
            this.progressBar.incrementSecondaryProgressBy(diff);
            scheduleUpdate();
        } else {
            this.incrementSecondaryProgress += diff;
        }
    }

    /**
     * It is called from the constructor, so both formats exist before any setter or handler
     * message uses them. Zero fraction digits makes every percentage a whole number.
     */
    public final void initDefaults() {
        this.progressFormat = "%1d/%2d";
        this.percentFormat = NumberFormat.getPercentInstance();
        this.percentFormat.setMaximumFractionDigits(0);
    }

    /**
     * The bar clamps progress to its max, so max is set before progress. Setting progress first
     * would clip it: with a buffered max of 200 and progress of 150, the default max of 100 would
     * hold progress at 100. Values of zero or below are not replayed, and the bar keeps its
     * defaults for them. The final scheduleUpdate refreshes the percentage text once, after all
     * values are in place.
     */
    public final void applyState() {
        if (this.max > 0) {
            setMax(this.max);
        }
        if (this.progress > 0) {
            setProgress(this.progress);
        }
        if (this.secondaryProgress > 0) {
            setSecondaryProgress(this.secondaryProgress);
        }
        if (this.incrementProgress > 0) {
            incrementProgressBy(this.incrementProgress);
        }
        if (this.incrementSecondaryProgress > 0) {
            incrementSecondaryProgressBy(this.incrementSecondaryProgress);
        }
        this.progressDrawable = getActivity().getResources().getDrawable(SupportResourceIds.drawable.progress_horizontal);
        if (this.progressDrawable != null) {
            setProgressDrawable(this.progressDrawable);
        }
        if (this.indeterminateDrawable != null) {
            setIndeterminateDrawable(this.indeterminateDrawable);
        }
        if (this.message != null) {
            setMessage(this.message);
        }
        // Unlike the numeric values, the indeterminate flag is always reapplied, even when it is
        // false.
        setIndeterminate(this.indeterminate);
        scheduleUpdate();
    }

    public boolean isIndeterminate() {
        return this.progressBar != null ? this.progressBar.isIndeterminate() : this.indeterminate;
    }

    public final void scheduleUpdate() {
        // A message is sent only when no message 0 is already queued, so a burst of setter calls
        // leads to a single rebuild of the text.
        if (this.style == 1 && this.updateHandler != null && !this.updateHandler.hasMessages(0)) {
            this.updateHandler.sendEmptyMessage(0);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (this.progressBar != null) {
            this.progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (this.progressBar != null) {
            this.progressBar.setIndeterminateDrawable(d);
        } else {
            this.indeterminateDrawable = d;
        }
    }

    public void setMax(int max) {
        if (this.progressBar != null) {
            this.progressBar.setMax(max);
            scheduleUpdate();
        } else {
            this.max = max;
        }
    }

    /**
     * The message must be non-null, because toString() is called on it. It is stored as a String
     * and returned as this, so calls can be chained.
     */
    public ProgressDialogFragment setMessage(CharSequence message) {
        if (this.style == 1 && this.messageView != null) {
            this.message = message.toString();
            this.messageView.setText(message);
        } else {
            this.message = message.toString();
        }
        return this;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Each of these lifecycle overrides calls the superclass first and then reports the event
     * through FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
