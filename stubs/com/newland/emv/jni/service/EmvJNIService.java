// Stand-in for the vendor's native EMV level-2 kernel (a JNI library that can't be had): it keeps
// the AIDs, CA public keys, terminal parameters and tag data it is given, and runs a transaction
// on them; DF75 gives its decision (1 online, 2 approved, 3 declined). With no card to talk to, a first step asks to go online (ARQC) when an AID is loaded;
// the completion step approves when the issuer's authorisation code is "00", else declines.
package com.newland.emv.jni.service;

import com.newland.emv.jni.type.capk;
import com.newland.emv.jni.type.emv_opt;
import com.newland.emv.jni.type.emvparam;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmvJNIService {
    final List<emvparam> aids = new ArrayList<>();
    final List<capk> capks = new ArrayList<>();
    emvparam terminal = new emvparam();
    final Map<Integer, byte[]> data = new HashMap<>();
    int errorCode;
    int atc;
    public Object callback;

    public int jniemvInitialize(String profilePath, Object callback) {
        this.callback = callback;
        return 0;
    }

    /** 1 delete, 2 add or replace, 16 read, 32 read the terminal's, 64 write the terminal's, 128 clear. */
    public int jniemvOperAID(emvparam p, int op) {
        synchronized (aids) {
            emvparam found = null;
            for (emvparam a : aids) {
                if (a.p == p.p && Arrays.equals(Arrays.copyOf(a.o, a.p), Arrays.copyOf(p.o, p.p))) found = a;
            }
            switch (op) {
                case 1: return found != null && aids.remove(found) ? 0 : -1;
                case 2: aids.remove(found); aids.add(copy(p, new emvparam())); return 0;
                case 16: if (found == null) return -1; copy(found, p); return 0;
                case 32: copy(terminal, p); return 0;
                case 64: terminal = copy(p, new emvparam()); return 0;
                case 128: aids.clear(); return 0;
                default: return -1;
            }
        }
    }

    /** 1 delete, 2 add or replace, 16 read, 32 clear: a key is found by RID and index. */
    public int jniemvOperCAPK(capk k, int op) {
        synchronized (capks) {
            capk found = null;
            for (capk c : capks) {
                if (c.g == k.g && Arrays.equals(c.f, k.f)) found = c;
            }
            switch (op) {
                case 1: return found != null && capks.remove(found) ? 0 : -1;
                case 2: capks.remove(found); capks.add(copy(k, new capk())); return 0;
                case 16: if (found == null) return -1; copy(found, k); return 0;
                case 32: capks.clear(); return 0;
                default: return -1;
            }
        }
    }

    public int jniemvremoveCAPKByRID(byte[] rid) {
        synchronized (capks) {
            return capks.removeIf(c -> Arrays.equals(Arrays.copyOf(rid, 5), c.f)) ? 0 : -1;
        }
    }

    public int jniGetAIDCount() { return aids.size(); }

    public int jniGetCAPKCount() { return capks.size(); }

    public int jniGetAID(int i, emvparam p) { copy(aids.get(i), p); return 0; }

    public int jniGetCAPK(int i, capk k) { copy(capks.get(i), k); return 0; }

    public int jniemvsetdata(int tag, byte[] value, int len) {
        data.put(tag, Arrays.copyOf(value, len));
        return 0;
    }

    public int jniemvgetdata(int tag, byte[] out, int max) {
        byte[] v = data.get(tag);
        if (v == null || v.length > max) return -1;
        System.arraycopy(v, 0, out, 0, v.length);
        return v.length;
    }

    public int jniemvICCGetDataByTagName(int tag, byte[] out, int[] len) {
        byte[] v = data.get(tag);
        if (v == null || v.length > out.length) return -1;
        System.arraycopy(v, 0, out, 0, v.length);
        len[0] = v.length;
        return 0;
    }

    /** Item 2 is the card's PIN try counter. */
    public int jniemvICCgetdata(int item, byte[] out, int[] len) {
        if (item != 2) return -1;
        out[0] = 3;
        len[0] = 1;
        return 0;
    }

    /** The asked tags that hold a value, as BER-TLV. */
    public int jniemvFetchData(int[] tags, int count, byte[] out, int max) {
        ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            byte[] v = data.get(tags[i]);
            if (v == null) continue;
            if (tags[i] > 0xFF) tlv.write(tags[i] >> 8);
            tlv.write(tags[i]);
            if (v.length > 0x7F) tlv.write(0x81);
            tlv.write(v.length);
            tlv.write(v, 0, v.length);
        }
        byte[] b = tlv.toByteArray();
        System.arraycopy(b, 0, out, 0, Math.min(b.length, max));
        return b.length;
    }

    public int jniemvStart(emv_opt opt) {
        return run(opt);
    }

    public int jniemvrfstart(emv_opt opt, long cardId) {
        return run(opt);
    }

    public int jniemvSuspend(int resume) { return 0; }

    public int jniemvrfsuspend(int resume) { return 0; }

    public int jniemvErrorCode() { return errorCode; }

    /** No transaction log is kept in the stand-in. */
    public int jniemvGetPBOCLog(int index, byte[] out, int max) { return -1; }

    // 1: go online (ARQC), 0: approved (TC), 3: declined (AAC), -1: no AID to select
    int run(emv_opt opt) {
        if (opt.b == 0x08) {
            boolean approved = opt.l != null && "00".equals(new String(opt.l));
            data.put(0x8a, opt.l);
            return cryptogram(approved ? 0x40 : 0x00) == 0x40 ? 0 : 3;
        }
        if (aids.isEmpty()) {
            errorCode = -1;
            return -1;
        }
        emvparam aid = aids.get(0);
        if (data.containsKey(0xdf7e)) data.put(0x9f02, data.get(0xdf7e));
        data.put(0x4f, Arrays.copyOf(aid.o, aid.p));
        data.put(0x9f06, Arrays.copyOf(aid.o, aid.p));
        data.put(0x9c, new byte[]{opt.a});
        data.put(0x95, new byte[5]);
        data.put(0x9f1a, terminal.A);
        data.put(0x5f2a, terminal.w);
        cryptogram(0x80);
        return 1;
    }

    // 9F27 the cryptogram's kind, 9F36 the counter, 9F26 a hash over the amount and counter
    int cryptogram(int cid) {
        atc++;
        data.put(0x9f27, new byte[]{(byte) cid});
        data.put(0xdf75, new byte[]{(byte) (cid == 0x80 ? 1 : cid == 0x40 ? 2 : 3)});
        data.put(0x9f36, new byte[]{(byte) (atc >> 8), (byte) atc});
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] amount = data.get(0x9f02);
            if (amount != null) sha.update(amount);
            sha.update(data.get(0x9f36));
            data.put(0x9f26, Arrays.copyOf(sha.digest(), 8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return cid;
    }

    static <T> T copy(T from, T to) {
        try {
            for (Field f : from.getClass().getFields()) {
                Object v = f.get(from);
                f.set(to, v instanceof byte[] ? ((byte[]) v).clone() : v);
            }
            return to;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
