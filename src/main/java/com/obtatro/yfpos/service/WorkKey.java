/*
 * Holds three working keys, for PIN, MAC and track data, each with a check value, plus version,
 * key index and flag bytes. The Parcel constructor and writeToParcel move all nine fields in one
 * shared order, and WorkKeyCreator, exposed as CREATOR, calls that constructor. toBytes lays the
 * same data out as a fixed frame for sending.
 */
package com.obtatro.yfpos.service;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkKey   implements Parcelable {

    /**
     * Written to byte 2 of the toBytes frame; keyIndex goes to byte 24 and flag to byte 46.
     */
    public byte version = 0x00;
    public byte[]pinKey;
    public byte[] pinKeyCheck;
    public byte keyIndex = 0x00;
    public byte[] macKey;
    public byte[] macKeyCheck;
    public byte flag = 0x00;
    public byte[] trackKey;
    public byte[] trackKeyCheck;


    public byte[] getMacKey() {
        return macKey;
    }

    public byte[] getMacKeyCheck() {
        return macKeyCheck;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public byte[] getTrackKey() {
        return trackKey;
    }

    public byte[] getTrackKeyCheck() {
        return trackKeyCheck;
    }

    public byte getFlag() {
        return flag;
    }

    public byte[] getPinKey() {
        return pinKey;
    }

    public byte[] getPinKeyCheck() {
        return pinKeyCheck;
    }

    public byte getVersion() {
        return version;
    }


    public void setMacKey(byte[] macKey) {
        this.macKey = macKey;
    }

    public void setMacKeyCheck(byte[] macKeyCheck) {
        this.macKeyCheck = macKeyCheck;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setTrackKey(byte[] trackKey) {
        this.trackKey = trackKey;
    }

    public void setTrackKeyCheck(byte[] trackKeyCheck) {
        this.trackKeyCheck = trackKeyCheck;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setPinKey(byte[] pinKey) {
        this.pinKey = pinKey;
    }

    public void setPinKeyCheck(byte[] pinKeyCheck) {
        this.pinKeyCheck = pinKeyCheck;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    // Packs the keys into a 68-byte block: each key section holds a length byte,
    // up to 16 key bytes and up to 4 check-value bytes.
    public byte[] toBytes(){
        // Bytes 0 and 1 are never written and stay zero; the offsets are 2 version, 3 to 23 PIN
        // section, 24 key index, 25 to 45 MAC section, 46 flag, and 47 to 67 track section.
        byte[] send = new byte[68];

        send[2] = this.version;
        // The length byte is 0x10 for any non-null key whatever its length: an 8-byte pinKey fills
        // bytes 4 to 11, leaves 12 to 19 zero and still gets 16 here; keys over 16 bytes are cut
        // to their first 16.
        send[3] = (null == pinKey) ? ((byte) 0x00) : ((byte) (0x10));
        if (null != pinKey) {
            if (pinKey.length < 16) {
                System.arraycopy(pinKey, 0, send, 4, pinKey.length);
            } else {
                System.arraycopy(pinKey, 0, send, 4, 16);
            }
        }
        // A check value is copied only when its key is present; a check array without a key leaves
        // bytes 20 to 23 zero, and a longer check keeps only its first 4 bytes.
        if (null != pinKey && null != pinKeyCheck) {
            if (pinKeyCheck.length < 4) {
                System.arraycopy(pinKeyCheck, 0, send, 20, pinKeyCheck.length);
            } else {
                System.arraycopy(pinKeyCheck, 0, send, 20, 4);
            }
        }
        send[24] = this.keyIndex;
        // The MAC and track sections repeat the PIN pattern, starting at offsets 25 and 47.
        send[25] = (null == macKey) ? ((byte)(0x00)) : ((byte) 0x10);
        if(null != macKey){
            if(macKey.length < 16){
                System.arraycopy(macKey, 0, send, 26, macKey.length);
            }else{
                System.arraycopy(macKey, 0, send, 26, 16);
            }
        }
        if(null != macKey && null != macKeyCheck) {
            if (macKeyCheck.length < 4) {
                System.arraycopy(macKeyCheck, 0, send, 42, macKeyCheck.length);
            } else {
                System.arraycopy(macKeyCheck, 0, send, 42, 4);
            }
        }
        send[46] = this.flag;
        send[47] = (null == trackKey) ? ((byte) 0x00) : ((byte)0x10);

        if(null != trackKey){
            if (trackKey.length < 16) {
                System.arraycopy(trackKey, 0, send, 48, trackKey.length);
            }else {
                System.arraycopy(trackKey, 0, send, 48, 16);
            }
        }
        if (null != trackKey && null != trackKeyCheck) {
            if(trackKeyCheck.length < 4){
                System.arraycopy(trackKeyCheck, 0, send, 64, trackKeyCheck.length);
            }else{
                System.arraycopy(trackKeyCheck, 0, send, 64, 4);
            }
        }
        return send;
    }


    /**
     * Reads in the order writeToParcel writes; createByteArray returns null for an array written
     * as null, so an absent key stays null and toBytes gives it length byte 0.
     */
    public WorkKey(Parcel parcelIn){
        this.version =  parcelIn.readByte();
        this.pinKey =  parcelIn.createByteArray();
        this.pinKeyCheck =  parcelIn.createByteArray();
        this.keyIndex =  parcelIn.readByte();
        this.macKey =  parcelIn.createByteArray();
        this.macKeyCheck =   parcelIn.createByteArray();
        this.flag = parcelIn.readByte();
        this.trackKey = parcelIn.createByteArray();
        this.trackKeyCheck = parcelIn.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Changing this order requires the same change in the Parcel constructor.
        out.writeByte(version);
        out.writeByteArray(pinKey);
        out.writeByteArray(pinKeyCheck);
        out.writeByte(keyIndex);
        out.writeByteArray(macKey);
        out.writeByteArray(macKeyCheck);
        out.writeByte(flag);
        out.writeByteArray(trackKey);
        out.writeByteArray(trackKeyCheck);
    }

    public static final Parcelable.Creator<WorkKey> CREATOR = new WorkKeyCreator();

    /**
     * With every array null and all bytes 0x00, toBytes on a fresh instance returns 68 zero bytes.
     */
    public WorkKey(){

    }
}
