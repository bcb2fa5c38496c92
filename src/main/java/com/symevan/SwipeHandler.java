/*
 * Drives a card reader attached through the headset jack. It follows headset connection, starts
 * and stops a SignalPlayer, a RecordingTask with its DecoderThread and an optional AudioSender for
 * commands, and reports state, replies and card messages to registered DeviceListener objects.
 * Settings live in one DeviceConfig that every start reads and writes; autoConfigure and
 * tryConfiguration search the current FrequencyTable for settings that leave the reader detected
 * and ready. Public methods are synchronized on this object, a busy flag guards start and stop,
 * and many loops spin on flags that other threads set.
 */
package com.symevan;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.device5.DeviceListener;
import app.device5.EnvReporter;
import app.device5.UsbEvent;

import app.util.AudioFormats;
import app.util.DeviceInfo;

public class SwipeHandler {

	public final static int MODE_MAG_CARD = 1;
	public final static int MODE_IC_CARD = 2;
	/**
	 * Stream identifier passed to AudioFormats when the stream is prepared, restored or fixed; it
	 * is not a mode value.
	 */
	public final static int DEVICE_SOURCE = 3;

	public final static String TAG = "SwipeHandler";

	/**
	 * Each dispatch walks this list with an iterator, so adding or removing a listener from inside
	 * a callback would break the walk with ConcurrentModificationException.
	 */
	public List listeners = new ArrayList();

	public Context context;
	public DeviceConfig config;
	public EnvReporter connector;
	/**
	 * Created only when startRecording gets a true pendingRead argument; sendCommand does nothing
	 * while it is null.
	 */
	public AudioSender decoder;

	/**
	 * Kept to MODE_MAG_CARD or MODE_IC_CARD by setMode; sendCommand switches to IC mode when the
	 * probe command is sent.
	 */
	public int mode = MODE_MAG_CARD;

	/**
	 * Changed only through onConnected and onDisconnected; isPowered reads it when power
	 * management is on.
	 */
	public boolean connected = false;
	/**
	 * True from a successful start until stopDevice; the wait loops and sendCommand depend on it.
	 */
	public boolean running = false;
	/**
	 * Set by cancel and cleared at each start; the wait loops and tryConfiguration stop early
	 * while it is set.
	 */
	public boolean cancelled = false;
	/**
	 * When set, configureDevice starts without a sender and tryConfiguration accepts detection
	 * alone.
	 */
	public boolean pendingRead = false;
	public boolean busy = false;
	public boolean polling = false;
	public boolean highSampleRate = false;
	public boolean powerManaged = true;
	/**
	 * queryWithRetry makes at most retryCount + 1 attempts.
	 */
	public int retryCount = 1;
	public int timeoutSeconds = 5;
	/**
	 * Last reply that was neither data nor failure, written by dispatchResult and polled by
	 * queryWithRetry.
	 */
	public String response = null;
	/**
	 * Gates connector.sendEnv after a successful auto-configuration.
	 */
	public boolean callbackEnabled = true;
	/**
	 * Inverse of the last muteRecording argument.
	 */
	public boolean recording = true;

	public HeadsetReceiver headsetReceiver;
	public SignalPlayer player;
	public RecordingTask audioRecorder;

	/**
	 * Runs once per connection: a call while already connected returns before touching audio or
	 * notifying anyone. Speakerphone is switched off and the stream prepared before listeners get
	 * CONNECTED.
	 */
	private void onConnected() {
		if (connected) {
			return;
		}
		connected = true;

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (am.isSpeakerphoneOn()) {
			am.setSpeakerphoneOn(false);
		}
		AudioFormats.prepareStream(context, DEVICE_SOURCE);

		List helpers = listeners;
		for (Iterator i = helpers.iterator(); i.hasNext();) {
			DeviceListener h = (DeviceListener) i.next();
			h.onStatusChanged(new UsbEvent(this, UsbEvent.CONNECTED,
					"Device is connected!"));
		}
	}

	/**
	 * Unlike onConnected there is no guard here: each call restores the stream and cancels, which
	 * stops all audio, before listeners get DISCONNECTED through onError.
	 */
	private void onDisconnected() {
		connected = false;

		AudioFormats.restoreStream(context, SwipeHandler.DEVICE_SOURCE);

		cancel();

		List helpers = listeners;
		for (Iterator i = helpers.iterator(); i.hasNext();) {
			DeviceListener h = (DeviceListener) i.next();

			h.onError(new UsbEvent(this, UsbEvent.DISCONNECTED, "Device is disconnected!"));
		}
	}

	public static void notifyDisconnected(SwipeHandler handler) {
		handler.onDisconnected();
	}

	public static void notifyConnected(SwipeHandler handler) {
		handler.onConnected();
	}

	public static Context getContext(SwipeHandler handler) {
		return handler.context;
	}

	public boolean isHighSampleRate() {
		return highSampleRate;
	}

	public boolean isSampleRate22050Hz() {
		return false;
	}

	public boolean isRecording() {
		return recording;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isDetected() {
		return config.detected;
	}

	public boolean isPendingRead() {
		return pendingRead;
	}

	public boolean isCallbackEnabled() {
		return callbackEnabled;
	}

	public boolean isSupported() {
		return false;
	}

	public boolean isReady() {
		return config.ready;
	}

	public void setReserved(boolean reserved) {
	}

	public void setReserved2(boolean reserved) {
	}

	/**
	 * Tears down the player, the sender and the recorder in that order. Each release swallows its
	 * own exception, so one failure does not stop the rest, and each reference is nulled even when
	 * it was already null. Listeners then get STATE_CHANGED through onConnected, after running is
	 * already false.
	 */
	public final synchronized void stopDevice() {

		while (busy) {
		}
		busy = true;

		SignalPlayer p = player;
		if (p != null) {
			try {
				// Clearing running asks the player thread to finish; the spin waits for it to set
				// stopped, so the track and streams are not released while it is still using them.
				if (p.running) {
					p.running = false;
					while (!p.stopped) {
					}
				}

				try {
					if (p.track != null) {
						p.track.release();
					}
				} catch (Exception e) {

				}

				p.track = null;

				try {
					if (p.sender != null) {
						p.sender.close();
					}
				} catch (Exception ex) {

				}
				p.sender = null;

				try {
					if (p.sink != null) {
						p.sink.close();
					}
				} catch (Exception ex) {

				}
				p.sink = null;
			} catch (Exception ex) {
			}
		}
		player = null;

		AudioSender d = decoder;
		if (d != null) {
			try {
				d.close();
			} catch (Exception ex) {
			}
		}
		decoder = null;

		RecordingTask r = audioRecorder;
		if (r != null) {
			try {
				// Same handshake as for the player: the recorder is released only after its thread
				// reports stopped.
				if (r.running) {
					r.running = false;
					while (!r.stopped) {
					}
				}

				try {
					if (r.recorder != null) {
						r.recorder.release();
					}
				} catch (Exception ex) {

				}

				r.recorder = null;
			} catch (Exception ex) {
			}
		}
		audioRecorder = null;

		running = false;

		List helpers = listeners;
		for (Iterator i = helpers.iterator(); i.hasNext();) {
			DeviceListener h = (DeviceListener) i.next();
			h.onConnected(new UsbEvent(this, UsbEvent.STATE_CHANGED, "Desvice is stopped!"));
		}

		busy = false;
	}

	/**
	 * Final teardown: audio is stopped, context-wide audio state released, config cleared and the
	 * receiver from initialize unregistered. Call it once, because unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is no longer registered.
	 */
	public void release() {
		this.cancel();

		AudioFormats.release(context);

		this.config.clear();
		context.unregisterReceiver(headsetReceiver);
	}

	/**
	 * 解析给定的字符串
	 * 
	 * @param obj
	 *            要解析的消息对象
	 */
	public void dispatchResult(String obj) {

		// Data- and fail-prefixed strings go out as DATA or FAILURE through onDisconnected. Any
		// other string, null included, goes to the else branch.
		if (obj != null
				&& (obj.startsWith(Commands.PREFIX_DATA) || obj
						.startsWith(Commands.PREFIX_FAIL))) {
			UsbEvent event;
			if (obj.startsWith(Commands.PREFIX_DATA)) {
				event = new UsbEvent(this, UsbEvent.DATA, obj);
			} else {
				event = new UsbEvent(this, UsbEvent.FAILURE, obj);
			}
			List helpers = listeners;
			for (Iterator i = helpers.iterator(); i.hasNext();) {
				DeviceListener h = (DeviceListener) i.next();
				h.onDisconnected(event);
			}

		} else {
			// Storing the reply is what ends the polling loop in queryWithRetry; a null obj leaves
			// response null, so that loop keeps waiting.
			response = obj;

			List helpers = listeners;
			for (Iterator i = helpers.iterator(); i.hasNext();) {
				DeviceListener h = (DeviceListener) i.next();
				h.onDataReceived(new UsbEvent(this, UsbEvent.RESPONSE, obj));
			}
		}
	}

	/**
	 * 向监听器发送加密消息
	 */
	public void dispatchMessage(String cipherCode) {

		// Each listener gets the string unchanged as a MESSAGE event through onCardInserted.
		List helpers = listeners;
		for (Iterator i = helpers.iterator(); i.hasNext();) {
			DeviceListener h = (DeviceListener) i.next();
			h.onCardInserted(new UsbEvent(this, UsbEvent.MESSAGE, cipherCode));
		}
	}

	/**
	 * cancelled is set before stopping so that any wait loop still running sees it; a detected
	 * configuration is then cleared.
	 */
	public synchronized void cancel() {
		cancelled = true;
		stopDevice();

		if (isDetected()) {
			config.clear();
		}
	}

	/**
	 * 使用当前生成的配置重新配置刷卡头。
	 * 
	 * @see #startRecording(int, int, boolean, short,short, int, short)
	 */
	public synchronized void configureDevice() {

		new ResetHelper().setEnabled(true);

		// cancel leaves cancelled true, so it is cleared next; otherwise the isPowered &&
		// !cancelled check below would never start recording.
		this.cancel();

		cancelled = false;

		// Auto-configuration runs when pending read is on but nothing is detected, or when pending
		// read is off and the reader is not ready.
		if ((isPowered() && isPendingRead() && !isDetected())
				|| (!isPendingRead() && !isReady())) {
			this.autoConfigure();
		}

		// With no detection, the first entry of each table array is used. When the reader is
		// detected but not ready, only the levels are reset to the first pair.
		if (!isDetected()) {
			FrequencyTable table = FrequencyTables.current();
			config.frequency = table.frequencies()[0];
			config.source = table.sources()[0];
			short[][] levels = table.levels();
			config.levelLow = levels[0][0];
			config.levelHigh = levels[0][1];
			config.sampleRate = table.sampleRates()[0];

		} else if (!isPendingRead() && !isReady()) {
			short[][] levels = FrequencyTables.current().levels();
			config.levelLow = levels[0][0];
			config.levelHigh = levels[0][1];
		}

		// The sender flag is the inverse of pendingRead, so a sender is created only when pending
		// read is off.
		if (this.isPowered() && !cancelled) {
			this.startRecording(config.frequency, config.source,
					!this.isPendingRead(), config.levelLow,
					config.levelHigh, config.sampleRate, config.timeout);
		}

		// Model-specific stream adjustment, applied after the start.
		if (DeviceInfo.getModel().equals("SM-T111")) {
			AudioFormats.fixStream(context, DEVICE_SOURCE);
		}

		// Logged as frequency, source, sender flag, low level, high level, sample rate.
		String device = config.frequency + "," + config.source
				+ "," + (!this.isPendingRead()) + "," + config.levelLow + ","
				+ config.levelHigh + "," + config.sampleRate;
		Log.d(TAG, device);
	}

	/**
	 * <p>
	 * 配置指定的参数并开始录制。此方法将阻止当前的工作线程，直到记录开始。
	 * </p>
	 * <p>
	 * <b>注意:</b> 不应从UI线程调用此方法。
	 * </p>
	 * 
	 * @param frequency
	 *            指示要设置的频移键控频率
	 * @param source
	 *            指示要使用的音频源
	 * @param levelLow
	 *            指示用于频移键控的“0”位的波幅
	 * @param levelHigh
	 *            指示用于频移键控的“1”位的波幅
	 * @param sampleRate
	 *            指示要使用的采样率
	 */
	public synchronized void startRecordingSimple(int frequency, int source,
			short levelLow, short levelHigh, int sampleRate) {
		new ResetHelper().setEnabled(true);

		// Equal levels give no contrast between 0 and 1 bits, so no sender is created: levels 0
		// and 0 start without one, while 0 and 32767 start with one.
		if (levelLow == levelHigh) {
			startRecording(frequency, source, false, levelLow, levelHigh,
					sampleRate, this.config.timeout);
		} else {
			startRecording(frequency, source, true, levelLow, levelHigh,
					sampleRate, this.config.timeout);
		}
	}

	/**
	 * 使用给定的参数设置刷卡头并开始录制。此方法将阻止当前的工作线程，直到记录开始。
	 * 
	 * @param frequency
	 *            指示用于频移键控的频率
	 * @param source
	 *            指示用于频移键控的音频源
	 * @param pendingRead
	 *            如果为true，则创建用于向刷卡头发送命令的发送器
	 * @param levelLow
	 *            指示在频移键控中应特别指“0”位的波幅
	 * @param levelHigh
	 *            指示在频移键控中应特别指“1”位的波幅
	 * @param sampleRate
	 *            指示要使用的采样率
	 * @param timeout
	 *            要使用的读取超时
	 */
	public synchronized void startRecording(int frequency, int source,
			boolean pendingRead, short levelLow, short levelHigh,
			int sampleRate, short timeout) {

		// Cleared first so that an earlier cancel does not cut short this start's waits;
		// stopDevice then removes anything left from the previous start.
		cancelled = false;

		stopDevice();

		// Without power (headset absent while power-managed) nothing is started.
		if (!isPowered() || isRunning()) {
			return;
		}

		while (busy) {
		}

		// busy stays true until setup ends, so a stopDevice from another path spins until the
		// start is complete.
		running = true;
		busy = true;
		config.frequency = frequency;
		config.source = source;
		config.levelLow = levelLow;
		config.levelHigh = levelHigh;
		config.sampleRate = sampleRate;
		config.timeout = timeout;

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (am.isSpeakerphoneOn()) {
			am.setSpeakerphoneOn(false);
		}
		AudioFormats.prepareStream(context, DEVICE_SOURCE);

		// Forced on for requested rates of 16000 or more: 22050 or 16000 turn it on, while 8000
		// leaves it to highSampleRate.
		boolean sampleRate22050 = highSampleRate;
		if (!sampleRate22050 && sampleRate >= 16000) {
			sampleRate22050 = true;
		}

		try {

			// Recorder and sender always use 44100 Hz; the sampleRate argument reaches only
			// SignalPlayer.
			int sr = 44100;

			// Recorder and sender take opposite sources: a primary recorder pairs with a secondary
			// sender and the reverse.
			if (source == AudioFormats.SOURCE_PRIMARY) {
				audioRecorder = new RecordingTask(frequency, sr, AudioFormats.SOURCE_PRIMARY);
				if (!pendingRead) {
					decoder = null;
				} else {
					decoder = new AudioSender(this, 1320, sr,
							AudioFormats.SOURCE_SECONDARY, levelLow, levelHigh,
							sampleRate22050);
				}

			} else {

				audioRecorder = new RecordingTask(frequency, sr, AudioFormats.SOURCE_SECONDARY);
				if (!pendingRead) {
					decoder = null;
				} else {
					decoder = new AudioSender(this, 1320, sr,
							AudioFormats.SOURCE_PRIMARY, levelLow, levelHigh,
							sampleRate22050);
				}
			}

			player = new SignalPlayer(this, sampleRate, timeout,
					"0", 6, sampleRate22050);
			// running, stopped and finished are reset before the thread starts, because stopDevice
			// and the wait below read them.
			if (!player.running) {
				player.running = true;
				player.stopped = false;
				player.finished = false;
				new Thread(new PlayerTask(player)).start();
			}

		} catch (Exception e) {
			Log.e(TAG, "Power on fail!", e);
			// busy must be cleared first; otherwise the reentrant stopDevice would spin forever on
			// this thread's own flag.
			busy = false;
			stopDevice();
			return;
		}

		String maker;
		int count;
		maker = DeviceInfo.getManufacturer();
		int sdkVersion = DeviceInfo.getSdkVersion();
		// Wait budget in milliseconds for the player: 50 only for devices below SDK 14 whose maker
		// is outside the listed names, 1000 for all others.
		if (!"samsung".equalsIgnoreCase(maker)
				&& !"coolpad".equalsIgnoreCase(maker)
				&& !"yulong".equalsIgnoreCase(maker)
				&& !"lenovo".equalsIgnoreCase(maker)
				&& !"unknown".equalsIgnoreCase(maker) && sdkVersion < 14) {
			count = 50;
		} else {
			count = 1000;
		}
		long date = System.currentTimeMillis();
		// Spins until the player finishes, power drops, a cancel arrives or the budget runs out;
		// with 1000, a player that never finishes holds this thread for one second.
		while (this.isPowered() && player != null && !player.finished
				&& !cancelled && System.currentTimeMillis() - date < count) {
		}

		if (this.isPowered()) {
			RecordingTask rec = this.audioRecorder;
			// The recorder thread starts only after the player phase and only if power is still
			// present.
			if (rec != null && !rec.running) {
				rec.running = true;
				rec.stopped = false;
				new Thread(new RecorderTask(rec)).start();
			}
		}

		// 启动接收消息通知
		if (isPowered()) {
			List helpers = listeners;
			for (Iterator i = helpers.iterator(); i.hasNext();) {
				DeviceListener h = (DeviceListener) i.next();
				h.onCardRemoved(new UsbEvent(this, UsbEvent.STATE_CHANGED,
						"Desvice is started!"));
			}
		}

		// Decoding starts on its own thread over the recorder created above, before busy is
		// released.
		new DecoderThread(this, audioRecorder).start();

		busy = false;

		if (DeviceInfo.getModel().equals("SM-T111")) {
			AudioFormats.fixStream(context, DEVICE_SOURCE);
		}
	}

	/**
	 * Starts from the first frequency, source, sample rate and level pair of the current table,
	 * always with a sender; only the timeout comes from config.
	 */
	public synchronized void startRecordingAuto() {
		new ResetHelper().setEnabled(true);

		short[][] levels;
		int frequency;
		int source;
		int sampleRate;

		FrequencyTable table = FrequencyTables.current();
		levels = table.levels();
		frequency = table.frequencies()[0];
		source = table.sources()[0];
		sampleRate = table.sampleRates()[0];

		this.startRecording(frequency, source, true, levels[0][0],
				levels[0][1], sampleRate, this.config.timeout);
	}

	/**
	 * Tries each source at the first frequency and sample rate with zero levels, no sender and
	 * timeout 600, waiting up to a second for detection each time. It returns true at the first
	 * source that is detected. callbackEnabled and ready are turned off first and stay off after
	 * return.
	 */
	public boolean scanFrequencies() {
		if (!isPowered()) {
			return false;
		}

		if (isRunning()) {
			this.cancel();
		}
		cancelled = false;

		this.setCallbackEnabled(false);
		this.setReady(false);

		int[] sampleRates = FrequencyTables.current().sampleRates();

		int[] frequencies = FrequencyTables.current().frequencies();

		int[] sources = FrequencyTables.current().sources();

		for (int i = 0; i < sources.length; i++) {

			startRecording(frequencies[0], sources[i], false, (short) 0,
					(short) 0, sampleRates[0], (short) 600);
			waitForDetection();

			stopDevice();

			if (isDetected()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Listens for headset plug and audio-becoming-noisy broadcasts; unregistering only knows the
	 * latest receiver stored here, so register once per instance.
	 */
	public void registerHeadsetReceiver() {

		headsetReceiver = new HeadsetReceiver(this, (byte) 0);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		localIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		context.registerReceiver(headsetReceiver, localIntentFilter);
	}

	public void removeListener(DeviceListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * 指示是否仅在耳机插入时才允许操作
	 * 
	 * @param enabled
	 */
	public void setPowerManaged(boolean enabled) {
		powerManaged = enabled;
	}

	public void setPolling(boolean enabled) {
		polling = enabled;
	}

	public void setHighSampleRate(boolean enabled) {
		this.highSampleRate = enabled;
	}

	public void setMode(int mode) {
		if (mode != MODE_MAG_CARD && mode != MODE_IC_CARD) {
			throw new IllegalArgumentException(
					"The mode must be SwipeHandler.MODE_MAG_CARD or SwipeHandler.MODE_IC_CARD");
		}
		this.mode = mode;
	}

	/**
	 * AudioSender.mute is a static call, not one on this handler's decoder.
	 */
	public void muteRecording(boolean enabled) {
		this.recording = !enabled;
		AudioSender.mute(enabled);
	}

	public void setDetected(boolean detected) {
		this.config.detected = detected;
	}

	public void addListener(DeviceListener listener) {
		// Duplicates are detected with equals through contains and are ignored.
		if (this.listeners.contains(listener)) {
			return;
		}
		this.listeners.add(listener);
	}

	public void setDeviceName(String deviceName) {
		this.config.deviceName = deviceName;
	}

	public final void validateCipherCode(String cipherCode) {
		// Null and empty codes throw; a code of only spaces passes here and becomes empty after
		// the trim in sendCommand.
		if (cipherCode == null || "".equals(cipherCode)) {
			throw new IllegalArgumentException("The cipher code must be not null.");
		}
	}

	public void setPendingRead(boolean pendingRead) {
		this.pendingRead = pendingRead;
	}

	/**
	 * 清除保存的检测状态
	 */
	public void resetConfig() {
		// The persisted readable and writable flags are cleared with a synchronous commit, along
		// with the in-memory detected and ready flags; other config values stay.
		DeviceConfig config = this.config;
		SharedPreferences.Editor editor = config.preferences.edit();
		editor.putBoolean("readable", false);
		editor.putBoolean("writable", false);
		editor.commit();
		config.detected = false;
		config.ready = false;
	}

	/**
	 * 
	 * @param retryCount
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/**
	 * Spins for up to 1000 ms, ending early when recording stops or power is lost; cancelled is
	 * not checked.
	 */
	public final void waitBriefly() {
		long date = System.currentTimeMillis();
		while (this.isRunning() && this.isPowered()
				&& System.currentTimeMillis() - date < 1000L) {
		}
	}

	/**
	 * 指定等待刷卡头指定消息之间的超时时间。
	 * 
	 * @param timeoutSeconds
	 *            指定的超时时间（秒）
	 */
	public void setTimeoutSeconds(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	/**
	 * Ends early once the reader is detected, or when it stops, loses power or is cancelled; at
	 * most one second.
	 */
	public final void waitForDetection() {
		long date = System.currentTimeMillis();
		while (!isDetected() && this.isRunning() && this.isPowered()
				&& !cancelled && System.currentTimeMillis() - date < 1000L) {
		}
	}

	public void setCallbackEnabled(boolean enabled) {
		this.callbackEnabled = enabled;
	}

	/**
	 * Same exits as waitForDetection, but waits for ready for up to two seconds.
	 */
	public final void waitForReady() {
		long date = System.currentTimeMillis();
		while (!isReady() && this.isRunning() && this.isPowered()
				&& !cancelled && System.currentTimeMillis() - date < 2000L) {
		}
	}

	public boolean isConnectedAndDetected() {
		return isRunning() && isDetected();
	}

	public void setReady(boolean ready) {
		this.config.ready = ready;
	}

	/**
	 * 
	 * @param cipherCode
	 */
	public void sendCommand(String cipherCode) {

		// A null or empty code throws before anything else; the call is then ignored without
		// power, while stopped, or without a sender.
		validateCipherCode(cipherCode);

		if (!this.isPowered() || !this.isRunning() || decoder == null) {
			return;
		}

		// A sender that is not yet active is started and given up to a second before the first
		// send.
		if (!decoder.isActive()) {
			decoder.start();
			waitBriefly();
		}

		int mode = getMode();
		// Sending the probe command (case-insensitive, after trimming) switches to IC-card mode;
		// nothing here switches it back.
		if (mode != MODE_IC_CARD
				&& Commands.CMD_PROBE.equalsIgnoreCase(cipherCode.trim())) {
			setMode(MODE_IC_CARD);
		}

		// Checked again because waitBriefly may have let power drop or a stop happen.
		if (this.isPowered() && this.isRunning() && decoder != null) {
			decoder.send(cipherCode.trim());
		}
	}

	/**
	 * 
	 * @param cipherCode
	 */
	public String queryWithRetry(String cipherCode) {

		// For example, retryCount 1 gives two attempts. Each attempt clears response, sends, and
		// polls every 20 ms until dispatchResult stores a reply or timeoutSeconds × 1000 ms of
		// sleeps pass: 250 polls for the default 5. It returns null at once if not running.
		for (int i = this.retryCount + 1; i > 0; i--) {

			if (!isRunning()) {
				return null;
			}

			response = null;

			this.sendCommand(cipherCode);

			int elapsed = 0;
			while (response == null && cipherCode != null
					&& elapsed < timeoutSeconds * 1000) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
				elapsed += 20;
			}

			// NAK, busy and timeout replies count as failures and trigger another attempt; after
			// the last attempt the last reply is returned, even one of these or null.
			if (response != null && !response.startsWith(Commands.PREFIX_NAK)
					&& !response.startsWith(Commands.PREFIX_BUSY)
					&& !response.startsWith(Commands.PREFIX_TIMEOUT)) {
				break;
			}

			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}

		return response;
	}

	/**
	 * 自动配置采音头
	 */
	public boolean autoConfigure() {

		// Three stages: per-model settings that are applied, briefly started and accepted without
		// a scan; a scan over sample rates, frequencies and sources through tryConfiguration; and
		// maker or model fallbacks that set config without any test.
		if (!isPowered()) {
			return false;
		}

		if (this.isRunning()) {
			this.cancel();
		}

		String maker = DeviceInfo.getManufacturer();
		String model = DeviceInfo.getModel();

		Log.d("Env", maker + "," + model);

		AutoConfig autoConfig = new AutoConfig();

		// The first maker branch enables itself before checking models, so a supported model
		// outside the listed names keeps AutoConfig's initial levels and sample rate; in the other
		// branches an unlisted model leaves autoConfig disabled.
		if ("samsung".equalsIgnoreCase(maker)
				&& BytesCodec.isSupportedModel(model)) {
			autoConfig.enabled = true;
			autoConfig.frequency = 10000;
			autoConfig.source = AudioFormats.SOURCE_PRIMARY;
			if (model.toUpperCase().indexOf("GT-I9505") >= 0) {
				// The cast wraps 32768 to -32768.
				autoConfig.levelLow = (short) 32768;
				autoConfig.levelHigh = 0;
				autoConfig.sampleRate = 16000;
			} else if (model.toUpperCase().indexOf("G530H") >= 0
					|| model.toUpperCase().indexOf("G360H") >= 0
					|| model.toUpperCase().indexOf("G316HU") >= 0) {
				autoConfig.levelLow = 0;
				autoConfig.levelHigh = -32768;
				autoConfig.sampleRate = 22050;
			} else if (model.toUpperCase().indexOf("GT-I9508") >= 0
					|| model.toUpperCase().indexOf("GT-I9158") >= 0
					|| model.toUpperCase().indexOf("SM-G7102") >= 0) {
				autoConfig.levelLow = 0;
				autoConfig.levelHigh = 32767;
				autoConfig.sampleRate = 22050;
			} else if (model.toUpperCase().indexOf("SM-G313H") >= 0) {
				autoConfig.levelLow = 32767;
				autoConfig.levelHigh = -32768;
				autoConfig.sampleRate = 22050;
			}
		} else if ("nubia".equalsIgnoreCase(maker)) {
			if ("NX503A".equalsIgnoreCase(model)) {
				autoConfig.enabled = true;
				autoConfig.frequency = 8000;
				autoConfig.source = AudioFormats.SOURCE_PRIMARY;
				autoConfig.levelLow = -32768;
				autoConfig.levelHigh = 32767;
				autoConfig.sampleRate = 22050;
			}
		} else if ("alps".equalsIgnoreCase(maker)) {
			if (model.startsWith("109v82")) {
				autoConfig.enabled = true;
				autoConfig.frequency = 10000;
				autoConfig.source = AudioFormats.SOURCE_SECONDARY;
				autoConfig.levelLow = -32768;
				autoConfig.levelHigh = 32767;
				autoConfig.sampleRate = 22050;
			}
		} else if ("BBK".equalsIgnoreCase(maker)) {
			if ("vivo Y11".equalsIgnoreCase(model)) {
				autoConfig.enabled = true;
				autoConfig.frequency = 8000;
				autoConfig.source = AudioFormats.SOURCE_PRIMARY;
				autoConfig.levelLow = -32768;
				autoConfig.levelHigh = 32767;
				autoConfig.sampleRate = 22050;
			}
		} else if ("Xiaomi".equalsIgnoreCase(maker)) {
			if ("MI 4W".equalsIgnoreCase(model)) {
				autoConfig.enabled = true;
				autoConfig.frequency = 8000;
				autoConfig.source = AudioFormats.SOURCE_PRIMARY;
				autoConfig.levelLow = 32767;
				autoConfig.levelHigh = -32768;
				autoConfig.sampleRate = 22050;
			}
		} else if ("OPPO".equalsIgnoreCase(maker)) {
			if ("R829T".equalsIgnoreCase(model)) {
				autoConfig.enabled = true;
				autoConfig.frequency = 8000;
				autoConfig.source = AudioFormats.SOURCE_PRIMARY;
				autoConfig.levelLow = 0;
				autoConfig.levelHigh = -32768;
				autoConfig.sampleRate = 22050;
			}
		} else {
			autoConfig.enabled = false;
		}

		// Marked detected and ready so that configureDevice keeps these settings and does not
		// re-enter autoConfigure.
		if (autoConfig.enabled) {
			config.frequency = autoConfig.frequency;
			config.source = autoConfig.source;
			config.levelLow = autoConfig.levelLow;
			config.levelHigh = autoConfig.levelHigh;
			config.sampleRate = autoConfig.sampleRate;
			config.timeout = 600;

			setDetected(true);
			setReady(true);
			this.startRecording(config.frequency, config.source,
					!this.isPendingRead(), config.levelLow,
					config.levelHigh, config.sampleRate, config.timeout);

			// The start is held for up to a second and then stopped; its result is not checked
			// before true is returned.
			this.waitBriefly();

			this.stopDevice();

			if (isCallbackEnabled()) {
				connector.sendEnv();
			}
			return true;
		}

		// Cleared because the cancel above may have set it, and tryConfiguration will not run
		// while it is set.
		cancelled = false;

		try {
			int[] sampleRates = FrequencyTables.current().sampleRates();
			int[] frequencies = FrequencyTables.current().frequencies();

			int[] sources = FrequencyTables.current().sources();

			waitBriefly();

			// Loop order is sample rate, then frequency, then source, and the first success
			// returns; with highSampleRate the first sample rate is skipped, so rates {8000,
			// 22050} would try only 22050.
			for (int i = 0; i < sampleRates.length; i++) {

				if (highSampleRate && i == 0) {
					continue;
				}

				for (int j = 0; j < frequencies.length; j++) {
					for (int k = 0; k < sources.length; k++) {

						// Losing power mid-scan clears both flags and gives up.
						if (!this.isPowered()) {
							setDetected(false);
							setReady(false);
							return false;
						}

						if (this.tryConfiguration(frequencies[j], sources[k],
								sampleRates[i], (short) 600)) {
							if (isCallbackEnabled()) {
								connector.sendEnv();
							}
							return true;
						}
					}
				}
			}
		} catch (Exception e0) {
		}

		// Reached when no combination worked or the scan threw; these fallbacks mark the reader
		// detected and ready without testing it.
		if ("coolpad".equalsIgnoreCase(maker)
				|| "yulong".equalsIgnoreCase(maker)
				|| (model.toLowerCase().indexOf("coolpad") >= 0)
				|| (model.toLowerCase().indexOf("yulong") >= 0)) {

			FrequencyTable table = FrequencyTables.current();

			config.frequency = table.frequencies()[0];
			config.source = table.sources()[0];
			short[][] levels = table.levels();
			config.levelLow = levels[0][0];
			config.levelHigh = levels[0][1];
			config.sampleRate = table.sampleRates()[0];

			this.setDetected(true);
			this.setReady(true);

			if (isCallbackEnabled()) {
				connector.sendEnv();
			}
			return true;
		}

		if ("unknown".equalsIgnoreCase(maker)
				&& ("B710".equalsIgnoreCase(model) || "M707-W"
						.equalsIgnoreCase(model))) {
			config.frequency = 8000;
			config.source = AudioFormats.SOURCE_SECONDARY;
			config.levelLow = 32767;
			config.levelHigh = -32768;
			config.sampleRate = 8000;

			setDetected(true);
			setReady(true);

			if (isCallbackEnabled()) {
				connector.sendEnv();
			}
			return true;
		}

		if ("huawei".equalsIgnoreCase(maker)
				&& (model.toUpperCase().indexOf("Y221") >= 0)) {
			config.frequency = 8000;
			config.source = AudioFormats.SOURCE_PRIMARY;
			config.levelLow = 0;
			config.levelHigh = 32767;
			config.sampleRate = 22050;

			setDetected(true);
			setReady(true);

			if (isCallbackEnabled()) {
				connector.sendEnv();
			}
			return true;
		}

		return false;
	}

	/**
	 * @param frequency
	 * @param source
	 * @param sampleRate
	 */
	public final boolean tryConfiguration(int frequency, int source, int sampleRate,
			short timeout) {

		// Returns true when the reader ends up detected or ready for the given frequency, source
		// and rate. Phase one listens with no sender and zero levels. If nothing is detected,
		// phase two retries with the first level pair and a start command. Unless pending read is
		// on, each level pair is then tried until both ready and detected hold.
		if (!isPowered() || cancelled) {
			return false;
		}

		short[][] levels = FrequencyTables.current().levels();

		// Both flags are cleared so that only a report made during this attempt counts.
		setDetected(false);
		setReady(false);
		startRecording(frequency, source, false, (short) 0, (short) 0,
				sampleRate, timeout);

		// 检查是否检测到刷卡头
		waitForDetection();
		stopDevice();
		waitBriefly();
		
		// 如果没有检测到，则使用默认波幅再试一次
		if (!isDetected() && isPowered()) {

			if (cancelled) {
				return false;
			}

			startRecording(frequency, source, true, levels[0][0],
					levels[0][1], sampleRate, timeout);

			waitForDetection();

			if (!isDetected() && isPowered()) {
				sendCommand(Commands.CMD_START);
				waitForReady();
			}

			stopDevice();
			if (!isDetected()) {
				return false;
			}
		}

		// In pending-read mode, detection alone is enough and no level search is done.
		if (isPendingRead() && isDetected()) {
			return true;
		}

		for (int j = 0; j < levels.length; j++) {

			short[] level = levels[j];
			if (!isPowered() || cancelled) {
				return false;
			}

			startRecording(frequency, source, true, level[0], level[1],
					sampleRate, timeout);

			sendCommand(Commands.CMD_START);
			waitForReady();

			// A second start command is sent once if the first brought no ready report.
			if (!isReady() && isPowered() && !cancelled) {
				sendCommand(Commands.CMD_START);
				waitForReady();
			}

			stopDevice();

			// For one maker with a matching device-name prefix, the first pair's ready result is
			// discarded and j is advanced, which with the loop increment skips index 1, so the
			// next attempt uses levels[2].
			if (DeviceInfo.getManufacturer().equalsIgnoreCase("htc")
					&& getDeviceName() != null
					&& getDeviceName().startsWith("iMixPay") && j == 0) {
				setReady(false);
				j += 1;
				continue;
			}

			if (isReady() && isDetected()) {
				return true;
			}
		}

		// A reader that is detected but never ready falls back to the table's first level pair and
		// is marked ready, provided a table is available.
		if (!isReady() && isDetected()) {
			if (FrequencyTables.isAvailable()) {
				short[][] lev = FrequencyTables.current().levels();
				config.levelLow = lev[0][0];
				config.levelHigh = lev[0][1];
				setReady(true);
			}
		}

		return isReady() || isDetected();
	}

	/**
	 * 获取当前的时间间隔
	 */
	public short getTimeout() {
		return config.timeout;
	}

	/**
	 * 重新自动配置采音头
	 */
	public boolean retryAutoConfigure() {
		return this.autoConfigure();
	}

	/**
	 * 获取当前交互模式
	 * 
	 * @return 取值为MODE_MAG_CARD 或 MODE_IC_CARD 常量
	 */
	public int getMode() {
		return mode;
	}

	public void unregisterHeadsetReceiver() {
		this.context.unregisterReceiver(headsetReceiver);
	}

	public short getLevelLow() {
		return config.levelLow;
	}

	public short getLevelHigh() {
		return config.levelHigh;
	}

	/**
	 * Without power management every operation acts as if the headset were connected; with it, the
	 * connected flag decides.
	 */
	public boolean isPowered() {
		if (!isPowerManaged()) {
			return true;
		}
		return connected;
	}

	public int getSource() {
		return config.source;
	}

	public int getFrequency() {
		return config.frequency;
	}

	public String getDeviceName() {
		return config.deviceName;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getSampleRate() {
		return config.sampleRate;
	}

	public int getTimeoutSeconds() {
		return timeoutSeconds;
	}

	/**
	 * Has no guard against repeat calls; each call registers another receiver.
	 */
	public final void initialize() {
		registerHeadsetReceiver();
		AudioFormats.init(context);
	}

	/**
	 * @return true if operations wait for the headset to be connected
	 */
	public boolean isPowerManaged() {
		return powerManaged;
	}

	public boolean isPolling() {
		return polling;
	}

	public SwipeHandler(Context context) {
		this.context = context;
		String className = getClass().getSimpleName();
		// Handlers whose class name starts with BleHandler or SppHandler skip this block, so their
		// connector stays null.
		if (!className.startsWith("BleHandler")
				&& !className.startsWith("SppHandler")) {
			initialize();
			connector = new EnvReporter(context, this);
		}

		// config is created after the first initialize, so initialize must not use it.
		config = new DeviceConfig(context);

		// Handlers that skipped the block above initialize here; for the others the receiver
		// already exists, so initialize is not repeated.
		if (headsetReceiver == null) {
			initialize();
		}
	}
}
