/*
 * Carries one card's data and its transaction identifiers between Android components as a
 * Parcelable. Fields are public and also exposed through plain setters and getters, so either
 * route changes the same state. writeToParcel and readFromParcel stream the fields in one fixed
 * order, and CardModelCreator, reached through CREATOR, rebuilds an instance by running
 * readFromParcel on the incoming Parcel. Any field that is added or moved must change both methods
 * at the same position, or every later field is read from the wrong slot.
 */
package com.obtatro.yfpos.service;

import android.os.Parcel;
import android.os.Parcelable;

public class CardModel implements Parcelable {

    /**
     * 卡号
     */
    public String cardNumber;
    /**
     * 持卡人
     */
    public String cardHolder;
    /**
     * 是否加密主机
     */
    public boolean encrypted;


    /**
     * Parceled right after encrypted and before status, whereas cardType is parceled after
     * pinLength; the stream order follows writeToParcel, not the order of declarations.
     */
    public int type;
    /**
     * 卡类型
     */
    public int cardType;

    public int status;


    public String track2Data;
    /**
     * 磁道3数据
     */
    public String track3Data;
    /**
     * 密码长度
     */
    public int pinLength;
    public String bankName;
    /**
     * 银行代码
     */
    public String bankCode;
    /**
     * 有效期
     */
    public String expiryDate;
    /**
     * 发卡机构Id
     */

    public String issuerId;
    /**
     * 商家Id
     */
    public String merchantId;
    /**
     * 终端ID
     */
    public String terminalId;
    /**
     * 批次号
     */
    public String batchNo;

    public String traceNo;
    /**
     * 授权码
     */
    public String authCode;

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public void setCardNumber(String pan) {
        this.cardNumber = pan;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public int getType() {
        return type;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    public int getStatus() {
        return status;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getBankName() {
        return bankName;
    }

    public int getPinLength() {
        return pinLength;
    }

    public String getBankCode() {
        return bankCode;
    }

    public int getCardType() {
        return cardType;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null string written by
     * writeString comes back as null, so unset fields survive a round trip.
     */
    public void readFromParcel(Parcel parcelIn){
        this.cardNumber =  parcelIn.readString();
        this.cardHolder =  parcelIn.readString();
        // The flag travels as one byte; any nonzero value reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        this.encrypted =  (parcelIn.readByte() != 0);
        this.type = parcelIn.readInt();
        this.status = parcelIn.readInt();
        this.track2Data = parcelIn.readString();
        this.track3Data = parcelIn.readString();
        this.pinLength = parcelIn.readInt();
        this.cardType = parcelIn.readInt();
        this.bankName = parcelIn.readString();
        this.bankCode = parcelIn.readString();
        this.expiryDate = parcelIn.readString();
        this.issuerId = parcelIn.readString();
        this.merchantId = parcelIn.readString();
        this.terminalId = parcelIn.readString();
        this.batchNo = parcelIn.readString();
        this.traceNo = parcelIn.readString();
        this.authCode = parcelIn.readString();
    }

    /**
     * The Parcel constructor and a caller reusing an existing instance both go through
     * readFromParcel, so decoding lives in one place.
     */
    public CardModel(Parcel parcelIn){
        readFromParcel(parcelIn);
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setTrack2Data(String cardInfo) {
        this.track2Data = cardInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTrack3Data(String cardInfo) {
        this.track3Data = cardInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here defines the stream layout: cardNumber first and authCode last, eighteen
        // values in all.
        out.writeString(cardNumber);
        out.writeString(cardHolder);
        out.writeByte((byte)(encrypted ? 1:0));
        out.writeInt(this.type);
        out.writeInt(this.status);
        out.writeString(this.track2Data);
        out.writeString(this.track3Data);
        out.writeInt(pinLength);
        out.writeInt(cardType);
        out.writeString(bankName);
        out.writeString(bankCode);
        out.writeString(expiryDate);
        out.writeString(issuerId);
        out.writeString(merchantId);
        out.writeString(terminalId);
        out.writeString(batchNo);
        out.writeString(traceNo);
        out.writeString(authCode);
    }

    /**
     * Android finds the Parcelable creator through this static field name; it is declared with the
     * raw Creator type, while CardModelCreator returns CardModel from createFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new CardModelCreator();

    /**
     * Leaves the strings null, the ints 0 and encrypted false until setters or direct field writes
     * fill them.
     */
    public CardModel(){

    }
}
