/*
 * Runs when SwiperReader's 10-second timeout elapses and reports a PlaybackStatus with code -2 to
 * its ReaderContext.
 */
package app.audio;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final SwiperReader reader;

    public TimeoutTask(SwiperReader swiperReader) {
        this.reader = swiperReader;
    }

    @Override
    public void run() {
        SwiperReader.getContext(this.reader).onResult(new PlaybackStatus(-2, "上电响应失败"));
    }
}
