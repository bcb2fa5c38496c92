/*
 * Shows or clears a tip overlay on tablet activities. On each create or resume it removes any
 * existing overlay. It then adds one for listed activity classes that are not in a normal window.
 */
package screen.tip;

import android.app.Activity;

import com.miui.supportlite.R;
import com.xiaomi.jr.common.utils.DeviceHelper;
import com.xiaomi.jr.common.utils.MiuiUtil;

import listener.ActivityTipListener;

import java.util.ArrayList;
import java.util.List;

public class TabletTipHandler implements ActivityTipListener {

    /**
     * Shared by every instance and matched by exact class.
     */
    public static List<Class<? extends Activity>> tabletActivities = new ArrayList<>();

    public TabletTipHandler() {
    }

    public static void addTabletActivity(Class<? extends Activity> cls) {
        tabletActivities.add(cls);
    }

    /**
     * showTabletTip does not consult this method or IS_TABLET; it checks only the list and the
     * window mode.
     */
    public static boolean isTabletFloating(Activity activity) {
        return DeviceHelper.IS_TABLET && !MiuiUtil.isInNormalWindow(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        refreshTip(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        refreshTip(activity);
    }


    private void refreshTip(Activity activity) {
        // Removing first keeps repeated resumes from stacking overlays on the same window.
        TipViewHelper.removeTipView(activity);
        showTabletTip(activity);
    }

    public final void showTabletTip(Activity activity) {
        boolean show = tabletActivities.contains(activity.getClass()) && !MiuiUtil.isInNormalWindow(activity);
        if (show) {
            TipViewHelper.showTipView(activity, R.drawable.N2);
        }
    }
}
