package app.emv;

public class TlvMessage extends TlvBase {

    @Tag2(tag = 0x9F06)
    public byte[] imageData;

    @Tag2(tag = 0xDF27)
    public Integer timeStamp;

    @Tag2(tag = 0xDF28)
    public Integer errorCode;

    @Tag2(tag = 0x9F01)
    public String deviceInfo;

    @Tag2(tag = 0x9F09)
    public byte[] bodyBytes;

    @Tag2(tag = 0xDF45)
    public byte[] faceData;

    @Tag2(tag = 0xDF14)
    public byte[] signature;

    @Tag2(tag = 0x9F15)
    public String sceneName;

    @Tag2(tag = 0x9F1A)
    public byte[] hashValue;

    @Tag2(tag = 0xDF01)
    public Integer stepNumber;

    @Tag2(tag = 0x5F36)
    public String modelName;

    @Tag2(tag = 0xDF12)
    public byte[] cardKey;

    @Tag2(tag = 0x9F7B)
    public byte[] payloadBytes;

    @Tag2(tag = 0x9F33)
    public byte[] extraInfo;

    @Tag2(tag = 0xDF16)
    public Integer stepCode;

    /**
     * Primitive byte, so it defaults to 0 and is never null, unlike the Integer fields.
     */
    @Tag2(tag = 0xDF26)
    public byte statusFlag;

    @Tag2(tag = 0x5F2A)
    public String appVersion;

    @Tag2(tag = 0xDF15)
    public byte[] keyMaterial;

    @Tag2(tag = 0x9F66)
    public byte[] pinBlock;

    /**
     * retCount2 and retryCount are separate fields under different tags, 0xDF18 and 0xDF24.
     */
    @Tag2(tag = 0xDF18)
    public Integer retCount2;

    @Tag2(tag = 0xDF24)
    public Integer retryCount;

    @Tag2(tag = 0xDF29)
    public Integer resultCode;

    @Tag2(tag = 0x9F35)
    public Integer pageCount;

    @Tag2(tag = 0xDF17)
    public Integer sequenceNo;

    @Tag2(tag = 0xDF19)
    public byte[] packetHead;

    @Tag2(tag = 0xDF11)
    public byte[] cardData;

    @Tag2(tag = 0x9F1B)
    public byte[] nonce;

    @Tag2(tag = 0xDF20)
    public byte[] tokenTag;

    @Tag2(tag = 0xDF25)
    public Integer sessionId;

    @Tag2(tag = 0xDF21)
    public byte[] tokenSalt;

    @Tag2(tag = 0x9F40)
    public byte[] tokenData;

    @Tag2(tag = 0xDF13)
    public byte[] cardSeed;

    /**
     * Array getters return the stored array itself, so a caller's changes show up in this message.
     */
    public byte[] getCardData() {
        return this.cardData;
    }

    public byte[] getCardSeed() {
        return this.cardSeed;
    }

    public byte[] getCardKey() {
        return this.cardKey;
    }

    public Integer getSequenceNo() {
        return this.sequenceNo;
    }

    public byte[] getFaceData() {
        return this.faceData;
    }

    public Integer getResultCode() {
        return this.resultCode;
    }

    public byte[] getExtraInfo() {
        return this.extraInfo;
    }

    public byte[] getHashValue() {
        return this.hashValue;
    }

    public byte[] getNonce() {
        return this.nonce;
    }

    public byte[] getPinBlock() {
        return this.pinBlock;
    }

    public Integer getPageCount() {
        return this.pageCount;
    }

    public byte[] getKeyMaterial() {
        return this.keyMaterial;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getModelName() {
        return this.modelName;
    }

    /**
     * Reads bodyBytes (tag 0x9F09), not imageData.
     */
    public byte[] getImageData2() {
        return this.bodyBytes;
    }

    public void setImageData2(byte[] value) {
        this.bodyBytes = value;
    }

    public Integer getSessionId() {
        return this.sessionId;
    }


    public byte[] getImageData() {
        return this.imageData;
    }

    /** The AID's length: cuts the AID (9F06) to it. */
    public void setAidLength(int length) {
        imageData = java.util.Arrays.copyOf(imageData, length);
    }

    public void setImageData(byte[] value) {
        this.imageData = value;
    }

    public byte[] getTokenTag() {
        return this.tokenTag;
    }

    public void setTokenTag(byte[] value) {
        this.tokenTag = value;
    }

    public void setSessionId(Integer value) {
        this.sessionId = value;
    }

    public byte[] getTokenSalt() {
        return this.tokenSalt;
    }

    public void setTokenSalt(byte[] value) {
        this.tokenSalt = value;
    }

    public void setKeyMaterial(byte[] value) {
        this.keyMaterial = value;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(String value) {
        this.deviceInfo = value;
    }

    public void setPageCount(Integer value) {
        this.pageCount = value;
    }

    public void setRetCount2(Integer value) {
        this.retCount2 = value;
    }

    public void setStepCode(Integer value) {
        this.stepCode = value;
    }

    /**
     * Writes payloadBytes (tag 0x9F7B). getImageData4 reads it back.
     */
    public void setImageData4(byte[] value) {
        this.payloadBytes = value;
    }

    public void setModelName(String value) {
        this.modelName = value;
    }

    public void setErrorCode(Integer value) {
        this.errorCode = value;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public void setAppVersion(String value) {
        this.appVersion = value;
    }

    public void setNonce(byte[] value) {
        this.nonce = value;
    }

    public byte getStatusFlag() {
        return this.statusFlag;
    }

    public void setSceneName(String value) {
        this.sceneName = value;
    }

    public void setCardKey(byte[] value) {
        this.cardKey = value;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    /**
     * Reads signature (tag 0xDF14), which setImageData3 writes.
     */
    public byte[] getImageData3() {
        return this.signature;
    }

    public void setFaceData(byte[] value) {
        this.faceData = value;
    }

    public void setImageData3(byte[] value) {
        this.signature = value;
    }

    public void setExtraInfo(byte[] value) {
        this.extraInfo = value;
    }

    /**
     * Writes hashValue (tag 0x9F1A). getHashValue reads it back.
     */
    public void setImageData6(byte[] value) {
        this.hashValue = value;
    }

    public void setStatusFlag(byte value) {
        this.statusFlag = value;
    }

    public byte[] getTokenData() {
        return this.tokenData;
    }

    public void setResultCode(Integer value) {
        this.resultCode = value;
    }

    /**
     * Writes pinBlock (tag 0x9F66). getPinBlock reads it back.
     */
    public void setImageData5(byte[] value) {
        this.pinBlock = value;
    }

    public byte[] getImageData4() {
        return this.payloadBytes;
    }

    /**
     * Reads packetHead (tag 0xDF19), which setImageData7 writes.
     */
    public byte[] getImageData7() {
        return this.packetHead;
    }

    public void setStepNumber(Integer value) {
        this.stepNumber = value;
    }

    public void setImageData7(byte[] value) {
        this.packetHead = value;
    }

    public Integer getStepNumber() {
        return this.stepNumber;
    }

    public Integer getStepCode() {
        return this.stepCode;
    }

    public Integer getTimeStamp() {
        return this.timeStamp;
    }

    public void setTokenData(byte[] value) {
        this.tokenData = value;
    }

    public void setTimeStamp(Integer value) {
        this.timeStamp = value;
    }

    public void setCardData(byte[] value) {
        this.cardData = value;
    }

    public void setRetryCount(Integer value) {
        this.retryCount = value;
    }

    public Integer getRetCount2() {
        return this.retCount2;
    }

    public void setCardSeed(byte[] value) {
        this.cardSeed = value;
    }

    public Integer getRetryCount() {
        return this.retryCount;
    }

    public void setSequenceNo(Integer value) {
        this.sequenceNo = value;
    }
}
