package com.symevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.device5.CommandSender;
import app.device5.DeviceListener;
import app.device5.UsbEvent;
import app.util.AudioFormats;

import devices.FskReader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwipeHandlerTest {
    private final FskReader device = new FskReader(8000, AudioFormats.SOURCE_PRIMARY, "SV-2.3");
    private final LinkedBlockingQueue<UsbEvent> data = new LinkedBlockingQueue<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, pcm, format) -> device.onPlayed(pcm, format.getSampleRate());
    private SwipeHandler handler;

    @Before
    public void setUp() throws Exception {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInShortArray(short[] buf, int off, int len, boolean blocking) {
                return device.read(record.getAudioSource(), buf, off, len);
            }
        });
        ShadowAudioTrack.addAudioDataListener(speaker);
        LocalServer.start();
        UpdateServer.envReports.clear();
    }

    @After
    public void tearDown() {
        if (handler != null) handler.release();
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void configureFindsReaderThenCommandsAndSwipeGoThroughTheJack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        handler = new SwipeHandler(app);
        handler.connector.host = "apk.example";
        handler.addListener(new DeviceListener() {
            @Override public void onConnected(UsbEvent e) { }
            @Override public void onDisconnected(UsbEvent e) { data.add(e); }
            @Override public void onDataReceived(UsbEvent e) { }
            @Override public void onError(UsbEvent e) { }
            @Override public void onCardInserted(UsbEvent e) { }
            @Override public void onCardRemoved(UsbEvent e) { }
            @Override public void onStatusChanged(UsbEvent e) { }
        });
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        assertTrue(handler.isPowered());

        handler.configureDevice();
        assertTrue(handler.isDetected() && handler.isReady() && handler.isRunning());
        assertEquals(8000, handler.getFrequency());
        assertEquals(AudioFormats.SOURCE_PRIMARY, handler.getSource());
        Map<String, String> report = UpdateServer.envReports.get(0);
        assertEquals("senv", report.get("type"));
        assertEquals("8000", report.get("powerFreq"));

        CommandSender sender = new CommandSender(handler);
        assertEquals("00 53 56 2d 32 2e 33", sender.readVersion());
        assertTrue(sender.writeMasterKey("00112233445566778899aabbccddeeff"));
        assertEquals("00112233445566778899aabbccddeeff", device.masterKey);

        device.swipe(";6222021234567890=2512?");
        UsbEvent swipe = data.poll(5, TimeUnit.SECONDS);
        assertEquals(UsbEvent.DATA, swipe.getType());
        assertTrue(swipe.getMessage().startsWith(Commands.PREFIX_DATA + " 3b 36 32"));
    }

    @Test
    public void closingTheSenderJustAsItTakesACommandDoesNotCrashItsThread() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The gap between taking a command and writing it is short: close often to land in it.
        for (int i = 0; i < 3000; i++) {
            AudioSender sender = new AudioSender(null, 1320, 44100, AudioFormats.SOURCE_SECONDARY, (short) -32768, (short) 32767, false);
            sender.start();
            sender.thread.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
            sender.send("00");
            while (!sender.queue.isEmpty()) { }
            sender.close();
            sender.thread.join();
        }
        assertEquals(List.of(), crashes);
    }
}
