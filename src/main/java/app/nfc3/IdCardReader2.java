package app.nfc3;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.renletro.reader.DeviceUtils2;
import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderServerInfo;

import java.io.IOException;
import java.util.ArrayList;

import apdu.ApduCommand;
import app.nfc.CardReader;
import bluetooth.reader.BtReaderDriver2;
import bluetooth.reader.CardCallback;
import bluetooth.reader.ReadListener;
import bluetooth.reader.ReaderConfig;
import bluetooth.reader.ReaderServerManager;
import card.CardInfo2;

/**
 * The NFC ID-card read driver: the ID card is the contactless card that a carrier (an
 * {@link CardReader}) finds, and the driver relays the card's APDUs between it and a decoding
 * server, after the account is authorised with the auth server ({@link ReaderConnectThread}).
 * The host gives the context and the account, and receives the card ({@link ReaderHost#setCallback}),
 * an error code ({@link ReaderHost#setState}) and the read's progress ({@link ReaderHost#notifyState}).
 */
public class IdCardReader2 implements NfcAdapter.ReaderCallback {
    /** The card's serial; its answer opens the read and is the first message to the server. */
    public static final byte[] SERIAL_CMD = {0x00, 0x36, 0x00, 0x00, 0x08};
    /** Frame command for a card APDU from the server, and for the card's answer to it. */
    public static final byte TRANSMIT = 0x12;

    public final Object lock = new Object();
    /** The link to the decoding server during a read: 0 none, 3 connected. */
    public int connectState;
    /** Tries per server before the next one. */
    public int mode = 2;
    public String tag = getClass().getName();
    public int errorCode = -7;
    public long readTimeout;
    public byte dataCommand;
    public final ReaderHost host;
    public final CardReader carrier;
    public final ManagerInfo managerInfo;
    public final ReaderServerManager samClient;
    public final bluetooth.reader.CardReader progress;
    public final BtReaderDriver2 parser;
    public ReadListener listener;

    public IdCardReader2(ReaderHost host, CardReader carrier) {
        this.host = host;
        this.carrier = carrier;
        this.managerInfo = host.getManagerInfo();
        this.samClient = ReaderServerManager.getOrCreate(host.getContext()).setManagerInfo(managerInfo);
        this.progress = state -> host.notifyState(state, null);
        // The server's card data is parsed as the Bluetooth driver parses it.
        this.parser = new BtReaderDriver2("", new CardCallback() {
            public void onRawData(byte[] baseInfo) {
            }

            public void onPhoto(byte[] photo) {
            }

            public void onCardInfo(CardInfo2 info) {
                host.setCallback(info);
            }

            public void reportDuration(long millis) {
            }
        }, null, null, managerInfo);
        carrier.init();
    }

    /** Starts the carrier's search; the card it finds is read within timeout ms. False when the search does not start. */
    public boolean startSearch(long timeout) {
        readTimeout = timeout;
        return carrier.startSearch(this);
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        new Thread(() -> read(readTimeout), "NfcIdRead").start();
    }

    /** Reads the card on the carrier, waiting at most timeout ms; 0 or the error code. */
    public int read(long timeout) {
        if (managerInfo.theSetServer().isEmpty()) {
            if (samClient.getServerList().isEmpty()) {
                samClient.fetchServers();
            }
            managerInfo.theSetServer(new ArrayList<>(samClient.getServerList()));
        }
        errorCode = -7;
        if (managerInfo.theSetServer().isEmpty()) {
            errorCode = -10;
            host.setState(errorCode);
            return errorCode;
        }
        synchronized (lock) {
            new ReaderConnectThread(this).start();
            try {
                lock.wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return errorCode;
    }

    public void setProgressListener(ReadListener listener) {
        this.listener = listener;
    }

    /** This terminal's id, which names the reader to the servers. */
    public String getDeviceId() {
        return DeviceUtils2.getTerminalId(host.getContext());
    }

    public void parseCardData(byte[] data) {
        parser.processResponse(new ApduCommand().setCommand(dataCommand).setData(data));
    }

    /** The card answered with 90 00 (before the carrier's status byte). */
    static boolean answered(byte[] answer) {
        return answer != null && answer.length >= 3 && answer[answer.length - 3] == (byte) 0x90
                && answer[answer.length - 2] == 0;
    }

    /**
     * One read through one decoding server: opens the card, connects and authorises the server,
     * then passes each APDU the server sends to the card and the card's answer back, until the
     * server sends the card data (F2, or F4 encrypted). Null on failure, with errorCode set.
     */
    public final byte[] requestData(ReaderServerInfo server) {
        errorCode = -7;
        host.notifyState(10, null);
        byte[] answer = null;
        for (int tries = 0; tries < 3 && !answered(answer); tries++) {
            answer = carrier.encode(SERIAL_CMD);
        }
        if (!answered(answer)) {
            errorCode = -8;
            return null;
        }
        ReaderConfig config = new ReaderConfig(progress);
        config.setServer(server);
        try {
            int connected = config.connectSam(managerInfo);
            if (connected != 0) {
                errorCode = connected > 0 ? -11 : -9;
                if (connected < 0) {
                    samClient.updateStatus(server, 0);
                }
                return null;
            }
            connectState = 3;
            ApduCommand frame = new ApduCommand().setCommand(TRANSMIT).setData(answer);
            while (true) {
                ApduCommand reply = config.exchange(frame);
                if (reply.getStatus() == 0 && (reply.getCommand() == (byte) 0xF2 || reply.getCommand() == (byte) 0xF4)) {
                    host.notifyState(16, null);
                    dataCommand = reply.getCommand();
                    return reply.getData();
                }
                if (reply.getStatus() != 0 || reply.getCommand() != TRANSMIT) {
                    errorCode = -5;
                    return null;
                }
                answer = carrier.encode(reply.getData());
                if (answer == null) {
                    errorCode = -6;
                    return null;
                }
                frame = new ApduCommand().setCommand(TRANSMIT).setData(answer);
            }
        } catch (IOException e) {
            e.printStackTrace();
            errorCode = -5;
            return null;
        } finally {
            config.release();
            connectState = 0;
        }
    }

    public static ManagerInfo getManagerInfo(IdCardReader2 reader) {
        return reader.managerInfo;
    }

    public static ReaderServerManager getSamClient(IdCardReader2 reader) {
        return reader.samClient;
    }

    public static String getTag(IdCardReader2 reader) {
        return reader.tag;
    }

    public static ReadListener getListener(IdCardReader2 reader) {
        return reader.listener;
    }

    public static ReaderHost getReaderHost(IdCardReader2 reader) {
        return reader.host;
    }

    public static int getErrorCode(IdCardReader2 reader) {
        return reader.errorCode;
    }

    public static void setErrorCode(IdCardReader2 reader, int code) {
        reader.errorCode = code;
    }

    public static byte[] requestData(IdCardReader2 reader, ReaderServerInfo server) {
        return reader.requestData(server);
    }
}
