package com.newland.mtypex.dispatch;

import app.device.protocol.FrameCodec;
import app.device.request.VerifyRequest;
import com.newland.me.device.message.RequestMessage;
import com.newland.me.file.OpenFile;
import com.newland.me.file.SeekFile;
import android.content.Context;
import app.device.modules.TimeoutRetryPolicy;
import app.device2.ConnTypeProvider;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.conn.DeviceConnType;
import devicecompat.DeviceAdapter;
import k21.transport.CommandCodes;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.result.ResultStatus;
import org.junit.Test;
import terminal.TerminalLink;
import terminal.TerminalStandIn;

import android.os.Handler;
import device.event.DeviceEvent;
import device.event.DeviceEventDispatcher;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class CommandDispatchTest {

    @Test
    public void requestIsPackedSentAndItsReplyUnpackedIntoTheTarget() {
        Client2 driver = TerminalLink.driver(new TerminalStandIn().start(), 5);
        driver.start();
        DeviceResponse reply = driver.sendRequest(new VerifyRequest(new byte[]{1, 2, 3}));
        assertTrue(reply.isSuccess());
        assertArrayEquals(new byte[]{1, 2, 3}, ((RequestMessage) reply).getRequestContent());
        driver.stop();
        assertEquals(ConnectionState.CLOSED, driver.getStatus());
    }

    @Test
    public void fieldsFollowTheirOffsetsFixedOnesRawVariableOnesLengthPrefixed() {
        byte[] frame = new FrameCodec().encode(7, new OpenFile("ab", 1));
        assertArrayEquals(new byte[]{0x02, 0, 9, (byte) 0xC1, 0x01, 0x2F, 7, 0, 2, 'a', 'b', 1, 0x03, 0}, withoutLrc(frame));
        byte[] seek = new FrameCodec().encode(9, new SeekFile(1, 300, 1));
        assertArrayEquals(new byte[]{0, 1, 1, 44, 1}, java.util.Arrays.copyOfRange(seek, 7, 12));
        // the terminal's own idle frame, length in BCD and XOR check included
        assertArrayEquals(CommandCodes.FRAME_PATTERN_A, new FrameCodec().encode(1, new DeviceAdapter()));
    }

    private static byte[] withoutLrc(byte[] frame) {
        byte[] copy = frame.clone();
        copy[copy.length - 1] = 0;
        return copy;
    }

    @Test
    public void terminalErrorAndTimeoutBecomeFailedResults() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        Client2 driver = TerminalLink.driver(terminal, 5);
        driver.start();
        DeviceResponse refused = driver.sendRequest(new OpenFile("missing", 1));
        assertEquals(ResultStatus.FAILED, refused.getStatus());
        assertEquals(-103, ((DeviceRTException) refused.getCause()).getCode());

        terminal.silent = true;
        DeviceResponse late = driver.sendWithTimeout(new VerifyRequest(new byte[]{9}), 200, TimeUnit.MILLISECONDS);
        assertFalse(late.isSuccess());
        assertTrue(late.getException().getMessage().contains("timed out"));
    }

    @Test
    public void callbackSendDeliversTheReplyAsAResultEvent() throws Exception {
        Client2 driver = TerminalLink.driver(new TerminalStandIn().start(), 5);
        driver.start();
        BlockingQueue<DeviceEvent> events = new LinkedBlockingQueue<>();
        driver.sendWithCallback(new VerifyRequest(new byte[]{7}), new DeviceEventDispatcher() {
            public void dispatchEvent(DeviceEvent event, Handler handler) {
                events.add(event);
            }

            public Handler getHandler() {
                return null;
            }
        });
        ResultException event = (ResultException) events.poll(5, TimeUnit.SECONDS);
        assertArrayEquals(new byte[]{7}, ((RequestMessage) event.getResult()).getRequestContent());
        // the listener is removed right after the event is posted, on the command's thread
        for (int i = 0; i < 500 && !EventBus.getInstance().targets.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(EventBus.getInstance().targets.isEmpty());
    }

    @Test
    public void aGreetingThatThrowsClosesTheSessionItWasSentOn() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        Session2[] opened = new Session2[1];
        Client2 driver = new Client2(new ConnectionFactory() {
            public Session2 open(Context context, ConnTypeProvider connProvider) {
                return opened[0] = new ConnectionManager("stand-in", terminal.hostIn, terminal.hostOut);
            }

            public DeviceConnType[] getSupportedConnTypes() {
                return new DeviceConnType[]{DeviceConnType.BLUETOOTH_V100};
            }
        }, null, null, new TimeoutRetryPolicy(5) {
            public int tryConnect(Session2 session) throws Exception {
                throw new IOException("no greeting");
            }
        });
        assertThrows(DeviceOutofLineException.class, driver::start);
        assertFalse(opened[0].isConnected());
    }
}
