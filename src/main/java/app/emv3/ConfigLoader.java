package app.emv3;

import app.emv.CaPublicKeyConfig;
import app.emv.TlvMessage;
import codec.DataCodec;
import util.ByteUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the kernel's start configuration (asset aid_capk.app): one entry a line, "AID=" or "CAPK="
 * followed by the entry's TLV in hex, and "LOG=" with the count of PBOC log records; '#' starts a
 * comment.
 */
public class ConfigLoader {
    public final List aids = new ArrayList();
    public final List capks = new ArrayList();
    public int pbocLogCount = -1;

    public void load(InputStream in) {
        DataCodec codec = ByteUtils.createCodec();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "US-ASCII"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith("#") || eq < 0) continue;
                String key = line.substring(0, eq), value = line.substring(eq + 1).trim();
                if ("AID".equals(key)) {
                    aids.add(codec.decode(ByteUtils.hexToBytes(value), TlvMessage.class, null));
                } else if ("CAPK".equals(key)) {
                    capks.add(codec.decode(ByteUtils.hexToBytes(value), CaPublicKeyConfig.class, null));
                } else if ("LOG".equals(key)) {
                    pbocLogCount = Integer.parseInt(value);
                }
            }
        } catch (IOException e) {
            throw new com.newland.mtype.module.common.emv.EmvTransferException("failed to read aid & capk", e);
        }
    }

    public int getPbocLogCount() {
        return pbocLogCount;
    }

    public List getAids() {
        return aids;
    }

    public List getCapks() {
        return capks;
    }
}
