// Stand-in for a card held to the terminal's reader: what the card stand-in reads from it. The
// card answers the APDUs it was given (else 6D00), or through its own chip when it has one, keeps M1 blocks,
// and a magnetic card its tracks.
package com.pos.service;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PlacedCard {
    /** One of PosCardManager.CARD_FLAG_ICC, _PICC, _MAG, _MEMORY. */
    public final int kind;
    public byte[] uid = {0x11, 0x22, 0x33, 0x44};
    public byte[] atr = {0x3B, 0x00};
    /** Tracks 1 to 3 of a magnetic card, ASCII. */
    public byte[][] tracks = new byte[3][];
    public byte[] pin;
    public final Map<String, byte[]> answers = new HashMap<>();
    public final byte[][] blocks = new byte[64][16];
    public boolean powered;

    /** A card with a chip of its own (an ID card) answers every command through it. */
    public Function<byte[], byte[]> chip;

    public PlacedCard(int kind) {
        this.kind = kind;
    }

    /** The card answers command (hex) with response (hex, data then SW1 SW2). */
    public PlacedCard answer(String command, String response) {
        answers.put(command.toUpperCase(), hex(response));
        return this;
    }

    public PlacedCard chip(Function<byte[], byte[]> chip) {
        this.chip = chip;
        return this;
    }

    /** A command ending in '*' in answer() answers every command it begins. */
    public byte[] exchange(byte[] command) {
        if (chip != null) {
            return chip.apply(command);
        }
        String hex = toHex(command);
        byte[] response = answers.get(hex);
        for (Map.Entry<String, byte[]> answer : answers.entrySet()) {
            if (response == null && answer.getKey().endsWith("*") && hex.startsWith(answer.getKey().substring(0, answer.getKey().length() - 1))) {
                response = answer.getValue();
            }
        }
        return response != null ? response.clone() : new byte[] {0x6D, 0x00};
    }

    public static byte[] hex(String text) {
        String s = text.replace(" ", "");
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
