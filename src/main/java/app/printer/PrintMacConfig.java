/*
 * Holds the settings for a MAC-checked print job: the check type, the key source and the MAC
 * bytes. All three are passed to the constructor and read back through getters. createNoMac
 * returns a config whose type is MAC_NONE, with both the key and the MAC left null.
 */
package app.printer;

import keydata.KeyDataSource;

import com.newland.mtype.module.common.printer.PrintMacCheckType;

public class PrintMacConfig {
    /**
     * 密钥来源
     */
    public KeyDataSource macKey;

    /**
     * mac校验方式
     */
    public PrintMacCheckType macCheckType;

    /**
     * mac
     */
    public byte[] mac;

    public PrintMacConfig(PrintMacCheckType macCheckType, KeyDataSource macKey, byte[] mac) {
        this.macKey = macKey;
        this.macCheckType = macCheckType;
        this.mac = mac;
    }

    public static final PrintMacConfig createNoMac() {
        return new PrintMacConfig(PrintMacCheckType.MAC_NONE, null, null);
    }

    public PrintMacCheckType getMacCheckType() {
        return macCheckType;
    }

    public byte[] getMac() {
        return this.mac;
    }

    public KeyDataSource getMacKey() {
        return this.macKey;
    }
}
