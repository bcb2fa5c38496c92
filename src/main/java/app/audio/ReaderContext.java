package app.audio;

import android.content.Context;

import app.config.DeviceConfig;

import com.renletro.swiper.CSwiperControllerState;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shared state of one SwiperReader and the handler of its events: sync found, frame decoded,
 * frame sent, headset changes and failures. It moves the reader between its states and passes
 * the outcome to the reader's DeviceConfig.
 */
public final class ReaderContext {
    /** Resends of an unanswered frame before the send is given up. */
    public static final int MAX_RESENDS = 2;
    public final SwiperReader reader;
    public final Context appContext;
    public boolean active;
    public int mode;
    /** Blocks of a multi-block send, and the block now sent. */
    public int length;
    public int round;
    public volatile boolean sending;
    public int index;
    public int offset;
    /** True when a command may be sent: the reader is ready and no answer is outstanding. */
    public volatile boolean readable;
    public int counter;
    public boolean awaitingAck;
    public boolean longFrame;
    /** How long an answer to a sent frame may take, in ms. */
    public int delay;
    public long timeout;
    public String tag = "";
    public int count;
    public Timer watchdog;

    public ReaderContext(SwiperReader reader, Context appContext) {
        this.reader = reader;
        this.appContext = appContext;
    }

    public static void setActive(ReaderContext c, boolean v) { c.active = v; }
    public static void setMode(ReaderContext c, int v) { c.mode = v; }
    public static void setLength(ReaderContext c, int v) { c.length = v; }
    public static void setRound(ReaderContext c, int v) { c.round = v; }
    public static void setSending(ReaderContext c, boolean v) { c.sending = v; }
    public static boolean isSending(ReaderContext c) { return c.sending; }
    public static void setIndex(ReaderContext c, int v) { c.index = v; }
    public static void setOffset(ReaderContext c, int v) { c.offset = v; }
    public static void setReadable(ReaderContext c, boolean v) { c.readable = v; }
    public static boolean isReadable(ReaderContext c) { return c.readable; }
    public static void setCounter(ReaderContext c, int v) { c.counter = v; }
    public static void setAwaitingAck(ReaderContext c, boolean v) { c.awaitingAck = v; }
    public static boolean isLongFrame(ReaderContext c) { return c.longFrame; }
    public static void setTag(ReaderContext c, String v) { c.tag = v; }
    public static void setCount(ReaderContext c, int v) { c.count = v; }

    public DeviceConfig config() {
        return SwiperReader.getListener(reader);
    }

    public boolean isDebug() {
        DeviceConfig config = config();
        return config != null && config.debug;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /** A manual open: the context takes events from now on. */
    public void start() {
        active = true;
        counter = 0;
    }

    public void onSyncFound() {
        SwiperReader.setReaderState(reader, CSwiperControllerState.STATE_DECODING);
        config().onDecoding();
    }

    /** Called by the sender once a frame has been played: waits delay ms for its answer. */
    public synchronized void onSent() {
        stopWatchdog();
        final int sentCounter = count;
        watchdog = new Timer();
        watchdog.schedule(new TimerTask() {
            @Override
            public void run() {
                onNoAnswer(sentCounter);
            }
        }, delay);
    }

    public synchronized void onNoAnswer(int sentCounter) {
        if (sentCounter != count || SwiperReader.getStatus(reader) != 3) {
            return;
        }
        if (counter < MAX_RESENDS) {
            counter++;
            sending = true;
        } else {
            counter = 0;
            SwiperReader.setPendingData(reader, null);
            readable = true;
            onResult(new PlaybackStatus(-3, "no answer from the reader"));
        }
    }

    public synchronized void onDecoded(DecodeResult result) {
        count++;
        stopWatchdog();
        counter = 0;
        int status = SwiperReader.getStatus(reader);
        if (result.getErrorCode() != 0) {
            SwiperReader.setReaderState(reader, status == 3 ? CSwiperControllerState.STATE_READY : CSwiperControllerState.STATE_WAITING_FOR_DEVICE);
            // The error ends any command awaiting its answer, so a ready reader takes the next one.
            SwiperReader.setPendingData(reader, null);
            readable = status == 3;
            config().onError(result.getErrorCode(), "bad frame");
            return;
        }
        if (status == 2) {
            // The reader answered the power tone.
            SwiperReader.cancelTimeoutOf(reader);
            SwiperReader.setStatus(reader, 3);
            SwiperReader.setReaderState(reader, CSwiperControllerState.STATE_READY);
            readable = true;
            config().onDeviceReady();
            return;
        }
        byte[] pending = SwiperReader.getPendingData(reader);
        if (pending != null && round + 1 < length) {
            round++;
            sendBlock(pending);
            return;
        }
        SwiperReader.setPendingData(reader, null);
        SwiperReader.setReaderState(reader, CSwiperControllerState.STATE_READY);
        readable = true;
        config().onDataReceived(result.getPayload());
    }

    /** Sends block round of a multi-block command; the last block goes in the single-block mode. */
    public void sendBlock(byte[] pending) {
        int blockSize = SwiperReader.getBlockSize();
        int from = round * blockSize;
        int n = Math.min(blockSize, pending.length - from);
        byte[] in = new byte[n + 1];
        in[0] = (byte) 17;
        System.arraycopy(pending, from, in, 1, n);
        boolean last = round + 1 >= length;
        byte frameMode = (byte) (last ? (longFrame ? 112 : 96) : (longFrame ? -16 : -32));
        byte[] frame = SwiperReader.encodeFrame(in, frameMode);
        SwiperReader.setEncodedFrame(reader, frame);
        SwiperReader.setSendDelay((SwiperReader.getTransmitter(reader).prepareBuffer(frame) / 96) + 800);
        delay = SwiperReader.getSendDelay();
        sending = true;
    }

    public void onResult(PlaybackStatus status) {
        if (status.code == -2) {
            // No answer to the power tone.
            reader.close();
        }
        config().onError(status.code, status.message);
    }

    public void onHeadsetInserted() {
        config().onHeadsetChanged(true);
        if (SwiperReader.getStatus(reader) == 1) {
            reader.begin(false);
        }
    }

    public void onHeadsetRemoved() {
        config().onHeadsetChanged(false);
        reader.close();
    }

    public synchronized void stopWatchdog() {
        if (watchdog != null) {
            watchdog.cancel();
            watchdog = null;
        }
    }
}
