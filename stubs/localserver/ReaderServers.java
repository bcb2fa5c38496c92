// Stand-in for the ID reader vendor's back end, which cannot be had: on 127.0.0.1 (ports chosen by the system) it
// runs the manager host (server list, latency probe, log file upload), one decoding server (socket authorisation,
// then the A4/A5 exchange with the reader, or with a contactless terminal the card's APDUs it relays (12), and the
// F2/F4 reply with the card data) and the HTTP auth host
// (/idreader/call.do?action=auth|resultUp|logup). It authorises only the account it is started with, and its
// answers are computed from what it is sent. The app reaches it through the reader's own address settings.
package localserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apdu.ApduCommand;
import apdu.RequestPacket;
import app.reader.codec.CipherUtil;
import app.reader.codec.HexUtil2;
import channel.BtMessageChannel;
import crypto.CryptoUtil;

public final class ReaderServers {
    public final String account;
    public final String password;
    public final String keyHex;
    private final ServerSocket manager;
    private final ServerSocket decoder;
    private final HttpServer auth;
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean running = true;

    private ReaderServers(String account, String password, String keyHex) throws IOException {
        this.account = account;
        this.password = password;
        this.keyHex = keyHex;
        InetAddress local = InetAddress.getLoopbackAddress();
        manager = new ServerSocket(0, 50, local);
        decoder = new ServerSocket(0, 50, local);
        auth = HttpServer.create(new InetSocketAddress(local, 0), 0);
        auth.createContext("/idreader/call.do", exchange -> {
            String action = exchange.getRequestURI().getQuery();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] answer = answerHttp(action == null ? "" : action, body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    /** Starts the three servers for one account (its password and its 16-byte hex key). */
    public static ReaderServers start(String account, String password, String keyHex) throws IOException {
        ReaderServers servers = new ReaderServers(account, password, keyHex);
        servers.acceptOn(servers.manager, servers::serveManager);
        servers.acceptOn(servers.decoder, servers::serveDecoder);
        servers.auth.start();
        return servers;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int managerPort() {
        return manager.getLocalPort();
    }

    public int decoderPort() {
        return decoder.getLocalPort();
    }

    public int authPort() {
        return auth.getAddress().getPort();
    }

    /** What the servers were sent, one line each ("manager 02 ...", "decoder A4 ...", "auth resultUp ..."). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public List<byte[]> uploads() {
        return new ArrayList<>(uploads);
    }

    public void stop() {
        running = false;
        auth.stop(0);
        try {
            manager.close();
            decoder.close();
        } catch (IOException ignored) {
        }
    }

    private interface Session {
        void serve(Socket socket) throws Exception;
    }

    private void acceptOn(ServerSocket server, Session session) {
        Thread thread = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = server.accept();
                    Thread worker = new Thread(() -> {
                        try (Socket s = socket) {
                            session.serve(s);
                        } catch (Exception ignored) {
                        }
                    });
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ReaderServers-" + server.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    private boolean accountMatches(Object accountName, Object accountPassword) {
        return account.equals(accountName) && password.equals(accountPassword);
    }

    /** Server list (02), latency probe (06) and log file upload (32). */
    private void serveManager(Socket socket) throws Exception {
        BtMessageChannel channel = BtMessageChannel.forSocket(socket, null, null);
        ApduCommand request = channel.receive();
        int command = request.getCommand() & 0xFF;
        log.add(String.format("manager %02X %s", command, new String(request.getData(), StandardCharsets.UTF_8)));
        RequestPacket fields = request instanceof RequestPacket ? (RequestPacket) request : new RequestPacket();
        RequestPacket reply = new RequestPacket();
        reply.setCommand(request.getCommand());
        if (command == 0x02) {
            if (!accountMatches(fields.get("ACCESS_ACCOUNT"), fields.get("ACCESS_PASSWORD"))) {
                reply.put("RESULT_CODE", 99);
            } else {
                JSONArray services = new JSONArray().put(new JSONObject()
                        .put("IP", host()).put("PORT", decoderPort()).put("MANAGE_PORT", managerPort()));
                reply.put("RESULT_CODE", 0).put("SERVICES", com.renletro.json.Json.parseArray(services.toString()));
            }
            channel.send(reply);
        } else if (command == 0x06) {
            channel.send(reply.put("RESULT_CODE", 0).put("SEND_TIME", fields.get("SEND_TIME")));
        } else if (command == 0x32) {
            boolean allowed = accountMatches(fields.get("ACCESS_ACCOUNT"), fields.get("ACCESS_PASSWORD"));
            reply.setParam((byte) (allowed ? 0 : 1));
            channel.send(reply.put("RESULT_CODE", allowed ? 0 : 99));
            if (allowed) {
                byte[] file = new byte[((Number) fields.get("FILE_SIZE")).intValue()];
                new DataInputStream(socket.getInputStream()).readFully(file);
                uploads.add(file);
                RequestPacket done = new RequestPacket();
                done.setCommand(request.getCommand());
                channel.send(done.put("RESULT_CODE", 0));
            }
        }
    }

    /**
     * One read: optional socket authorisation (01), then the reader's open-card reply (90) is answered with a
     * challenge (A4), the reader's echo of it with read info (A5), and the card data with F2 (F4, encrypted with the
     * account key, on an authorised socket).
     */
    private void serveDecoder(Socket socket) throws Exception {
        BtMessageChannel channel = BtMessageChannel.forSocket(socket, null, null);
        boolean authorised = false;
        byte[] challenge = null;
        byte[] serial = null;
        ByteArrayOutputStream read = null;
        while (running) {
            ApduCommand frame;
            try {
                frame = channel.receive();
            } catch (IOException e) {
                return;
            }
            int command = frame.getCommand() & 0xFF;
            log.add(String.format("decoder %02X status %02X", command, frame.getStatus() & 0xFF));
            if (command == 0xFF) {
                return;
            }
            if (command == 0x01 && frame instanceof RequestPacket) {
                RequestPacket fields = (RequestPacket) frame;
                authorised = accountMatches(fields.get("ACCESS_ACCOUNT"), fields.get("ACCESS_PASSWORD"));
                RequestPacket reply = new RequestPacket();
                reply.setCommand((byte) 0x01);
                channel.send(reply.put("RESULT_CODE", authorised ? 0 : 99));
                continue;
            }
            ApduCommand reply = new ApduCommand();
            if (frame.getStatus() != 0) {
                channel.send(reply.setCommand(frame.getCommand()).setParam((byte) 0x42));
                continue;
            }
            if (command == 0x90) {
                challenge = new byte[8];
                random.nextBytes(challenge);
                channel.send(reply.setCommand((byte) 0xA4).setData(challenge));
            } else if (command == 0xA4 && challenge != null && frame.getData().length == 24
                    && Arrays.equals(Arrays.copyOf(frame.getData(), 8), challenge)) {
                serial = Arrays.copyOfRange(frame.getData(), 8, 24);
                channel.send(reply.setCommand((byte) 0xA5));
            } else if (command == 0xA5 && serial != null && frame.getData().length >= 256) {
                channel.send(cardReply(frame.getData(), serial, authorised));
                challenge = null;
                serial = null;
            } else if (command == 0x12) {
                // The card's answer (data, SW1 SW2) and the terminal's status byte: first to the serial command, then
                // to internal authentication with a challenge (the challenge and the card serial), then READ BINARY
                // of 256 bytes at a time until the card has no more (a shorter answer or 6B 00).
                byte[] answer = frame.getData();
                int sw = answer.length < 3 || answer[answer.length - 1] != 0 ? -1
                        : ((answer[answer.length - 3] & 0xFF) << 8) | (answer[answer.length - 2] & 0xFF);
                byte[] response = Arrays.copyOf(answer, Math.max(0, answer.length - 3));
                if (read != null && (sw == 0x6B00 || (sw == 0x9000 && response.length < 256))) {
                    read.write(response, 0, sw == 0x9000 ? response.length : 0);
                    channel.send(cardReply(read.toByteArray(), serial, authorised));
                    challenge = null;
                    serial = null;
                    read = null;
                } else if (sw != 0x9000 || (challenge != null && read == null && (response.length != 24
                        || !Arrays.equals(Arrays.copyOf(response, 8), challenge)))) {
                    channel.send(reply.setCommand(frame.getCommand()).setParam((byte) 0x41));
                    challenge = null;
                    read = null;
                } else if (challenge == null) {
                    challenge = new byte[8];
                    random.nextBytes(challenge);
                    byte[] apdu = Arrays.copyOf(new byte[]{0x00, (byte) 0x88, 0x00, 0x00, 0x08}, 13);
                    System.arraycopy(challenge, 0, apdu, 5, 8);
                    channel.send(reply.setCommand((byte) 0x12).setData(apdu));
                } else {
                    if (read == null) {
                        serial = Arrays.copyOfRange(response, 8, 24);
                        read = new ByteArrayOutputStream();
                    } else {
                        read.write(response, 0, response.length);
                    }
                    int offset = read.size();
                    channel.send(reply.setCommand((byte) 0x12)
                            .setData(new byte[]{0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, 0x00}));
                }
            } else {
                channel.send(reply.setCommand(frame.getCommand()).setParam((byte) 0x41));
            }
        }
    }

    /** The card data frame: F4 encrypted with the account key on an authorised socket, else F2. */
    private ApduCommand cardReply(byte[] read, byte[] serial, boolean authorised) {
        byte[] body = cardBody(read, serial);
        if (authorised) {
            return new ApduCommand().setCommand((byte) 0xF4).setData(new CipherUtil().encrypt(body, HexUtil2.parseHex(keyHex)));
        }
        return new ApduCommand().setCommand((byte) 0xF2).setData(body);
    }

    /** 3 status bytes, the 256 text bytes, a pad byte, the photo length (little-endian), the photo, 3 bytes, the serial. */
    private static byte[] cardBody(byte[] read, byte[] serial) {
        int photoLength = read.length - 256;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(0x00);
        body.write(0x00);
        body.write(0x90);
        body.write(read, 0, 256);
        body.write(0x00);
        body.write(photoLength & 0xFF);
        body.write((photoLength >> 8) & 0xFF);
        body.write(read, 256, photoLength);
        body.write(0x00);
        body.write(0x00);
        body.write(0x90);
        body.write(serial, 0, 16);
        return body.toByteArray();
    }

    /** auth: the encrypted account must match; resultUp and logup: the encrypted report must open with the key. */
    private String answerHttp(String query, String body) {
        String action = query.replace("action=", "");
        try {
            String data;
            if (action.equals("auth")) {
                String encoded = body.substring(body.indexOf("data=") + 5);
                data = CryptoUtil.decrypt(URLDecoder.decode(encoded, "UTF-8"), keyHex);
                JSONObject request = new JSONObject(data);
                log.add("auth auth " + data);
                boolean ok = accountMatches(request.optString("ACCESS_ACCOUNT"), request.optString("ACCESS_PASSWORD"));
                return new JSONObject().put("AUTH_CODE", ok ? 0 : 99)
                        .put("TOKEN", ok ? Long.toHexString(random.nextLong()) : "").toString();
            }
            data = CryptoUtil.decrypt(URLDecoder.decode(body, "UTF-8"), keyHex);
            new JSONObject(data);
            log.add("auth " + action + " " + data);
            return new JSONObject().put("AUTH_CODE", 0).put("MESSAGE", action + " received").toString();
        } catch (Exception e) {
            log.add("auth " + action + " refused");
            return "{\"AUTH_CODE\":99,\"MESSAGE\":\"refused\"}";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
