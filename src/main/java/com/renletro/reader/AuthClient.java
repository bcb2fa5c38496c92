package com.renletro.reader;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import apdu.ApduCommand;
import apdu.RequestPacket;
import bluetooth.reader.ResponseData;
import bluetooth.reader.SdkRuntime;
import channel.BtMessageChannel;
import crypto.CryptoUtil;

/**
 * Authorises the reader account before each read: over HTTP with the auth hosts, and on the socket
 * to a decoding server. authHosts maps each auth host name to the address used when the name does
 * not resolve; authPort is that address's port.
 */
public enum AuthClient {
    INSTANCE;

    public static final Map<String, String> authHosts = new LinkedHashMap<>();
    public static int authPort;

    private String secretKey = "";

    /** The key of the account last authorised; reports and log uploads are encrypted with it. */
    public String getSecretKey() {
        return secretKey;
    }

    /** Returns the auth host's AUTH_CODE (0 when the account may read), or -1 when no host answers. */
    public int authByHttp(ManagerInfo info) {
        secretKey = info.key();
        try {
            JSONObject request = new JSONObject();
            request.put("ACCESS_ACCOUNT", info.accessAccount());
            request.put("ACCESS_PASSWORD", info.accessPassword());
            request.put("APP_ID", info.appid());
            request.put("READER_SERIAL", info.deviceSn());
            request.put("BUSI_SERIAL", SdkRuntime.getInstance().getSerial());
            String body = "account=" + URLEncoder.encode(info.accessAccount(), "UTF-8") + "&data="
                    + URLEncoder.encode(CryptoUtil.encrypt(request.toString(), secretKey), "UTF-8");
            ResponseData response = DeviceUtils2.INSTANCE.requestFromServers(authPort, "/idreader/call.do?action=auth", body);
            String text = response == null ? null : response.decodeData();
            if (text == null || text.isEmpty()) {
                return -1;
            }
            JSONObject result = new JSONObject(text);
            info.setAuthCode(result.optString("TOKEN", ""));
            return result.getInt("AUTH_CODE");
        } catch (Exception e) {
            return -1;
        }
    }

    /** Sends the account on a decoding server's socket; returns the server's RESULT_CODE. */
    public int authBySocket(BtMessageChannel channel, ManagerInfo info) throws IOException {
        RequestPacket request = new RequestPacket()
                .put("ACCESS_ACCOUNT", info.accessAccount())
                .put("ACCESS_PASSWORD", info.accessPassword())
                .put("TOKEN", info.getAuthCode())
                .put("BUSI_SERIAL", info.getSerialNumber());
        request.setCommand((byte) 0x01);
        channel.send(request);
        ApduCommand response = channel.receive();
        if (!(response instanceof RequestPacket) || ((RequestPacket) response).getResultCode() == null) {
            return 99;
        }
        return ((RequestPacket) response).getResultCode();
    }
}
