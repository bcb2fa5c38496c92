package k21.transport;

import android.app.Application;
import android.newland.NlManager;
import org.robolectric.RuntimeEnvironment;
import app.device.protocol.FrameCodec;
import app.device.request.VerifyRequest;
import codec.DataReceiver;
import codec.Packet;
import com.newland.exception.ErrorCode;
import com.newland.exception.NewlandException;
import com.newland.exception.ResultCode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import terminal.TerminalStandIn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class K21DeviceTest {
    private K21Device device;

    private K21Device connect(TerminalStandIn processor) {
        return connect((NlManager.K21Processor) processor.start());
    }

    private K21Device connect(NlManager.K21Processor processor) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setSystemService("k21_service", new NlManager(processor));
        K21Device.instance = null;
        device = K21Device.getInstance(app);
        return device;
    }

    @After
    public void close() {
        if (device != null) {
            device.disconnect();
        }
    }

    @Test
    public void commandFrameGoesThroughTheK21LinkAndItsReplyComesBack() throws Exception {
        TerminalStandIn processor = new TerminalStandIn();
        K21Device k21 = connect(processor);
        k21.connect();
        assertEquals(ErrorCode.PREPARED, k21.getState());

        byte[] frame = new FrameCodec().encode(5, new VerifyRequest(new byte[]{4, 2}));
        CommandResult result = k21.sendCommand(new Command(frame), 5, TimeUnit.SECONDS, null);
        assertEquals(ResultCode.SUCCESS, result.getResultCode());
        byte[][] reply = new byte[2][];
        new FrameCodec().decode(new Packet(result.getData()), new DataReceiver() {
            public void onSendFailed(byte[] head, byte[] body) { fail(); }
            public void onReceive(byte[] head, byte[] body) { reply[0] = head; reply[1] = body; }
        });
        assertEquals(5, reply[0][2]);
        assertArrayEquals(new byte[]{'0', '0', 0, 2, 4, 2}, reply[1]);

        k21.startTransaction(30, TimeUnit.SECONDS, null);
        try {
            k21.startTransaction(30, TimeUnit.SECONDS, null);
            fail();
        } catch (NewlandException busy) {
            assertTrue(busy.getMessage().contains("busy"));
        }
        k21.confirm();
        assertEquals(ErrorCode.PREPARED, k21.getState());

        CommandResult bad = k21.sendCommand(new Command(new byte[]{1, 2, 3}), 1, TimeUnit.SECONDS, null);
        assertEquals(ResultCode.PACKAGE_ERROR, bad.getResultCode());
    }

    @Test
    public void aCommandTheTerminalAnswersBusyGoesOutAgain() throws Exception {
        Link link = new Link();
        K21Device k21 = connect(link);
        k21.connect();
        link.busyOnce = true;

        byte[] frame = new FrameCodec().encode(5, new VerifyRequest(new byte[]{4, 2}));
        CommandResult result = k21.sendCommand(new Command(frame), 5, TimeUnit.SECONDS, null);
        assertEquals(ResultCode.SUCCESS, result.getResultCode());
        assertEquals(Integer.valueOf(1), link.terminal.commandCounts.get("1D09"));
    }

    @Test
    public void aPauseWithinAReplyFrameKeepsTheReplyAndTheReader() throws Exception {
        Link link = new Link();
        K21Device k21 = connect(link);
        k21.connect();
        byte[] frame = new FrameCodec().encode(5, new VerifyRequest(new byte[]{4, 2}));
        link.pauseAt = link.read + 3;

        assertEquals(ResultCode.SUCCESS, k21.sendCommand(new Command(frame), 5, TimeUnit.SECONDS, null).getResultCode());
        assertEquals(ResultCode.SUCCESS, k21.sendCommand(new Command(frame), 5, TimeUnit.SECONDS, null).getResultCode());
    }

    /**
     * The terminal behind a link that answers the next frame with the busy status instead (busyOnce),
     * or holds back what follows once the host has read up to pauseAt bytes, for 200 ms.
     */
    private static class Link implements NlManager.K21Processor {
        final TerminalStandIn terminal = new TerminalStandIn().start();
        final LinkedBlockingQueue<Integer> injected = new LinkedBlockingQueue<>();
        volatile boolean busyOnce;
        volatile boolean held;
        volatile int read, pauseAt = -1;

        public int status() {
            return terminal.status();
        }

        public InputStream hostIn() {
            return new InputStream() {
                public int available() throws IOException {
                    return injected.size() + (held ? 0 : terminal.hostIn.available());
                }

                public int read() throws IOException {
                    Integer b = injected.poll();
                    if (++read == pauseAt) {
                        held = true;
                        new Thread(() -> {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException ignore) {
                            }
                            held = false;
                        }).start();
                    }
                    return b != null ? b : terminal.hostIn.read();
                }
            };
        }

        public OutputStream hostOut() {
            return new OutputStream() {
                public void write(int b) throws IOException {
                    terminal.hostOut.write(b);
                }

                public void write(byte[] b, int off, int len) throws IOException {
                    if (busyOnce && b[off] == FrameCodec.STX) {
                        busyOnce = false;
                        injected.add(0xFF);
                    } else {
                        terminal.hostOut.write(b, off, len);
                    }
                }

                public void close() throws IOException {
                    terminal.hostOut.close();
                }
            };
        }
    }

    @Test
    public void securityAttackStatusRefusesTheLink() {
        TerminalStandIn processor = new TerminalStandIn();
        processor.k21Status = CommandCodes.RESULT_SECURITY_ATTACK;
        K21Device k21 = connect(processor);
        try {
            k21.connect();
            fail();
        } catch (NewlandException e) {
            assertEquals(ErrorCode.SECURITY_ATTACK, e.getErrorCode());
        }
        assertFalse(k21.isConnected());
        device = null;
    }
}
