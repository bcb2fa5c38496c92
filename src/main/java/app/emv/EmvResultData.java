/*
 * Holds terminal and merchant settings as EMV tag values: each public field carries its tag number
 * through Tag2 and is typed as raw bytes, a String, an Integer or a single byte. The no-argument
 * constructor leaves every field at its Java default, and each setter and getter only assigns or
 * returns the stored reference, so byte arrays passed in stay shared with the caller.
 */
package app.emv;

public class EmvResultData extends TlvBase {

    /**
     * DF-prefixed tags are private-class tags in EMV numbering; DF7A, DF45 and DF40 are kept as
     * raw bytes with no decoding here.
     */
    @Tag2(tag = 0xDF7A)
    public byte[] df7AData;

    /**
     * 9F35 is the EMV terminal type; as an Integer it stays null until set, unlike the primitive
     * df01Value.
     */
    @Tag2(tag = 0x9F35)
    public Integer terminalType;

    @Tag2(tag = 0x9F33)
    public byte[] terminalCapabilities;

    @Tag2(tag = 0x9F40)
    public byte[] additionalCapabilities;

    /**
     * 9F39 is the EMV POS entry mode, stored as an Integer rather than as bytes.
     */
    @Tag2(tag = 0x9F39)
    public Integer posEntryMode;

    /**
     * 9F01, 9F15 and 9F16 are the acquirer identifier, merchant category code and merchant
     * identifier, all kept as Strings.
     */
    @Tag2(tag = 0x9F01)
    public String acquirerId;

    @Tag2(tag = 0x9F15)
    public String merchantCategoryCode;

    @Tag2(tag = 0x9F16)
    public String merchantId;

    /**
     * 5F2A and 5F36 are the EMV transaction currency code and exponent, and 9F3C and 9F3D the
     * reference currency pair; all four are Strings, so any digit padding is left to whoever sets
     * them.
     */
    @Tag2(tag = 0x5F2A)
    public String currencyCode;

    @Tag2(tag = 0x5F36)
    public String currencyExponent;

    @Tag2(tag = 0x9F3C)
    public String referenceCurrencyCode;

    @Tag2(tag = 0x9F3D)
    public String referenceCurrencyExponent;

    /**
     * 9F1A, the terminal country code, is raw bytes in this class.
     */
    @Tag2(tag = 0x9F1A)
    public byte[] countryCode;

    /**
     * 9F1E and 9F1C are the IFD serial number and terminal identification, held as Strings.
     */
    @Tag2(tag = 0x9F1E)
    public String ifdSerialNumber;

    @Tag2(tag = 0x9F1C)
    public String terminalId;

    @Tag2(tag = 0xDF45)
    public byte[] df45Data;

    /**
     * A primitive byte: it reads 0 both when never set and when set to zero, so callers cannot
     * tell an absent DF01 from a zero one.
     */
    @Tag2(tag = 0xDF01)
    public byte df01Value;

    @Tag2(tag = 0xDF40)
    public byte[] df40Data;

    public EmvResultData() {
    }

    // Setters
    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    public void setAdditionalCapabilities(byte[] additionalCapabilities) {
        this.additionalCapabilities = additionalCapabilities;
    }

    public void setDf01Value(byte df01Value) {
        this.df01Value = df01Value;
    }

    public void setDf45Data(byte[] df45Data) {
        this.df45Data = df45Data;
    }

    public void setDf40Data(byte[] df40Data) {
        this.df40Data = df40Data;
    }

    public void setIfdSerialNumber(String ifdSerialNumber) {
        this.ifdSerialNumber = ifdSerialNumber;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPosEntryMode(Integer posEntryMode) {
        this.posEntryMode = posEntryMode;
    }

    public void setTerminalCapabilities(byte[] terminalCapabilities) {
        this.terminalCapabilities = terminalCapabilities;
    }

    public void setCountryCode(byte[] countryCode) {
        this.countryCode = countryCode;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyExponent(String currencyExponent) {
        this.currencyExponent = currencyExponent;
    }

    public void setReferenceCurrencyCode(String referenceCurrencyCode) {
        this.referenceCurrencyCode = referenceCurrencyCode;
    }

    public void setReferenceCurrencyExponent(String referenceCurrencyExponent) {
        this.referenceCurrencyExponent = referenceCurrencyExponent;
    }

    public void setDf7AData(byte[] df7AData) {
        this.df7AData = df7AData;
    }

    //Getters
    public String getAcquirerId() {
        return acquirerId;
    }

    public byte[] getAdditionalCapabilities() {
        return additionalCapabilities;
    }

    public byte getDf01Value() {
        return df01Value;
    }

    public byte[] getDf45Data() {
        return df45Data;
    }

    public byte[] getDf40Data() {
        return df40Data;
    }

    public String getIfdSerialNumber() {
        return ifdSerialNumber;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public Integer getPosEntryMode() {
        return posEntryMode;
    }

    public byte[] getTerminalCapabilities() {
        return terminalCapabilities;
    }

    public byte[] getCountryCode() {
        return countryCode;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyExponent() {
        return currencyExponent;
    }

    public String getReferenceCurrencyCode() {
        return referenceCurrencyCode;
    }

    public String getReferenceCurrencyExponent() {
        return referenceCurrencyExponent;
    }

    public byte[] getDf7AData() {
        return df7AData;
    }
}
