// Stand-in for the POS terminal ROM's "com.pos.service.accessory" (beeper, LEDs, RF front-end and
// the secure processor's raw command channel): built on the project's AccessoryServiceStub. It
// keeps the beeps and LED states it was asked for, the configured registers, and answers raw
// commands from the answers it was given.
package com.pos.service;

import com.pos.sdk.utils.PosByteArray;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import device.ipc.AccessoryServiceStub;
import device.ipc.PosAccessoryListener;

public class AccessoryServiceStandIn extends AccessoryServiceStub {
    public String serialNumber = "SN0000000001";
    public String deviceInfo = "POS-T1;SP 1.0.0";
    public String version = "1.0.0";
    /** Each beep as {frequency, duration}. */
    public final List<int[]> beeps = new ArrayList<>();
    public final Map<Integer, Boolean> leds = new HashMap<>();
    /** Configured values by component, then register. */
    public final Map<Integer, TreeMap<Integer, Integer>> registers = new TreeMap<>();
    public final Map<String, byte[]> rawAnswers = new HashMap<>();
    public final List<byte[]> rawSent = new ArrayList<>();
    public final Map<Integer, String> info = new HashMap<>();
    public final List<PosAccessoryListener> listeners = new ArrayList<>();
    public byte[] lastAnswer;

    public AccessoryServiceStandIn() {
        configure(0x3D, 0x27, 0xF8);
        configure(0x3E, 0x27, 0xF8);
    }

    /** The secure processor answers command (hex) with response (hex). */
    public void answer(String command, String response) {
        rawAnswers.put(command.toUpperCase(), PlacedCard.hex(response));
    }

    private int exchange(byte[] command, PosByteArray out) {
        if (command == null || command.length == 0) {
            out.set(configuration());
            return 0;
        }
        rawSent.add(command.clone());
        byte[] response = rawAnswers.get(PlacedCard.toHex(command));
        if (response == null) {
            return -1;
        }
        lastAnswer = response;
        out.set(response);
        return 0;
    }

    /** The configured registers as TLV: tag 0x70 holding, per component, (register, value) pairs. */
    private byte[] configuration() {
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        for (Map.Entry<Integer, TreeMap<Integer, Integer>> component : registers.entrySet()) {
            ByteArrayOutputStream pairs = new ByteArrayOutputStream();
            for (Map.Entry<Integer, Integer> register : component.getValue().entrySet()) {
                pairs.write(register.getKey());
                pairs.write(register.getValue());
            }
            byte[] tlv = tlv(component.getKey(), pairs.toByteArray());
            inner.write(tlv, 0, tlv.length);
        }
        return tlv(0x70, inner.toByteArray());
    }

    private static byte[] tlv(int tag, byte[] value) {
        byte[] out = new byte[value.length + 2];
        out[0] = (byte) tag;
        out[1] = (byte) value.length;
        System.arraycopy(value, 0, out, 2, value.length);
        return out;
    }

    public void sendRawCmd(byte[] command) {
        rawSent.add(command.clone());
        lastAnswer = rawAnswers.get(PlacedCard.toHex(command));
    }

    public byte[] getRawData() {
        return lastAnswer;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getVersion() {
        return version;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getInfo(int code) {
        return info.get(code);
    }

    /** Turns the LED numbered code on or off. */
    public void setOption(int code, boolean enabled) {
        leds.put(code, enabled);
    }

    public void setConfig(int component, int type, int value) {
        configure(component, type, value);
    }

    /** Sounds the beeper at frequency for duration milliseconds. */
    public void setMode(boolean enabled, int frequency, int duration) {
        if (enabled) {
            beeps.add(new int[] {frequency, duration});
        }
    }

    public void configure(int component, int type, int value) {
        registers.computeIfAbsent(component, k -> new TreeMap<>()).put(type, value);
    }

    public int execCmd(byte[] command, PosByteArray out) {
        return exchange(command, out);
    }

    public int transmitCmd(byte[] command, PosByteArray out) {
        return exchange(command, out);
    }

    public int recvCmd(byte[] command, PosByteArray out) {
        return exchange(command, out);
    }

    public int execCmdEx(boolean needResponse, byte[] command, PosByteArray out) {
        int result = exchange(command, out);
        if (!needResponse) {
            out.set(null);
        }
        return result;
    }

    /** The LED numbered code: 1 on, 0 off. */
    public int getStatus(int code, int type) {
        return Boolean.TRUE.equals(leds.get(code)) ? 1 : 0;
    }

    public void registerCallback(PosAccessoryListener listener) {
        listeners.add(listener);
    }

    public void unregisterCallback(PosAccessoryListener listener) {
        listeners.remove(listener);
    }
}
