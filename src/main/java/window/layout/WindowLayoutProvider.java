/*
 * Contract for registering and removing listeners that receive WindowLayoutInfo updates on a given
 * Executor; isSupported returns false unless an implementation overrides it.
 */
package window.layout;

import androidx.annotation.NonNull;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import java.util.concurrent.Executor;

public interface WindowLayoutProvider {
    void addWindowLayoutListener(@NonNull Context context, @NonNull Executor executor, @NonNull Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutListener(@NonNull Consumer<WindowLayoutInfo> consumer);

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    default boolean isSupported() {
        return false;
    }
}
