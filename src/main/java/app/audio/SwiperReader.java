/*
 * Drives an audio-jack card reader built around one shared ReaderContext. init() creates the
 * SampleQueue, CardDetector, HeadsetMonitor, DecodeController and ManchesterAudioSender and
 * registers a HeadsetReceiver. open() calls begin(), which checks for a plugged headset and then
 * startDetect() starts the detector, decoder and sender along with a 10-second timeout.
 * sendCommand() wraps data into a framed packet for the transmitter, splitting data longer than
 * blockSize into rounds. close() resets the context and stops the workers.
 */
package app.audio;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.device3.DeviceManager;
import app.config.DeviceConfig;

import java.util.Timer;
import java.util.TimerTask;

public final class SwiperReader extends DeviceManager {
    /**
     * Maximum data bytes per frame in sendCommand; it is static, so setTimeout on any instance
     * changes it for all of them.
     */
    public static int blockSize = 250;
    /**
     * Recomputed by every successful sendCommand from the size of the prepared transmit buffer.
     */
    public static int sendDelay;
    public HeadsetReceiver receiver = null;
    /**
     * 0 after init or close, 1 when begin finds no headset, 2 once startDetect runs; startDetect
     * refuses while this is 2 or 3.
     */
    public int status;
    public SampleQueue readerState = null;
    public CardDetector detector = null;
    public ManchesterAudioSender transmitter = null;
    public DecodeController decodeController = null;
    public HeadsetMonitor headsetMonitor = null;
    public Context appContext = null;
    public DeviceConfig listener;
    public boolean enabled;
    public int attempts = 0;
    /**
     * Last framed packet handed to the transmitter; close clears it together with pendingData and
     * pendingFrame.
     */
    public byte[] encodedFrame = null;
    /**
     * Whole payload kept when sendCommand has to send it in several rounds; it is null for
     * single-block sends.
     */
    public byte[] pendingData = null;
    public byte[] pendingFrame = null;
    public ReaderContext swiperContext = null;
    public int readerType = 1;
    public com.renletro.swiper.CSwiperControllerState state = com.renletro.swiper.CSwiperControllerState.STATE_IDLE;
    /**
     * Set from begin's argument; when false begin starts the ReaderContext itself, and it decides
     * whether close resets state before or after stopping the workers.
     */
    public boolean autoDetect = false;
    public String pendingTag = "";
    public Timer timeoutTimer = null;
    public TimerTask timeoutTask = null;
    public boolean headsetPlugged = false;

    public SwiperReader(Context context, DeviceConfig config) {
        this(context, config, 1);
    }

    /**
     * Only type 1 is accepted, and the check throws before any field is set; swiperContext is
     * built before init() because init hands it to every worker.
     */
    public SwiperReader(Context context, DeviceConfig config, int type) {
        if (type != 1) {
            throw new IllegalStateException("Reader Type Error");
        }
        this.readerType = type;
        this.listener = config;
        this.appContext = context;
        this.swiperContext = new ReaderContext(this, context);
        init();
    }

    public static int getAttempts(SwiperReader swiperReader) {
        return swiperReader.attempts;
    }

    public static SampleQueue getState(SwiperReader swiperReader) {
        return swiperReader.readerState;
    }

    public static ManchesterAudioSender getTransmitter(SwiperReader swiperReader) {
        return swiperReader.transmitter;
    }

    public static com.renletro.swiper.CSwiperControllerState getReaderState(SwiperReader swiperReader) {
        return swiperReader.state;
    }

    public static int getSendDelay() {
        return sendDelay;
    }

    public static boolean isEnabled(SwiperReader swiperReader) {
        return swiperReader.enabled;
    }

    public static int getBlockSize() {
        return blockSize;
    }

    public static byte[] getEncodedFrame(SwiperReader swiperReader) {
        return swiperReader.encodedFrame;
    }

    public static int getStatus(SwiperReader swiperReader) {
        return swiperReader.status;
    }

    public static void setSendDelay(int i) {
        sendDelay = i;
    }

    public static void setStatus(SwiperReader swiperReader, int value) {
        swiperReader.status = value;
    }

    public static void setEncodedFrame(SwiperReader swiperReader, byte[] bArr) {
        swiperReader.encodedFrame = bArr;
    }

    public static HeadsetMonitor getHeadsetMonitor(SwiperReader swiperReader) {
        return swiperReader.headsetMonitor;
    }

    public static void setPendingFrame(SwiperReader swiperReader, byte[] bArr) {
        swiperReader.pendingFrame = bArr;
    }

    public static void setAttempts(SwiperReader swiperReader, int value) {
        swiperReader.attempts = value;
    }

    public static void setReaderState(SwiperReader swiperReader, com.renletro.swiper.CSwiperControllerState state) {
        swiperReader.state = state;
    }

    public static void setPendingTag(SwiperReader swiperReader, String value) {
        swiperReader.pendingTag = value;
    }

    public static void setHeadsetPlugged(SwiperReader swiperReader, boolean value) {
        swiperReader.headsetPlugged = value;
    }

    public static void setPendingData(SwiperReader swiperReader, byte[] bArr) {
        swiperReader.pendingData = bArr;
    }

    // Frame layout: 0xA5, mode | length high nibble, length low byte, data, checksum, 0x5A
    public static byte[] encodeFrame(byte[] data, byte mode) {
        // The frame holds five bytes plus the data: start byte, mode and length-high byte,
        // length-low byte, data, checksum, end byte. For example, 3 data bytes with mode 0x60 give
        // frame[1] = 0x60, frame[2] = 3 and 8 bytes in all.
        byte[] frame = new byte[(data.length + 5)];
        frame[0] = (byte) -91;
        // The top nibble carries the mode and the bottom nibble carries bits 8 to 11 of the data
        // length.
        frame[1] = (byte) ((mode & 240) | ((data.length >> 8) & 15));
        frame[2] = (byte) (data.length & 255);
        System.arraycopy(data, 0, frame, 3, data.length);
        // The checksum starts at index 1, so the 0xA5 start byte is left out of it.
        frame[data.length + 3] = Checksum.compute(frame, 1, data.length + 3);
        frame[data.length + 4] = (byte) 90;
        return frame;
    }

    public static ReaderContext getContext(SwiperReader swiperReader) {
        return swiperReader.swiperContext;
    }

    public static DeviceConfig getListener(SwiperReader swiperReader) {
        return swiperReader.listener;
    }

    public static byte[] getPendingData(SwiperReader swiperReader) {
        return swiperReader.pendingData;
    }

    public static byte[] getPendingFrame(SwiperReader swiperReader) {
        return swiperReader.pendingFrame;
    }

    public static boolean isHeadsetPlugged(SwiperReader swiperReader) {
        return swiperReader.headsetPlugged;
    }

    public static void cancelTimeoutOf(SwiperReader swiperReader) {
        swiperReader.stopTimeout();
    }

    /**
     * Replaces any pending timeout with a new Timer that runs TimeoutTask once after 10000 ms.
     * Each call creates a new Timer, and stopTimeout cancels it.
     */
    public final void startTimeout(boolean enable) {
        if (this.timeoutTimer != null) {
            stopTimeout();
        }
        this.timeoutTimer = new Timer();
        TimeoutTask task = new TimeoutTask(this);
        this.timeoutTask = task;
        this.timeoutTimer.schedule(task, 10000L);
    }

    public final void init() {
        if (this.swiperContext.isDebug()) {
            System.out.println("MANUFACTURER: " + Build.MANUFACTURER);
            System.out.println("BRAND       : " + Build.BRAND);
            System.out.println("PRODUCT     : " + Build.PRODUCT);
            System.out.println("MODEL       : " + Build.MODEL);
            System.out.println("BOARD       : " + Build.BOARD);
            System.out.println("DEVICE      : " + Build.DEVICE);
            System.out.println("DISPLAY     : " + Build.DISPLAY);
        }
        this.state = com.renletro.swiper.CSwiperControllerState.STATE_IDLE;
        this.status = 0;
        this.readerState = new SampleQueue();
        this.detector = new CardDetector(this.swiperContext, this.readerState);
        this.headsetMonitor = new HeadsetMonitor(this.swiperContext);
        this.decodeController = new DecodeController(this.swiperContext, this.readerState);
        this.transmitter = new ManchesterAudioSender(this.swiperContext);
        setEnabled(true);
        registerHeadsetReceiver();
    }

    /**
     * The status guard keeps repeated calls from starting a second set of workers. Queued samples
     * are cleared before the workers start, so decoding never sees audio captured earlier.
     */
    public final boolean startDetect() {
        int i = this.status;
        if (i == 2 || i == 3) {
            System.out.println("runStatusChange == STATUS_DETECTING || runStatusChange == STATUS_READY");
            return false;
        }
        this.status = 2;
        this.attempts = 0;
        startTimeout(this.autoDetect);
        this.readerState.clear();
        this.detector.start();
        this.decodeController.start();
        this.transmitter.startSending();
        this.swiperContext.setTimeout(3500L);
        return true;
    }

    /**
     * Registers only once, at maximum priority, so the receiver gets media-button broadcasts ahead
     * of other receivers and can abort them; failures are only logged.
     */
    public final void registerHeadsetReceiver() {
        try {
            if (this.receiver == null) {
                this.receiver = new HeadsetReceiver(this, null);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.HEADSET_PLUG");
                filter.addAction("android.intent.action.MEDIA_BUTTON");
                filter.setPriority(Integer.MAX_VALUE);
                this.appContext.registerReceiver(this.receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared even when nothing was registered, so a later registerHeadsetReceiver
     * creates a new receiver.
     */
    public final void unregisterHeadsetReceiver() {
        try {
            if (this.receiver != null) {
                this.appContext.unregisterReceiver(this.receiver);
            }
            this.receiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopTimeout() {
        TimerTask timerTask = this.timeoutTask;
        // The timer and fields are cleared whether the task was still pending or has already run.
        if (timerTask != null) {
            timerTask.cancel();
            this.timeoutTimer.purge();
            this.timeoutTimer.cancel();
            this.timeoutTask = null;
            this.timeoutTimer = null;
        }
    }

    /**
     * Workers are stopped before the receiver is removed and the base class releases its part.
     */
    @Override
    public void release() {
        close();
        unregisterHeadsetReceiver();
        super.release();
    }

    /**
     * Stores the value as the static blockSize, which limits how much data sendCommand puts in one
     * frame.
     */
    @Override
    public void setTimeout(int timeout) {
        blockSize = timeout;
    }

    @Override
    public void updateConfig(DeviceConfig config) {
        this.listener = config;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Mirrors the enabled flag, which init sets to true.
     */
    @Override
    public boolean isReady() {
        return this.enabled;
    }

    @Override
    public com.renletro.swiper.CSwiperControllerState getStatus() {
        return this.state;
    }

    @Override
    public void open() {
        begin(false);
    }

    @Override
    public void close() {
        // Does nothing while status is 0, so a call before begin, or a second close, is harmless.
        if (this.status != 0) {
            stopTimeout();
            ReaderContext.setActive(this.swiperContext, false);
            ReaderContext.setMode(this.swiperContext, 0);
            this.swiperContext.active = false;
            ReaderContext.setLength(this.swiperContext, 0);
            ReaderContext.setRound(this.swiperContext, 0);
            this.pendingData = null;
            ReaderContext.setSending(this.swiperContext, false);
            ReaderContext.setIndex(this.swiperContext, 0);
            this.encodedFrame = null;
            ReaderContext.setReadable(this.swiperContext, false);
            this.pendingFrame = null;
            ReaderContext.setCounter(this.swiperContext, 0);
            // In auto-detect mode the reader returns to idle before the workers are stopped;
            // otherwise it returns to idle only after they have stopped.
            if (this.autoDetect) {
                this.state = com.renletro.swiper.CSwiperControllerState.STATE_IDLE;
                this.status = 0;
            }
            // This waits at most 30 ms for the decode thread, so decoding may still finish one
            // pass after close returns.
            this.decodeController.stop();
            this.headsetMonitor.stop();
            ManchesterAudioSender manchesterAudioSender = this.transmitter;
            if (manchesterAudioSender != null && manchesterAudioSender.isRunning()) {
                this.transmitter.stop();
            }
            if (this.detector.isDetecting()) {
                this.detector.stopDetect();
            }
            if (!this.autoDetect) {
                this.state = com.renletro.swiper.CSwiperControllerState.STATE_IDLE;
                this.status = 0;
            }
        }
    }

    @Override
    public boolean sendCommand(byte[] crypted) {
        boolean isLongFrame;
        byte[] bArr;
        int len = crypted.length;
        byte b;
        // Sends only when the context is readable and the transmitter is running. The flag is
        // cleared at once, so a second call fails until it is set again.
        if (!ReaderContext.isReadable(this.swiperContext) || this.transmitter == null || !this.transmitter.isRunning()) {
            return false;
        }
        ReaderContext.setReadable(this.swiperContext, false);
        // Drops queued samples so the reply is decoded from fresh audio.
        this.readerState.clear();
        if (len <= blockSize) {
            this.pendingData = null;
            ReaderContext.setRound(this.swiperContext, 0);
            ReaderContext.setLength(this.swiperContext, 0);
            ReaderContext.setAwaitingAck(this.swiperContext, false);
            // Index 0 is reserved and set to 17 below; the payload follows it. A single block uses
            // mode 0x60, or 0x70 for a long frame.
            byte[] in = new byte[(crypted.length + 1)];
            System.arraycopy(crypted, 0, in, 1, crypted.length);
            if (ReaderContext.isLongFrame(this.swiperContext)) {
                isLongFrame = true;
            } else {
                isLongFrame = false;
            }
            b = (byte) 96;
            if (isLongFrame) {
                b = (byte) 112;
            }
            bArr = in;
        } else {
            // Data larger than one block is sent in rounds; only the first block goes out now
            this.pendingData = crypted;
            ReaderContext.setRound(this.swiperContext, 0);
            // The round count is the ceiling of length over blockSize. For example, 600 bytes with
            // a blockSize of 250 give 3 rounds, and this first frame carries bytes 0 to 249.
            ReaderContext.setLength(this.swiperContext, crypted.length % blockSize != 0 ? (crypted.length / blockSize) + 1 : crypted.length / blockSize);
            ReaderContext.setAwaitingAck(this.swiperContext, false);
            bArr = new byte[(blockSize + 1)];
            System.arraycopy(crypted, 0, bArr, 1, blockSize);
            if (ReaderContext.isLongFrame(this.swiperContext)) {
                isLongFrame = true;
            } else {
                isLongFrame = false;
            }
            // Multi-round frames use mode 0xE0, or 0xF0 for a long frame, which tells them apart
            // from single blocks.
            b = (byte) -32;
            if (isLongFrame) {
                b = (byte) -16;
            }
        }
        bArr[0] = (byte) 17;
        this.encodedFrame = encodeFrame(bArr, b);
        // The delay grows with the prepared buffer. For example, a prepareBuffer result of 48000
        // gives 48000 / 96 + 800 = 1300.
        sendDelay = (this.transmitter.prepareBuffer(this.encodedFrame) / 96) + 800;
        this.swiperContext.setDelay(sendDelay);
        ReaderContext.setSending(this.swiperContext, true);
        ReaderContext.setIndex(this.swiperContext, 0);
        ReaderContext.setOffset(this.swiperContext, 0);
        return true;
    }

    /**
     * Registering a null receiver registers nothing and just returns the current sticky
     * headset-plug intent, which is then read for the plugged state.
     */
    @Override
    public boolean isOpen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        return HeadsetMonitor.isPluggedIn(this.appContext.registerReceiver(null, filter));
    }

    @Override
    public DeviceConfig getConfig() {
        return this.listener;
    }

    /**
     * Starts only from STATE_IDLE. The headset monitor is started before the headset check, and
     * with no headset status becomes 1 and begin returns false without starting detection.
     */
    public final boolean begin(boolean isDetect) {
        if (this.state != com.renletro.swiper.CSwiperControllerState.STATE_IDLE) {
            System.out.println("status != CSwiperControllerState.STATE_IDLE");
            return false;
        }
        ReaderContext.setTag(this.swiperContext, "");
        ReaderContext.setCount(this.swiperContext, 0);
        this.swiperContext.active = false;
        this.autoDetect = isDetect;
        this.headsetMonitor.start();
        if (!isOpen()) {
            this.status = 1;
            return false;
        }
        if (!this.autoDetect) {
            this.swiperContext.start();
        }
        return startDetect();
    }



}
