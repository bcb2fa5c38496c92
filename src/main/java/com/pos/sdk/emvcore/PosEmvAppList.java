/*
 * Holds one application's settings as a flat set of byte, int and byte-array fields, and moves
 * them across Android Parcels. writeToParcel writes 32 values in declaration order, and
 * readFromParcel reads the same 32 in the same order. Unmarshalling through CREATOR goes to
 * PosEmvAppListCreator. The no-arg constructor keeps zero-filled default buffers, while the full
 * constructor and readFromParcel replace every field outright. toString builds a one-line dump
 * with its own labels.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import tlv.ByteCodec;

public class PosEmvAppList implements Parcelable {
    /**
     * These default sizes apply only to a no-arg instance. The full constructor and readFromParcel
     * replace the arrays with whatever lengths they are given, so nothing here keeps these sizes
     * afterwards.
     */
    public byte[] appName = new byte[33];
    public byte[] aid = new byte[17];
    /**
     * Byte fields are signed in Java. A stored 0x80 reads and prints as -128, and a value above
     * 127 set through an int cast wraps the same way.
     */
    public byte aidLen = 0;
    public byte selFlag = 0;
    public byte priority = 0;
    public byte targetPer = 0;
    public byte maxTargetPer = 0;
    public byte floorLimitCheck = 0;
    public byte randTransSel = 0;
    public byte velocityCheck = 0;
    /**
     * floorLimit and threshold are plain ints that are written and read with writeInt and readInt.
     */
    public int floorLimit = 0;
    public int threshold = 0;
    public byte[] tacDenial = new byte[6];
    public byte[] tacOnline = new byte[6];
    public byte[] tacDefault = new byte[6];
    public byte[] acquirerId = new byte[6];
    /**
     * writeByteArray writes the whole array, so an unfilled default instance still sends 256 bytes
     * each for ddol and tdol.
     */
    public byte[] ddol = new byte[256];
    public byte[] tdol = new byte[256];
    public byte[] version = new byte[3];
    public byte[] riskManData = new byte[10];
    public byte onlinePinSpt = 0;
    public byte ecTsiFlag = 0;
    public byte ecTsiVal = 0;
    public byte ecTtlFlag = 0;
    public int ecTtlVal = 0;
    /**
     * Each byte flag here sits next to the int that follows it. Both are always written, so the
     * int travels even when its flag is 0.
     */
    public byte ifContactlessTransMoneyLimitExist = 0;
    public int contactlessTransMoneyLimit = 0;
    public byte ifTermDoCvmMoneyLimitExist = 0;
    public int termDoCvmMoneyLimit = 0;
    public byte ifContactlessOfflineTransMoneyLimitExist = 0;
    public int contactlessOfflineTransMoneyLimit = 0;
    public int termLeastTransLimit = 0;
    public static final Parcelable.Creator CREATOR = new PosEmvAppListCreator();

    public PosEmvAppList() {

    }

    /**
     * Takes all 32 values and stores array references without copying, which discards the default
     * buffers.
     */
    public PosEmvAppList(byte[] appName, byte[] aid, byte aidLen, byte selFlag, byte priority, byte targetPer, byte maxTargetPer, byte floorLimitCheck, byte randTransSel, byte velocityCheck, int floorLimit, int threshold, byte[] tacDenial, byte[] tacOnline, byte[] tacDefault, byte[] acquirerId, byte[] ddol, byte[] tdol, byte[] version, byte[] riskManData, byte onlinePinSpt, byte ecTsiFlag, byte ecTsiVal, byte ecTtlFlag, int ecTtlVal, byte ifContactlessTransMoneyLimitExist, int contactlessTransMoneyLimit, byte ifTermDoCvmMoneyLimitExist, int termDoCvmMoneyLimit, byte ifContactlessOfflineTransMoneyLimitExist, int contactlessOfflineTransMoneyLimit, int termLeastTransLimit) {
        this.appName = appName;
        this.aid = aid;
        this.aidLen = aidLen;
        this.selFlag = selFlag;
        this.priority = priority;
        this.targetPer = targetPer;
        this.maxTargetPer = maxTargetPer;
        this.floorLimitCheck = floorLimitCheck;
        this.randTransSel = randTransSel;
        this.velocityCheck = velocityCheck;
        this.floorLimit = floorLimit;
        this.threshold = threshold;
        this.tacDenial = tacDenial;
        this.tacOnline = tacOnline;
        this.tacDefault = tacDefault;
        this.acquirerId = acquirerId;
        this.ddol = ddol;
        this.tdol = tdol;
        this.version = version;
        this.riskManData = riskManData;
        this.onlinePinSpt = onlinePinSpt;
        this.ecTsiFlag = ecTsiFlag;
        this.ecTsiVal = ecTsiVal;
        this.ecTtlFlag = ecTtlFlag;
        this.ecTtlVal = ecTtlVal;
        this.ifContactlessTransMoneyLimitExist = ifContactlessTransMoneyLimitExist;
        this.contactlessTransMoneyLimit = contactlessTransMoneyLimit;
        this.ifTermDoCvmMoneyLimitExist = ifTermDoCvmMoneyLimitExist;
        this.termDoCvmMoneyLimit = termDoCvmMoneyLimit;
        this.ifContactlessOfflineTransMoneyLimitExist = ifContactlessOfflineTransMoneyLimitExist;
        this.contactlessOfflineTransMoneyLimit = contactlessOfflineTransMoneyLimit;
        this.termLeastTransLimit = termLeastTransLimit;
    }

    /**
     * Byte fields print as signed decimals and arrays go through ByteCodec.bytesToString. Labels
     * do not always match field names; for example, ecTsiFlag appears as "ucECTSIFlg". Log
     * searches must use the labels.
     */
    public String toString() {
        StringBuilder sb = (new StringBuilder("PosEmvAppList:")).append("AppName= ").append(ByteCodec.bytesToString(this.appName)).append(", ");
        sb.append("AID= ").append(ByteCodec.bytesToString(this.aid)).append(", ");
        sb.append("AidLen= ").append(this.aidLen).append(", ");
        sb.append("SelFlag= ").append(this.selFlag).append(", ");
        sb.append("Priority= ").append(this.priority).append(", ");
        sb.append("TargetPer= ").append(this.targetPer).append(", ");
        sb.append("MaxTargetPer= ").append(this.maxTargetPer).append(", ");
        sb.append("FloorLimitCheck= ").append(this.floorLimitCheck).append(", ");
        sb.append("RandTransSel= ").append(this.randTransSel).append(", ");
        sb.append("VelocityCheck= ").append(this.velocityCheck).append(", ");
        sb.append("FloorLimit= ").append(this.floorLimit).append(", ");
        sb.append("Threshold= ").append(this.threshold).append(", ");
        sb.append("TACDenial= ").append(ByteCodec.bytesToString(this.tacDenial)).append(", ");
        sb.append("TACOnline= ").append(ByteCodec.bytesToString(this.tacOnline)).append(", ");
        sb.append("TACDefault= ").append(ByteCodec.bytesToString(this.tacDefault)).append(", ");
        sb.append("AcquierId= ").append(ByteCodec.bytesToString(this.acquirerId)).append(", ");
        sb.append("dDOL= ").append(ByteCodec.bytesToString(this.ddol)).append(", ");
        sb.append("tDOL= ").append(ByteCodec.bytesToString(this.tdol)).append(", ");
        sb.append("Version= ").append(ByteCodec.bytesToString(this.version)).append(", ");
        sb.append("RiskManData= ").append(ByteCodec.bytesToString(this.riskManData)).append(", ");
        sb.append("OnlinePinSpt= ").append(this.onlinePinSpt).append(", ");
        sb.append("ucECTSIFlg= ").append(this.ecTsiFlag).append(", ");
        sb.append("ucECTSIVal= ").append(this.ecTsiVal).append(", ");
        sb.append("ucECTTLFlg= ").append(this.ecTtlFlag).append(", ");
        sb.append("ulECTTLVal= ").append(this.ecTtlVal).append(", ");
        sb.append("IfContactlessTransMoneyLimitExist= ").append(this.ifContactlessTransMoneyLimitExist).append(", ");
        sb.append("ContactlessTransMoneyLimit= ").append(this.contactlessTransMoneyLimit).append(", ");
        sb.append("IfTermDoCvmMoneyLimitExist= ").append(this.ifTermDoCvmMoneyLimitExist).append(", ");
        sb.append("TermDoCvmMoneyLimit= ").append(this.termDoCvmMoneyLimit).append(", ");
        sb.append("IfContactlessOfflineTransMoneyLimitExist= ").append(this.ifContactlessOfflineTransMoneyLimitExist).append(", ");
        sb.append("ContactlessOfflineTransMoneyLimit= ").append(this.contactlessOfflineTransMoneyLimit).append(", ");
        sb.append("TermLeastTransLimit= ").append(this.termLeastTransLimit);
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Byte arrays are written with their length, so readFromParcel gets back arrays of the
     * sender's size. Any new field must be added at the same position here and in both read paths.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.appName);
        parcel.writeByteArray(this.aid);
        parcel.writeByte(this.aidLen);
        parcel.writeByte(this.selFlag);
        parcel.writeByte(this.priority);
        parcel.writeByte(this.targetPer);
        parcel.writeByte(this.maxTargetPer);
        parcel.writeByte(this.floorLimitCheck);
        parcel.writeByte(this.randTransSel);
        parcel.writeByte(this.velocityCheck);
        parcel.writeInt(this.floorLimit);
        parcel.writeInt(this.threshold);
        parcel.writeByteArray(this.tacDenial);
        parcel.writeByteArray(this.tacOnline);
        parcel.writeByteArray(this.tacDefault);
        parcel.writeByteArray(this.acquirerId);
        parcel.writeByteArray(this.ddol);
        parcel.writeByteArray(this.tdol);
        parcel.writeByteArray(this.version);
        parcel.writeByteArray(this.riskManData);
        parcel.writeByte(this.onlinePinSpt);
        parcel.writeByte(this.ecTsiFlag);
        parcel.writeByte(this.ecTsiVal);
        parcel.writeByte(this.ecTtlFlag);
        // ecTtlVal is written as an int here, while PosEmvTmecParam writes its ecTtlVal as a long.
        // The two layouts cannot be read with each other's code.
        parcel.writeInt(this.ecTtlVal);
        parcel.writeByte(this.ifContactlessTransMoneyLimitExist);
        parcel.writeInt(this.contactlessTransMoneyLimit);
        parcel.writeByte(this.ifTermDoCvmMoneyLimitExist);
        parcel.writeInt(this.termDoCvmMoneyLimit);
        parcel.writeByte(this.ifContactlessOfflineTransMoneyLimitExist);
        parcel.writeInt(this.contactlessOfflineTransMoneyLimit);
        parcel.writeInt(this.termLeastTransLimit);
    }

    /**
     * Every read must match the type and position of the write. For example, reading floorLimit
     * before velocityCheck would take the byte slot as the int and shift every later field.
     */
    public void readFromParcel(Parcel parcel) {
        this.appName = parcel.createByteArray();
        this.aid = parcel.createByteArray();
        this.aidLen = parcel.readByte();
        this.selFlag = parcel.readByte();
        this.priority = parcel.readByte();
        this.targetPer = parcel.readByte();
        this.maxTargetPer = parcel.readByte();
        this.floorLimitCheck = parcel.readByte();
        this.randTransSel = parcel.readByte();
        this.velocityCheck = parcel.readByte();
        this.floorLimit = parcel.readInt();
        this.threshold = parcel.readInt();
        this.tacDenial = parcel.createByteArray();
        this.tacOnline = parcel.createByteArray();
        this.tacDefault = parcel.createByteArray();
        this.acquirerId = parcel.createByteArray();
        this.ddol = parcel.createByteArray();
        this.tdol = parcel.createByteArray();
        this.version = parcel.createByteArray();
        this.riskManData = parcel.createByteArray();
        this.onlinePinSpt = parcel.readByte();
        this.ecTsiFlag = parcel.readByte();
        this.ecTsiVal = parcel.readByte();
        this.ecTtlFlag = parcel.readByte();
        this.ecTtlVal = parcel.readInt();
        this.ifContactlessTransMoneyLimitExist = parcel.readByte();
        this.contactlessTransMoneyLimit = parcel.readInt();
        this.ifTermDoCvmMoneyLimitExist = parcel.readByte();
        this.termDoCvmMoneyLimit = parcel.readInt();
        this.ifContactlessOfflineTransMoneyLimitExist = parcel.readByte();
        this.contactlessOfflineTransMoneyLimit = parcel.readInt();
        this.termLeastTransLimit = parcel.readInt();
    }
}
