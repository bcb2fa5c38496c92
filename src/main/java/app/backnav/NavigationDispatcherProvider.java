package app.backnav;

import androidx.navigationevent.NavigationEventDispatcher;

import nullness.NotNullMarker;

/**
 * Provides access to {@link NavigationEventDispatcher}.
 */
public interface NavigationDispatcherProvider {

    /**
     * Returns the NavigationEventDispatcher.
     */
    @NotNullMarker
    NavigationEventDispatcher getNavigationEventDispatcher();
}
