/*
 * Stores a string array under "tracks" and a separate boolean array under "hasTrack" on a wrapped
 * Intent; both setters return this for chaining.
 */
package app.pboc.intent;

import android.content.Intent;

public class TrackIntent extends IntentWrapper {
    public TrackIntent(Intent _intent) {
        super(_intent);
    }

    public TrackIntent setTracks(String[] tracks) {
        this.intent.putExtra("tracks", tracks);
        return this;
    }

    public TrackIntent setHasTrack(boolean[] hasTrack) {
        this.intent.putExtra("hasTrack", hasTrack);
        return this;
    }
}
