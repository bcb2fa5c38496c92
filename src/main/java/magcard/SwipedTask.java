/*
 * Runnable that SwipeListenerBridge.onSwiped posts to the main thread, carrying the track data.
 * When it runs, it looks up the bridge's callback and calls onSwiped with that data.
 */
package magcard;

import com.dralero.dev.magcard.MagCardTrackData;

public class SwipedTask implements Runnable {
    public final SwipeListenerBridge owner;
    public final MagCardTrackData trackData;

    public SwipedTask(SwipeListenerBridge owner, MagCardTrackData trackData) {
        this.owner = owner;
        this.trackData = trackData;
    }

    @Override
    public void run() {
        SwipeCallback callback = SwipeListenerBridge.getCallback(owner);
        callback.onSwiped(trackData);
    }
}
