/*
 * Carries the data items of one transaction as public fields, most bound by @Tag2 to a tag number,
 * with a getter and setter per field that read and write it directly. It extends TlvBase, and only
 * setPinBlockSource and setPurchaseDetail also write into that base through putTlv; every other
 * setter, and any direct assignment to the public fields, changes the field alone. EmvListener
 * passes an instance to each callback except onFailure, and EmvProcessor.getTransactionData
 * returns one.
 */
package app.emv;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvPinInputType;

import util.ByteUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tag numbers are plain ints, so one-byte tags such as 0x91 and two-byte tags such as 0x9f09 share
 * one int range; no two fields of this class carry the same tag.
 */
public class EmvTransactionData extends TlvBase { 

    @Tag2(tag = 0x9f09)
    public byte[] appVerNumber;
    @Tag2(tag = 0x9f41)
    public byte[] transactionSequenceCounter;
    @Tag2(tag = 0x91)
    public byte[] issuerAuthData;
    @Tag2(tag = 0x71)
    public byte[] issuerScriptTemplate1;
    @Tag2(tag = 0x72)
    public byte[] issuerScriptTemplate2;
    @Tag2(tag = 0xdf31)
    public byte[] scriptResult;
    @Tag2(tag = 0x9f63)
    public byte[] cardProductInfo;
    /**
     * Field types differ by item: byte[], String, Integer and, for cid, a primitive byte; anything
     * assigning these fields through reflection has to supply the declared type, or Field.set
     * throws IllegalArgumentException.
     */
    @Tag2(tag = 0x8a)
    public String authResponseCode;
    @Tag2(tag = 0xdf32)
    public byte[] df32Data;
    @Tag2(tag = 0xdf33)
    public byte[] df33Data;
    @Tag2(tag = 0xdf34)
    public String df34Value;
    @Tag2(tag = 0xdf36)
    public byte[] df36Data;
    /**
     * The Integer fields (df37Value, df75Value, transactionType) are null until set, unlike the
     * int fields further down, which read 0.
     */
    @Tag2(tag = 0xdf37)
    public Integer df37Value;
    /**
     * Tags 0x9f79 and 0x9f5d are bound here to ecBalance and availableOfflineAmount, while
     * CardInfo binds the same numbers to fallbackName and preferredName, the two inputs of its
     * getDisplayName.
     */
    @Tag2(tag = 0x9f79)
    public String ecBalance;
    @Tag2(tag = 0x9f5d)
    public String availableOfflineAmount;
    @Tag2(tag = 0x9f33)
    public byte[] terminalCapabilities;
    @Tag2(tag = 0xdf7c)
    public byte[] df7cData;
    @Tag2(tag = 0x57)
    public byte[] track2Equivalent;
    @Tag2(tag = 0x4f)
    public byte[] aid;
    @Tag2(tag = 0x9f21)
    public String transactionTime;
    @Tag2(tag = 0xdf76)
    public byte[] df76Data;
    @Tag2(tag = 0x9f39)
    public String posEntryMode;
    @Tag2(tag = 0x9b)
    public byte[] tsi;
    @Tag2(tag = 0x9f12)
    public String appPreferredName;
    /**
     * Tag 0x50 here; CardInfo's appLabel is bound to 0x9f1e instead, which this class names
     * serialNumber.
     */
    @Tag2(tag = 0x50)
    public String appLabel;
    @Tag2(tag = 0xdf79)
    public byte[] df79Data;
    @Tag2(tag = 0x9f06)
    public byte[] terminalAid;
    @Tag2(tag = 0xdf78)
    public byte[] df78Data;
    @Tag2(tag = 0x9f77)
    public byte[] ecResetThreshold;
    /**
     * Shares 0x5a with CardInfo.pan; 0x5f34 and 0x5f24 below are also shared with CardInfo, where
     * they are track2 and expiryDate.
     */
    @Tag2(tag = 0x5a)
    public String pan;
    @Tag2(tag = 0x9f78)
    public byte[] ecTransactionLimit;
    @Tag2(tag = 0x9f1e)
    public String serialNumber;
    @Tag2(tag = 0x5f20)
    public byte[] cardholderName;
    @Tag2(tag = 0x5f34)
    public String panSequenceNumber;
    @Tag2(tag = 0x9f0b)
    public byte[] cardholderNameExtended;
    @Tag2(tag = 0x5f24)
    public String expiryDate;
    @Tag2(tag = 0x9f61)
    public byte[] cardholderIdNumber;
    @Tag2(tag = 0x9f26)
    public byte[] appCryptogram;
    @Tag2(tag = 0x9f62)
    public byte[] cardholderIdType;
    @Tag2(tag = 0xdf75)
    public Integer df75Value;
    public List scriptResults;
    @Tag2(tag = 0xdf77)
    public byte[] df77Data;
    @Tag2(tag = 0x9f51)
    public String pinBlockSource;
    /**
     * Primitive byte: starts at 0 and can never be null, so getCid cannot tell an unset value from
     * a real 0.
     */
    @Tag2(tag = 0x9f27)
    public byte cid;
    @Tag2(tag = 0xdf71)
    public String purchaseDetail;
    @Tag2(tag = 0x9f10)
    public byte[] issuerAppData;
    @Tag2(tag = 0x9f6c)
    public byte[] cardTransactionQualifiers;
    @Tag2(tag = 0x9f37)
    public byte[] unpredictableNumber;
    @Tag2(tag = 0x9f36)
    public byte[] atc;
    public EmvPinInputType pinInputType;
    @Tag2(tag = 0x95)
    public byte[] tvr;
    /**
     * Plain ints read 0 before any setter runs; the same holds for pinLength.
     */
    public int pinRetryCount;
    @Tag2(tag = 0x9a)
    public String transactionDate;
    public int pinLength;
    @Tag2(tag = 0x9c)
    public Integer transactionType;
    public ModuleType moduleType;
    @Tag2(tag = 0x9f02)
    public String amountAuthorized;
    @Tag2(tag = 0x5f2a)
    public String transactionCurrency;
    @Tag2(tag = 0x82)
    public byte[] aip;
    @Tag2(tag = 0x9f1a)
    public String terminalCountry;
    @Tag2(tag = 0x9f03)
    public String amountOther;
    @Tag2(tag = 0x9f40)
    public byte[] termAddiCapabilities;
    @Tag2(tag = 0x9f74)
    public byte[] ecIssuerAuthCode;
    @Tag2(tag = 0x9f34)
    public byte[] cvmResult;
    @Tag2(tag = 0x9f35)
    public String terminalType;
    @Tag2(tag = 0x84)
    public byte[] dfName;
    /**
     * Starts as an empty HashMap on every new instance; setExtraData may replace it with any map,
     * or null, and getExtraData then returns that.
     */
    public Map extraData = new HashMap<>();

	/**
	 * Byte-array getters and setters hand over the stored array itself, not a copy, so a caller
	 * changing an array it passed in or got back changes this object too.
	 */
	public byte[] getCardholderName() {
		return cardholderName;
	}

	/**
	 * Sets the tag 0x4f field only; terminalAid (0x9f06) and dfName (0x84) are separate fields
	 * with their own setters.
	 */
	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	public void setDf34Value(String df34Value) {
		this.df34Value = df34Value;
	}

	public byte[] getCardholderNameExtended() {
		return cardholderNameExtended;
	}

	public void setAmountAuthorized(String amountAuthorized) {
		this.amountAuthorized = amountAuthorized;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getPan() {
		return pan;
	}

	public void setAmountOther(String amountOther) {
		this.amountOther = amountOther;
	}

	public void setTvr(byte[] tvr) {
		this.tvr = tvr;
	}

	public byte[] getCardProductInfo() {
		return cardProductInfo;
	}

	public void setAppCryptogram(byte[] appCryptogram) {
		this.appCryptogram = appCryptogram;
	}

	public void setTerminalCapabilities(byte[] terminalCapabilities) {
		this.terminalCapabilities = terminalCapabilities;
	}

	public String getPanSequenceNumber() {
		return panSequenceNumber;
	}

	/**
	 * A non-null value is turned into bytes by ByteUtils.stringToBytes and stored under 0x9f51
	 * through putTlv before the field is set, so it lives in both places. A null clears the field
	 * but leaves whatever an earlier call stored under 0x9f51 in place.
	 */
	public  void setPinBlockSource(String pinBlockSource) {
		if(pinBlockSource != null){
			super.putTlv(0x9f51, ByteUtils.stringToBytes(pinBlockSource));
		}
		this.pinBlockSource = pinBlockSource;
	}

	public void setTrack2Equivalent(byte[] track2Equivalent) {
		this.track2Equivalent = track2Equivalent;
	}

	public byte[] getCardTransactionQualifiers() {
		return cardTransactionQualifiers;
	}

	/**
	 * Any int is accepted, negatives included; there is no range check here or in setPinLength.
	 */
	public void setPinRetryCount(int pinRetryCount) {
		this.pinRetryCount = pinRetryCount;
	}

	public void setTransactionCurrency(String transactionCurrency) {
		this.transactionCurrency = transactionCurrency;
	}

	public byte[] getDf32Data() {
		return df32Data;
	}

	public void setAtc(byte[] atc) {
		this.atc = atc;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public byte getCid() {
		return cid;
	}

	public void setAppVerNumber(byte[] appVerNumber) {
		this.appVerNumber = appVerNumber;
	}

	public void setTransactionSequenceCounter(byte[] transactionSequenceCounter) {
		this.transactionSequenceCounter = transactionSequenceCounter;
	}

	public byte[] getCvmResult() {
		return cvmResult;
	}

	public void setAppPreferredName(String appPreferredName) {
		this.appPreferredName = appPreferredName;
	}

	public void setTransactionType(Integer transactionType) {
		this.transactionType = transactionType;
	}

	public byte[] getDfName() {
		return dfName;
	}

	public void setAip(byte[] aip) {
		this.aip = aip;
	}

	public void setTsi(byte[] tsi) {
		this.tsi = tsi;
	}

	public byte[] getEcIssuerAuthCode() {
		return ecIssuerAuthCode;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}

	public byte[] getEcResetThreshold() {
		return ecResetThreshold;
	}

	public void setAuthResponseCode(String authResponseCode) {
		this.authResponseCode = authResponseCode;
	}

	public void setUnpredictableNumber(byte[] unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}

	public byte[] getEcTransactionLimit() {
		return ecTransactionLimit;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public byte[] getDf77Data() {
		return df77Data;
	}

	public void setCardholderIdNumber(byte[] cardholderIdNumber) {
		this.cardholderIdNumber = cardholderIdNumber;
	}

	public EmvPinInputType getPinInputType() {
		return pinInputType;
	}

	public void setCardholderIdType(byte[] cardholderIdType) {
		this.cardholderIdType = cardholderIdType;
	}

	public byte[] getDf76Data() {
		return df76Data;
	}

	public void setCardholderName(byte[] cardholderName) {
		this.cardholderName = cardholderName;
	}

	public Integer getDf75Value() {
		return df75Value;
	}

	public void setCardholderNameExtended(byte[] cardholderNameExtended) {
		this.cardholderNameExtended = cardholderNameExtended;
	}

	public byte[] getDf7cData() {
		return df7cData;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setCardProductInfo(byte[] cardProductInfo) {
		this.cardProductInfo = cardProductInfo;
	}

	public byte[] getIssuerAppData() {
		return issuerAppData;
	}

	public void setPanSequenceNumber(String panSequenceNumber) {
		this.panSequenceNumber = panSequenceNumber;
	}

	public byte[] getIssuerAuthData() {
		return issuerAuthData;
	}

	public void setCardTransactionQualifiers(byte[] cardTransactionQualifiers) {
		this.cardTransactionQualifiers = cardTransactionQualifiers;
	}

	public byte[] getIssuerScriptTemplate1() {
		return issuerScriptTemplate1;
	}

	public void setDf32Data(byte[] df32Data) {
		this.df32Data = df32Data;
	}

	public byte[] getIssuerScriptTemplate2() {
		return issuerScriptTemplate2;
	}

	/**
	 * Any byte value, negatives included, is stored as is.
	 */
	public void setCid(byte cid) {
		this.cid = cid;
	}

	public byte[] getDf79Data() {
		return df79Data;
	}

	public void setCvmResult(byte[] cvmResult) {
		this.cvmResult = cvmResult;
	}

	public byte[] getDf78Data() {
		return df78Data;
	}

	public void setDfName(byte[] dfName) {
		this.dfName = dfName;
	}

	public int getPinLength() {
		return pinLength;
	}

	public void setEcIssuerAuthCode(byte[] ecIssuerAuthCode) {
		this.ecIssuerAuthCode = ecIssuerAuthCode;
	}

	public byte[] getDf36Data() {
		return df36Data;
	}

	public void setEcResetThreshold(byte[] ecResetThreshold) {
		this.ecResetThreshold = ecResetThreshold;
	}

	public ModuleType getModuleType() {
		return moduleType;
	}

	public void setEcTransactionLimit(byte[] ecTransactionLimit) {
		this.ecTransactionLimit = ecTransactionLimit;
	}

	public Integer getDf37Value() {
		return df37Value;
	}

	public void setDf77Data(byte[] df77Data) {
		this.df77Data = df77Data;
	}

	public String getEcBalance() {
		return ecBalance;
	}

	public void setPinInputType(EmvPinInputType pinInputType) {
		this.pinInputType = pinInputType;
	}

	public String getPosEntryMode() {
		return posEntryMode;
	}

	public void setDf76Data(byte[] df76Data) {
		this.df76Data = df76Data;
	}

	public String getAvailableOfflineAmount() {
		return availableOfflineAmount;
	}

	public void setDf75Value(Integer df75Value) {
		this.df75Value = df75Value;
	}

	/**
	 * Plural and singular differ: getScriptResults returns the untagged List, getScriptResult the
	 * 0xdf31 array.
	 */
	public List getScriptResults() {
		return scriptResults;
	}

	public void setDf7cData(byte[] df7cData) {
		this.df7cData = df7cData;
	}

	public byte[] getScriptResult() {
		return scriptResult;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public byte[] getTermAddiCapabilities() {
		return termAddiCapabilities;
	}

	public String getPurchaseDetail() {
		return purchaseDetail;
	}

	public void setIssuerAppData(byte[] issuerAppData) {
		this.issuerAppData = issuerAppData;
	}

	public byte[] getTerminalAid() {
		return terminalAid;
	}

	public byte[] getDf33Data() {
		return df33Data;
	}

	public void setIssuerAuthData(byte[] issuerAuthData) {
		this.issuerAuthData = issuerAuthData;
	}

	/**
	 * Returns the live map, so entries a caller puts into it stay in this object.
	 */
	public Map getExtraData() {
		return extraData;
	}

	public String getTerminalCountry() {
		return terminalCountry;
	}

	public void setIssuerScriptTemplate1(byte[] issuerScriptTemplate1) {
		this.issuerScriptTemplate1 = issuerScriptTemplate1;
	}

	public byte[] getAid() {
		return aid;
	}

	public String getDf34Value() {
		return df34Value;
	}

	public void setIssuerScriptTemplate2(byte[] issuerScriptTemplate2) {
		this.issuerScriptTemplate2 = issuerScriptTemplate2;
	}

	public String getAmountAuthorized() {
		return amountAuthorized;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setDf79Data(byte[] df79Data) {
		this.df79Data = df79Data;
	}

	public String getAmountOther() {
		return amountOther;
	}

	public byte[] getTvr() {
		return tvr;
	}

	public void setDf78Data(byte[] df78Data) {
		this.df78Data = df78Data;
	}

	public byte[] getAppCryptogram() {
		return appCryptogram;
	}

	public byte[] getTerminalCapabilities() {
		return terminalCapabilities;
	}

	public void setPinLength(int pinLength) {
		this.pinLength = pinLength;
	}

	public String getPinBlockSource() {
		return pinBlockSource;
	}

	public byte[] getTrack2Equivalent() {
		return track2Equivalent;
	}

	public void setDf36Data(byte[] df36Data) {
		this.df36Data = df36Data;
	}

	public int getPinRetryCount() {
		return pinRetryCount;
	}

	public String getTransactionCurrency() {
		return transactionCurrency;
	}

	public void setModuleType(ModuleType moduleType) {
		this.moduleType = moduleType;
	}

	public byte[] getAtc() {
		return atc;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setDf37Value(Integer df37Value) {
		this.df37Value = df37Value;
	}

	public byte[] getAppVerNumber() {
		return appVerNumber;
	}

	public byte[] getTransactionSequenceCounter() {
		return transactionSequenceCounter;
	}

	public void setEcBalance(String ecBalance) {
		this.ecBalance = ecBalance;
	}

	public String getAppPreferredName() {
		return appPreferredName;
	}

	public Integer getTransactionType() {
		return transactionType;
	}

	public void setPosEntryMode(String posEntryMode) {
		this.posEntryMode = posEntryMode;
	}

	public byte[] getAip() {
		return aip;
	}

	public byte[] getTsi() {
		return tsi;
	}

	public void setAvailableOfflineAmount(String availableOfflineAmount) {
		this.availableOfflineAmount = availableOfflineAmount;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public String getTransactionTime() {
		return transactionTime;
	}

	/**
	 * Stores the list reference as given; null is allowed, and getScriptResults then returns null.
	 */
	public void setScriptResults(List scriptResults) {
		this.scriptResults = scriptResults;
	}

	public String getAuthResponseCode() {
		return authResponseCode;
	}

	public byte[] getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public void setScriptResult(byte[] scriptResult) {
		this.scriptResult = scriptResult;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setTermAddiCapabilities(byte[] termAddiCapabilities) {
		this.termAddiCapabilities = termAddiCapabilities;
	}

	/**
	 * Same pattern as setPinBlockSource with tag 0xdf71: non-null text goes to the base through
	 * putTlv first, while null only clears the field.
	 */
	public void setPurchaseDetail(String purchaseDetail) {
		if(purchaseDetail != null){
			super.putTlv(0xdf71, ByteUtils.stringToBytes(purchaseDetail));
		}
		this.purchaseDetail = purchaseDetail;
	}

	public byte[] getCardholderIdNumber() {
		return cardholderIdNumber;
	}

	public void setTerminalAid(byte[] terminalAid) {
		this.terminalAid = terminalAid;
	}

	public void setDf33Data(byte[] df33Data) {
		this.df33Data = df33Data;
	}

	public byte[] getCardholderIdType() {
		return cardholderIdType;
	}

	/**
	 * Replaces the map created at construction; entries in the old map are not carried over.
	 */
	public void setExtraData(Map extraData) {
		this.extraData = extraData;
	}

	public void setTerminalCountry(String terminalCountry) {
		this.terminalCountry = terminalCountry;
	}
}
