package com.xiaomi.mimobile.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the system would: the launcher intent, a deep link resolved through the
 * manifest, or a component name; then follows each activity the app starts in turn.
 */
public final class AppDriver {
    public final List<Activity> activities = new ArrayList<>();

    public static Intent intentFor(String start) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent;
        if (start == null || start.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        } else if (start.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
        } else {
            return new Intent().setComponent(new ComponentName(pkg, start.startsWith(".") ? pkg + start : start));
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalArgumentException("no activity of the manifest takes " + start);
        }
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Launches the intent, then each activity started after it, up to a bound. */
    public Activity launch(Intent intent) throws ClassNotFoundException {
        for (int i = 0; intent != null && i < 8; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activities.add(Robolectric.buildActivity(type, intent).setup().get());
            shadowOf(Looper.getMainLooper()).idle();
            intent = next();
        }
        return top();
    }

    /**
     * Lets the app run for a span of its clock as on a phone: the clock moves in 50 ms steps while the app's other
     * threads work (as ServerRule.waitFor does); then follows an activity the app started meanwhile.
     */
    public Activity run(Duration span) throws Exception {
        for (long t = 0; t < span.toMillis(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        Intent intent = next();
        return intent != null ? launch(intent) : top();
    }

    /** Taps the view of the newest screen whose id has this name. */
    public void tap(String id) {
        Activity a = top();
        a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
    }

    /** The next activity of this app started so far; system screens (a permission request) are passed over. */
    private static Intent next() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())));
        return intent;
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return activities.get(activities.size() - 1);
    }

    public static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The texts a person sees: the activity's, then those of the dialogs over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        for (Dialog d : dialogs()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity and the dialogs over it into a PNG. */
    public void screenshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
