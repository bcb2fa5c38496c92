package app.transaction;

import app.device.protocol.Channel2;
import app.device.protocol.FrameCodec;
import com.newland.mtypex.dispatch.EventBus;
import com.newland.mtypex.dispatch.MessageListener;
import com.newland.mtypex.dispatch.ResponseCallback;
import com.newland.mtypex.dispatch.ResultException;
import com.newland.mtypex.dispatch.Session2;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.result.FailedResult;
import com.newland.mtype.DeviceRTException;
import device.event.DeviceEvent;
import device.event.DeviceEventDispatcher;
import k21.transport.K21Device;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import util.IdGenerator;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The session over the K21 link: each command runs as a CmdTask under its own transaction id, and
 * the replies CmdResultHandler posts under that id are the command's result.
 */
public class PosSecurityManager implements Session2 {
    private static final Logger LOGGER = LoggerFactory.getLogger(PosSecurityManager.class);
    private static final String COUNTER_KEY = "k21-command";

    private final IdGenerator counter = new IdGenerator(255L);
    private final FrameCodec codec = new FrameCodec();
    private final K21Device transport;
    private volatile boolean transactionActive;

    public PosSecurityManager(K21Device transport) {
        this.transport = transport;
    }

    public static IdGenerator getCounter(PosSecurityManager conn) {
        return conn.counter;
    }

    public static String getCounterKey() {
        return COUNTER_KEY;
    }

    public static FrameCodec getCodec(PosSecurityManager conn) {
        return conn.codec;
    }

    public static K21Device getTransport(PosSecurityManager conn) {
        return conn.transport;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static void setTransactionActive(PosSecurityManager conn, boolean active) {
        conn.transactionActive = active;
    }

    public boolean isTransactionActive() {
        return transactionActive;
    }

    @Override
    public DeviceResponse sendSync(Channel2 channel2, long timeoutMillis) {
        return sendAsync(channel2, null, timeoutMillis);
    }

    /**
     * Runs the command on this thread; replies before the last go to the handler.
     */
    @Override
    public DeviceResponse sendAsync(Channel2 channel2, ResponseCallback handler, long timeoutMillis) {
        String transactionId = "K21-" + counter.nextId(COUNTER_KEY) + "-" + System.nanoTime();
        List<DeviceResponse> replies = new ArrayList<>();
        EventBus.getInstance().register(transactionId, new DeviceEventDispatcher() {
            @Override
            public void dispatchEvent(DeviceEvent event, Handler h) {
                replies.add(((ResultException) event).getResult());
            }

            @Override
            public Handler getHandler() {
                return null;
            }
        }, null);
        try {
            new CmdTask(this, transactionId, channel2, timeoutMillis, TimeUnit.MILLISECONDS).run();
        } finally {
            EventBus.getInstance().remove(transactionId);
        }
        if (replies.isEmpty()) {
            return new FailedResult(new DeviceRTException(-103, "no reply to " + channel2.getClass().getSimpleName()));
        }
        for (int i = 0; handler != null && i < replies.size() - 1; i++) {
            handler.onResponse(replies.get(i));
        }
        return replies.get(replies.size() - 1);
    }

    @Override
    public boolean isConnected() {
        return transport.isConnected();
    }

    @Override
    public String getName() {
        return "K21";
    }

    @Override
    public void onReceive(MessageListener listener) {
    }

    @Override
    public void onSend(MessageListener listener) {
    }

    @Override
    public void onClose() {
        transactionActive = false;
    }

    @Override
    public void close() {
        transport.disconnect();
        onClose();
    }
}
