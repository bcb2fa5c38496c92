/*
 * Holds the data of one EMV transaction as tagged fields, each public field carrying its tag
 * number through Tag2: the application cryptogram with inputs such as the unpredictable number,
 * ATC, TVR, AIP, amounts and date, terminal details, and issuer response data. Fields default to
 * null, or 0 for the primitive cryptogramInfo, and the getters and setters only return or store
 * references without checking lengths or formats.
 */
package app.emv;

public class EmvTagData extends TlvBase {

    /**
     * DF32, DF33, DF34 and DF75 are private-class tags in EMV numbering and are stored without
     * decoding.
     */
    @Tag2(tag = 0xDF32)
    public byte[] df32Data;

    @Tag2(tag = 0xDF33)
    public byte[] df33Data;

    @Tag2(tag = 0xDF34)
    public String df34Value;

    @Tag2(tag = 0x9F26)
    public byte[] appCryptogram;

    @Tag2(tag = 0xDF75)
    public Integer df75Value;

    /**
     * 9F27, the cryptogram information data, is one byte in EMV; as a primitive it reads 0 when
     * never set, the same as a real zero.
     */
    @Tag2(tag = 0x9F27)
    public byte cryptogramInfo;

    @Tag2(tag = 0x9F10)
    public byte[] issuerAppData;

    @Tag2(tag = 0x9F37)
    public byte[] unpredictableNumber;

    /**
     * 9F36, the application transaction counter, is two bytes in EMV, so its range 0 to 65535 fits
     * an Integer; null means not set.
     */
    @Tag2(tag = 0x9F36)
    public Integer atc;

    /**
     * The TVR under tag 95 is five bytes in EMV; that length is not checked here.
     */
    @Tag2(tag = 0x95)
    public byte[] tvr;

    /**
     * 9A is the transaction date, in EMV the digits YYMMDD, held here as a String.
     */
    @Tag2(tag = 0x9A)
    public String transDate;

    @Tag2(tag = 0x9C)
    public Integer transType;

    /**
     * 9F02 and 9F03 are amounts; in EMV each is twelve digits in minor units, so 12.34 with
     * exponent 2 is 000000001234, but these Strings keep whatever layout the producer wrote.
     */
    @Tag2(tag = 0x9F02)
    public String amountAuthorised;

    @Tag2(tag = 0x5F2A)
    public String currencyCode;

    @Tag2(tag = 0x82)
    public byte[] aip;

    /**
     * 9F1A is a String here but bytes in EmvResultData, and 9F35 is a String here but an Integer
     * there, so copying between the two classes needs conversion.
     */
    @Tag2(tag = 0x9F1A)
    public String terminalCountryCode;

    @Tag2(tag = 0x9F03)
    public String amountOther;

    @Tag2(tag = 0x9F33)
    public byte[] terminalCapabilities;

    @Tag2(tag = 0x9F34)
    public byte[] cvmResult;

    @Tag2(tag = 0x9F35)
    public String terminalType;

    @Tag2(tag = 0x9F1E)
    public String ifdSerialNumber;

    /**
     * Tag 84 is the EMV dedicated file name, held as raw bytes under the field name aid.
     */
    @Tag2(tag = 0x84)
    public byte[] aid;

    @Tag2(tag = 0x9F09)
    public Integer appVersion;

    @Tag2(tag = 0x9F41)
    public byte[] transSeqCounter;

    @Tag2(tag = 0x9F63)
    public byte[] data9F63;

    /**
     * 0x91, 0x71 and 0x72 are EMV issuer authentication data and the two issuer script templates;
     * CardTrackData binds the same numbers to its KSN and track fields, so a tag number alone does
     * not say which class a value belongs in.
     */
    @Tag2(tag = 0x91)
    public byte[] issuerAuthData;

    @Tag2(tag = 0x71)
    public byte[] issuerScript71;

    @Tag2(tag = 0x72)
    public byte[] issuerScript72;

    public EmvTagData() {
    }

    //  Getters
    public byte[] getDf32Data() {
        return df32Data;
    }

    public byte[] getDf33Data() {
        return df33Data;
    }

    public String getDf34Value() {
        return df34Value;
    }

    public byte[] getAppCryptogram() {
        return appCryptogram;
    }

    public Integer getDf75Value() {
        return df75Value;
    }

    public byte getCryptogramInfo() {
        return cryptogramInfo;
    }

    public byte[] getIssuerAppData() {
        return issuerAppData;
    }

    public byte[] getUnpredictableNumber() {
        return unpredictableNumber;
    }

    public Integer getAtc() {
        return atc;
    }

    public byte[] getTvr() {
        return tvr;
    }

    public String getTransDate() {
        return transDate;
    }

    public Integer getTransType() {
        return transType;
    }

    public String getAmountAuthorised() {
        return amountAuthorised;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public byte[] getAip() {
        return aip;
    }

    public String getTerminalCountryCode() {
        return terminalCountryCode;
    }

    public String getAmountOther() {
        return amountOther;
    }

    public byte[] getTerminalCapabilities() {
        return terminalCapabilities;
    }

    public byte[] getCvmResult() {
        return cvmResult;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getIfdSerialNumber() {
        return ifdSerialNumber;
    }

    public byte[] getAid() {
        return aid;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public byte[] getTransSeqCounter() {
        return transSeqCounter;
    }

    public byte[] getData9F63() {
        return data9F63;
    }

    public byte[] getIssuerAuthData() {
        return issuerAuthData;
    }

    public byte[] getIssuerScript71() {
        return issuerScript71;
    }

    public byte[] getIssuerScript72() {
        return issuerScript72;
    }

    //  Setters
    public void setDf32Data(byte[] df32Data) {
        this.df32Data = df32Data;
    }

    public void setDf33Data(byte[] df33Data) {
        this.df33Data = df33Data;
    }

    public void setDf34Value(String df34Value) {
        this.df34Value = df34Value;
    }

    public void setAppCryptogram(byte[] appCryptogram) {
        this.appCryptogram = appCryptogram;
    }

    public void setDf75Value(Integer df75Value) {
        this.df75Value = df75Value;
    }

    public void setCryptogramInfo(byte cryptogramInfo) {
        this.cryptogramInfo = cryptogramInfo;
    }

    public void setIssuerAppData(byte[] issuerAppData) {
        this.issuerAppData = issuerAppData;
    }

    public void setUnpredictableNumber(byte[] unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    public void setAtc(Integer atc) {
        this.atc = atc;
    }

    public void setTvr(byte[] tvr) {
        this.tvr = tvr;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    public void setAmountAuthorised(String amountAuthorised) {
        this.amountAuthorised = amountAuthorised;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setAip(byte[] aip) {
        this.aip = aip;
    }

    public void setTerminalCountryCode(String terminalCountryCode) {
        this.terminalCountryCode = terminalCountryCode;
    }

    public void setAmountOther(String amountOther) {
        this.amountOther = amountOther;
    }

    public void setTerminalCapabilities(byte[] terminalCapabilities) {
        this.terminalCapabilities = terminalCapabilities;
    }

    public void setCvmResult(byte[] cvmResult) {
        this.cvmResult = cvmResult;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setIfdSerialNumber(String ifdSerialNumber) {
        this.ifdSerialNumber = ifdSerialNumber;
    }

    public void setAid(byte[] aid) {
        this.aid = aid;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setTransSeqCounter(byte[] transSeqCounter) {
        this.transSeqCounter = transSeqCounter;
    }

    public void setData9F63(byte[] data9F63) {
        this.data9F63 = data9F63;
    }

    public void setIssuerAuthData(byte[] issuerAuthData) {
        this.issuerAuthData = issuerAuthData;
    }

    public void setIssuerScript71(byte[] issuerScript71) {
        this.issuerScript71 = issuerScript71;
    }

    public void setIssuerScript72(byte[] issuerScript72) {
        this.issuerScript72 = issuerScript72;
    }
}
