/*
 * App-side receiver of swipe events, called on the main thread when events arrive through
 * SwipeListenerBridge.
 */
package magcard;

import com.dralero.dev.magcard.MagCardTrackData;

public interface SwipeCallback {

    void onSwiped(MagCardTrackData data);

    void onStopped();

    void onError(int errorCode, String msg);
}
