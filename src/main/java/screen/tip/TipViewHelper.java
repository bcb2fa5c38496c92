/*
 * Adds and removes one full-window image overlay on an activity's decor view. A reference to the
 * overlay is kept in a tag on the decor view, so a later call can find and remove it. Both methods
 * cast the decor view to FrameLayout.
 */
package screen.tip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.supportlite.R;
import com.miui.supportlite.window.WindowChangeAspect;

public class TipViewHelper {

    public static void removeTipView(Activity activity) {
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // The tag holds the overlay added by showTipView; null means no overlay from this helper
        // is present.
        View tipView = ((View) decorView.getTag(R.id.v2));
        WindowChangeAspect.debug("removeTipView: " + (tipView != null) + ". decorView:" + decorView.hashCode());
        if (tipView != null) {
            ViewGroup parent = (ViewGroup) tipView.getParent();
            if (parent != null) {
                parent.removeView(tipView);
            }
            // Clearing the tag keeps a second remove from acting on an already detached view.
            decorView.setTag(R.id.v2, null);
        }
    }

    /**
     * Does not remove an existing overlay. Two calls without removeTipView add two views, and the
     * tag keeps only the second, so callers remove first.
     */
    public static void showTipView(Activity activity, int drawableId) {
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();

        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.drawable.L2);
        imageView.setImageResource(drawableId);

        // Full-screen clickable overlay that swallows touches to the content below
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setClickable(true);
        decorView.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Stored so that removeTipView can find this overlay later.
        decorView.setTag(R.id.v2, imageView);
    }
}
