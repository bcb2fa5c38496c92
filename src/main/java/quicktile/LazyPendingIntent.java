/*
 * Holds the inputs for a PendingIntent together with the PendingIntent built from them. The
 * constructor stores every field and then calls build. build picks PendingIntentFactory.create
 * when options is null and createWithOptions otherwise, and the result is kept in pendingIntent.
 * QsTileLauncher.launch reads getPendingIntent on API 34 and later, and getIntent below that.
 */
package quicktile;

import compat.PendingIntentFactory;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LazyPendingIntent {

    public final Context       context;
    public final int           requestCode;
    public final Intent        intent;
    public final int           flags;
    public final Bundle        options;
    public final boolean       immutable;
    public final PendingIntent pendingIntent;

    public LazyPendingIntent(
            final Context context,
            final int requestCode,
            final Intent intent,
            final int flags,
            final boolean immutable
    ) {
        // Passes null options, so build takes the create branch.
        this(context, requestCode, intent, flags, null, immutable);
    }

    public LazyPendingIntent(
            final Context context,
            final int requestCode,
            final Intent intent,
            final int flags,
            final Bundle options,
            final boolean immutable
    ) {
        this.context = context;
        this.requestCode = requestCode;
        this.intent = intent;
        this.flags = flags;
        this.options = options;
        this.immutable = immutable;
        // Must stay after the assignments: build reads the fields, and called earlier it would see
        // null and zero defaults.
        this.pendingIntent = build();
    }

    /**
     * Each call asks PendingIntentFactory again; pendingIntent keeps only the result built in the
     * constructor.
     */
    public final PendingIntent build() {
        return options == null
                ? PendingIntentFactory.create(
                        context, requestCode,
                        intent, flags, immutable
                )
                : PendingIntentFactory.createWithOptions(
                        context, requestCode,
                        intent, flags,
                        options, immutable
                );
    }

    public Context getContext() {
        return context;
    }

    public int getFlags() {
        return flags;
    }

    public Intent getIntent() {
        return intent;
    }

    public Bundle getOptions() {
        return options;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isImmutable() {
        return immutable;
    }
}
