package app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import app.config.DeviceConfig;
import app.device3.DeviceManager;

import com.renletro.swiper.CSwiperControllerState;

import devices.AudioJackReader;

import java.nio.ShortBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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
public class SwiperReaderTest {
    private final AudioJackReader device = new AudioJackReader("RDR-1.0");
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> device.onPlayed(data);
    private final DeviceConfig config = new DeviceConfig() {
        @Override public void onDeviceReady() { events.add("ready"); }
        @Override public void onDataReceived(byte[] data) { events.add(data); }
        @Override public void onError(int code, String message) { events.add(code); }
    };
    private Application app;

    @Before
    public void plugIn() {
        app = RuntimeEnvironment.getApplication();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInShortArray(short[] buf, int off, int len, boolean blocking) {
                return device.read(buf, off, len);
            }
        });
        ShadowAudioTrack.addAudioDataListener(speaker);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void unplug() {
        if (DeviceManager._instance != null) DeviceManager._instance.release();
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
    }

    private Object next() throws InterruptedException {
        Object e = events.poll(8, TimeUnit.SECONDS);
        if (e == null) throw new AssertionError("no event from the reader");
        return e;
    }

    @Test
    public void swipeAndCommandsGoThroughTheAudioJack() throws Exception {
        DeviceManager reader = DeviceManager.getInstance(app, config);
        reader.open();
        assertEquals("ready", next());
        assertEquals(CSwiperControllerState.STATE_READY, reader.getStatus());
        AudioManager am = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_MUSIC));

        byte[] track2 = ";6222021234567890=2512101?".getBytes();
        device.swipe(track2);
        assertArrayEquals(track2, (byte[]) next());

        byte[] command = {0x1D, 0x08, 0x42};
        assertTrue(reader.sendCommand(command));
        assertFalse("one command at a time", reader.sendCommand(command));
        assertArrayEquals(new byte[] {0, 0x1D, 0x08, 0x42}, (byte[]) next());
        assertArrayEquals(command, device.commands.get(0));
    }

    @Test
    public void longCommandGoesOutInBlocks() throws Exception {
        DeviceManager reader = DeviceManager.getInstance(app, config);
        reader.setTimeout(8);
        reader.open();
        assertEquals("ready", next());
        byte[] command = new byte[20];
        for (int i = 0; i < command.length; i++) command[i] = (byte) (i * 7);
        assertTrue(reader.sendCommand(command));
        byte[] answer = (byte[]) next();
        assertEquals(21, answer.length);
        assertArrayEquals(command, device.commands.get(0));
        reader.setTimeout(250);
    }

    @Test
    public void corruptedAnswerFreesTheReaderForTheNextCommand() throws Exception {
        DeviceManager reader = DeviceManager.getInstance(app, config);
        reader.open();
        assertEquals("ready", next());
        ShadowAudioTrack.removeAudioDataListener(speaker);   // the reader hears nothing; the test plays its answer
        assertTrue(reader.sendCommand(new byte[] {0x1D, 0x08, 0x42}));
        byte[] answer = AudioJackReader.frame(0x60, new byte[] {0, 0x1D, 0x08, 0x42});
        answer[answer.length - 1] = 0;   // the trailer is corrupted
        ShortBuffer line = ShortBuffer.wrap(AudioJackReader.waveform(answer));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInShortArray(short[] buf, int off, int len, boolean blocking) {
                device.read(buf, off, len);
                line.get(buf, off, Math.min(len, line.remaining()));
                return len;
            }
        });
        assertEquals(-5, next());
        assertTrue("the reader takes a command again", reader.sendCommand(new byte[] {0x1D, 0x08, 0x42}));
    }

    @Test
    public void restartRightAfterStopLeavesOneDecodeThread() throws Exception {
        DecodeController controller = new DecodeController(null, new SampleQueue());
        controller.start();
        Thread.sleep(10);   // the task is in its 50 ms pause, longer than stop() waits
        Thread first = controller.thread;
        controller.stop();
        controller.start();
        first.join(5000);
        assertFalse("the first decode thread ends", first.isAlive());
        assertTrue("the new decode thread runs on", controller.thread.isAlive() && controller.isStop);
        controller.stop();
    }
}
