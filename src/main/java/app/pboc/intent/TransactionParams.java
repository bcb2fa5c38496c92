/*
 * Mutable holder for one transaction's parameters: card, entry and PIN modes, boolean flags,
 * merchant and terminal identifiers, amount, IC data and the device capabilities wrapper.
 * Accessors store and return values as given, except setIcData, which copies its array. The two
 * static fields are shared by every instance rather than kept per transaction.
 */
package app.pboc.intent;

import java.util.List;

public class TransactionParams {
    /**
     * Starts at 0 while sharedMode starts at 1; both are static, so a change made through one
     * instance is seen by all.
     */
    public static int sharedState;
    public static int sharedMode = 1;
    public String authCode;
    public int cardType;
    public int entryMode;
    /**
     * Stored and returned by reference, so a caller that edits the array after setPinData changes
     * the value held here.
     */
    public byte[] pinData;
    public int pinEntryMode;
    public boolean forceSignature;
    public boolean ecEnabled;
    public boolean pinRequired;
    public boolean cvmPassed;
    public boolean printReceipt;
    public boolean autoConfirm;
    public boolean skipPin;
    public boolean online;
    public boolean cardPresent;
    public String merchantId;
    public String terminalId;
    public String acquirerId;
    public String orderNo;
    public String referenceNo;
    public String tradeType;
    public int batchNo;
    public byte[] icData;
    public String signature;
    public int transType;
    public String pinBlock;
    /**
     * An int here, while CapabilityQueryIntent.getAmount returns a long, so moving a value across
     * needs a narrowing cast.
     */
    public int amount;
    public String currency;
    public String cardNo;
    public int timeout;
    /**
     * Raw List with no element type, so callers must cast what they read from it.
     */
    public List tags;
    /**
     * Kept as the whole wrapper, so capability checks read the Intent's extras each time they are
     * called.
     */
    public CapabilityQueryIntent deviceCapabilities;

    public CapabilityQueryIntent getDeviceCapabilities() {
        return this.deviceCapabilities;
    }

    public void setDeviceCapabilities(CapabilityQueryIntent deviceCapabilities) {
        this.deviceCapabilities = deviceCapabilities;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getCardType() {
        return this.cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getEntryMode() {
        return this.entryMode;
    }

    public void setEntryMode(int entryMode) {
        this.entryMode = entryMode;
    }

    public int getPinEntryMode() {
        return this.pinEntryMode;
    }

    public void setPinEntryMode(int pinEntryMode) {
        this.pinEntryMode = pinEntryMode;
    }

    /**
     * Returns the stored array itself, not a copy, unlike the copy that setIcData makes on the way
     * in.
     */
    public byte[] getPinData() {
        return this.pinData;
    }

    public void setPinData(byte[] pinData) {
        this.pinData = pinData;
    }

    public boolean isForceSignature() {
        return this.forceSignature;
    }

    public void setForceSignature(boolean forceSignature) {
        this.forceSignature = forceSignature;
    }

    public boolean isEcEnabled() {
        return this.ecEnabled;
    }

    public boolean isPinRequired() {
        return this.pinRequired;
    }

    public void setCvmPassed(boolean cvmPassed) {
        this.cvmPassed = cvmPassed;
    }

    public boolean isPrintReceipt() {
        return this.printReceipt;
    }

    public boolean isAutoConfirm() {
        return this.autoConfirm;
    }

    public boolean isSkipPin() {
        return this.skipPin;
    }

    public void setSkipPin(boolean skipPin) {
        this.skipPin = skipPin;
    }

    public boolean isOnline() {
        return this.online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReferenceNo() {
        return this.referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Copies into a fresh array of the same length so later edits to the caller's array do not
     * reach this object; null clears the field. For a 5-byte input, a new 5-byte array receives
     * all five bytes and the early return skips the null assignment.
     */
    public void setIcData(byte[] icData) {
        if (icData != null) {
            this.icData = new byte[icData.length];
            System.arraycopy(icData, 0, this.icData, 0, icData.length);
            return;
        }
        this.icData = null;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setPinBlock(String pinBlock) {
        this.pinBlock = pinBlock;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setCardPresent(boolean cardPresent) {
        this.cardPresent = cardPresent;
    }

    /**
     * Stores the list reference as given, so later changes by the caller show up here.
     */
    public void setTags(List tags) {
        this.tags = tags;
    }
}
