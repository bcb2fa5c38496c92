package material.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;

/** Forwards touches outside the inset dialog content to the dialog. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {

    @NonNull
    public final Dialog dialog;

    public final int insetLeft;
    public final int insetTop;
    /**
     * The window touch slop for the dialog's context. Below API 28 it sets how far outside the
     * window the forwarded event is placed.
     */
    public final int touchSlop;

    /**
     * @param dialog The dialog that receives the touches outside its content.
     * @param insets The insets the dialog window content is inset by, in pixels.
     */
    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect insets) {
        this.dialog = dialog;
        insetLeft = insets.left;
        insetTop = insets.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {
        View contentView = view.findViewById(android.R.id.content);

        // Content bounds in decor view coordinates. For example, insetLeft 24, content left 0 and
        // width 300 give x from 24 to 324.
        float left = insetLeft + contentView.getLeft();
        float right = left + contentView.getWidth();
        float top = insetTop + contentView.getTop();
        float bottom = top + contentView.getHeight();
        RectF content = new RectF(left, top, right, bottom);

        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Touches inside the content return false, so the view handles them normally.
        if (content.contains(x, y)) {
            return false;
        }

        // A copy is forwarded so the original event stays unmodified.
        MotionEvent eventCopy = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            eventCopy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28 every forwarded event becomes ACTION_DOWN, which replaces the
        // ACTION_OUTSIDE set above. With touchSlop 16 the point is (-17, -17).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Move the event outside the window bounds, past the touch slop
            eventCopy.setAction(MotionEvent.ACTION_DOWN);
            eventCopy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        view.performClick();
        // The dialog's own touch handling decides the return value.
        return dialog.onTouchEvent(eventCopy);
    }
}
