/*
 * Shows or clears a full-window tip overlay each time an activity is created or resumed on a
 * fold-screen device. A static list names the activity classes that get the inner-screen tip while
 * the device is not folded, and every instance shares that list. Otherwise an outer-screen tip
 * appears when the device is folded and the activity is not in a normal window. Any earlier
 * overlay is removed first, so refreshTip leaves at most one of its tips on a window.
 */
package screen.tip;

import android.app.Activity;

import com.miui.supportlite.R;
import com.miui.supportlite.window.WindowChangeAspect;
import com.xiaomi.jr.common.utils.MiuiUtil;

import listener.ActivityTipListener;

import java.util.ArrayList;
import java.util.List;

public class FoldScreenTipHandler implements ActivityTipListener {

    /**
     * Matched by exact class in showInnerScreenTip, so a subclass of a registered activity does
     * not match. Adding a class twice stores a duplicate entry, which contains still handles.
     */
    public static List<Class<? extends Activity>> innerScreenActivities = new ArrayList<>();
    
    public FoldScreenTipHandler() {
    }
    
    public static void addInnerScreenActivity(Class<? extends Activity> cls) {
        innerScreenActivities.add(cls);
    }

    /**
     * True only on a fold-screen device that is currently not folded.
     */
    public static boolean isFoldScreenUnfolded(Activity activity) {
        return MiuiUtil.isFoldScreen() && !MiuiUtil.isFoldScreenFolded(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        refreshTip(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        refreshTip(activity);
    }

    public final boolean showInnerScreenTip(Activity activity) {
        // Unlike isFoldScreenUnfolded, this does not check that the device is a fold screen; it
        // relies only on the folded state.
        boolean isInnerScreenActivity = innerScreenActivities.contains(activity.getClass()) && !MiuiUtil.isFoldScreenFolded(activity);
        WindowChangeAspect.debug("showInnerScreenTip=" + isInnerScreenActivity);
        if (isInnerScreenActivity) {
            TipViewHelper.showTipView(activity, R.drawable.M2);
            return true;
        }
        return false;
    }

    public final void showOuterScreenTip(Activity activity) {
        boolean show = MiuiUtil.isFoldScreenFolded(activity) && !MiuiUtil.isInNormalWindow(activity);
        WindowChangeAspect.debug("showOuterScreenTip=" + show);
        if (show) {
            TipViewHelper.showTipView(activity, R.drawable.N2);
        }
    }
    public final void refreshTip(Activity activity) {
        TipViewHelper.removeTipView(activity);
        // The inner tip takes priority, and the outer tip is tried only when the inner one was not
        // shown, so the two never appear together.
        if (!showInnerScreenTip(activity)) {
            showOuterScreenTip(activity);
        }
    }

}
