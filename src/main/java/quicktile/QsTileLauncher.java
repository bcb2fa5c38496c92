package quicktile;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.TileService;

import androidx.annotation.RestrictTo;

import androidx.annotation.RequiresApi;

/**
 * Starts a quick settings tile's target, choosing the path by platform version.
 */
public class QsTileLauncher {

    /**
     * Static, so one listener serves every tile. While it is set it takes over both version paths,
     * and nothing is started directly.
     */
    public static LaunchCallback listener;

    /**
     * Launches the tile's intent, through the registered {@link LaunchCallback} if one is set
     *
     * Otherwise, depending on version, will call: {
     *
     *      {@link Api34Launcher#startActivity(TileService, PendingIntent)}
     *               or
     *      {@link Api24Launcher#startActivity(TileService, Intent)}
     *
     * }
     *
     * @param service {@link TileService} subclass
     * @param intent  wrapper holding the {@link PendingIntent} and {@link Intent} to launch
     * */
    public static void launch(final TileService service, final LazyPendingIntent intent) {
        // From API 34 only the PendingIntent is launched, and below that only the plain Intent.
        // The wrapper always carries both, so either branch has what it needs.
        if (Build.VERSION.SDK_INT >= 34) {
            if (listener != null) {
                listener.onPendingIntentLaunch(intent.getPendingIntent());
            } else
                Api34Launcher.startActivity(service, intent.getPendingIntent());

        } else {
            if (listener != null) {
                listener.onIntentLaunch(intent.getIntent());
            } else
                Api24Launcher.startActivity(service, intent.getIntent());
        }
    }

    @RequiresApi(24)
    public static class Api24Launcher {

        /**
         * Starts {@link Intent}
         *
         * @param service {@link TileService} subclass
         * @param intent  {@link Intent} to launch
         *
         * @apiNote Not to be confused with {@link Api34Launcher#startActivity(TileService, PendingIntent)}
         * */
        public static void startActivity(
                final TileService service,
                final Intent intent
        ) { service.startActivityAndCollapse(intent); }
    }

    @RequiresApi(34)
    public static class Api34Launcher {

        /**
         * Starts {@link PendingIntent}
         *
         * @param service {@link TileService} subclass
         * @param intent  {@link PendingIntent} to launch
         *
         * @apiNote Not to be confused with {@link Api24Launcher#startActivity(TileService, Intent)}
         * */
        public static void startActivity(
                final TileService service,
                final PendingIntent intent
        ) { service.startActivityAndCollapse(intent); }
    }

    /**
     * One method for each version branch. A launch calls only the method that matches the running
     * version.
     */
    public interface LaunchCallback {
        void onPendingIntentLaunch(final PendingIntent intent);
        void onIntentLaunch(final Intent intent);
    }

    /**
     * The listener stays in place for all later launches from every tile until clearListener is
     * called.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void setListener(final LaunchCallback l) { listener = l; }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void clearListener() { listener = null; }
}
