/*
 * Holds one card's status. Gson fills it from JSON through the SerializedName keys, and toString
 * writes it back to JSON. Fields without an annotation (iccid, extra, simCardType) use their own
 * names as JSON keys and are otherwise set through setters. getSimCardType turns the OTA version,
 * operator code and manufacturer code, or an explicitly stored type, into a SimCardType. isValid
 * combines the validity flag with the order status, and both compare against the constants in
 * Refine.
 */
package com.xiaomi.mimobile.authentication.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.esimlib.impl.SimCardType;

import java.io.Serializable;

public class IccidStatus implements Serializable {
    /**
     * The only iccidValid value that isValid accepts.
     */
    private static final int ICCID_VALID = 1;
    public static final int ICCID_XMV_ACTIVATED = 2;
    public static final int ICCID_XMV_ARREARED = 3;

    /**
     * Gson keeps these initial values for keys missing from the JSON because the class has a
     * no-argument constructor; absent numbers stay 0 and absent strings stay null.
     */
    private String iccid = null;
    private String extra = null;

    @SerializedName("contract_package")
    private boolean contractPackage;

    @SerializedName("iccid_valid")
    private int iccidValid = 0;

    @SerializedName("channel")
    private String channel;

    @SerializedName("phone_number")
    private String phoneNumber = null;

    @SerializedName("user_name")
    private String userName = null;

    @SerializedName("salt")
    private String salt = null;

    @SerializedName("forced_gps_info")
    private int forcedGpsInfo;

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("ref")
    private String ref = null;

    @SerializedName("ota_version")
    private int ota_version;

    @SerializedName("order_ocr_success")
    private int orderOcrSuccess = 0;

    @SerializedName("order_status")
    private int orderStatus = 0;

    @SerializedName("order_id")
    private String orderId = null;

    @SerializedName("card_type")
    private int cardType = 0;

    @SerializedName("province_name")
    private String province = null;

    @SerializedName("city_name")
    private String city = null;

    @SerializedName("card_time")
    private long cardTime = 0;

    @SerializedName("balance")
    private int balance = 0;

    @SerializedName("callerid_fee")
    private long calleridFee = 0;

    @SerializedName("mno_code")
    private String mnoCode;

    @SerializedName("register_time")
    private long activateTime = 0;

    @SerializedName("category")
    private String category;

    @SerializedName("remaining_second")
    private long remainingSecond = 0;

    @SerializedName("pay_amount")
    private long payAmount = 0;

    @SerializedName("owner_miid")
    private String ownerMiid;

    @SerializedName("refund_time")
    private long refundTime = 0;

    @SerializedName("package_fee")
    private String packageFee;

    /**
     * Stored as a SimCardType ordinal that getSimCardType uses to index values(), so a number
     * outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    private int simCardType = SimCardType.UNKNOWN.ordinal();

    public int getCardType() {
        return cardType;
    }

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public String getCity() {
        return city;
    }

    public String getExtra() {
        return extra;
    }

    public int getForcedGpsInfo() {
        return forcedGpsInfo;
    }

    public String getIccid() {
        return iccid;
    }

    public int getIccidValidStatus() {
        return iccidValid;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMnoCode() {
        return mnoCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOta_version() {
        return ota_version;
    }

    public String getOwnerMiid() {
        return ownerMiid;
    }

    public String getPackageFee() {
        return packageFee;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public long getRemainingSecond() {
        return remainingSecond;
    }

    public SimCardType getSimCardType() {
        // OTA version 2 wins over everything, including a type stored through setSimCardType.
        if (ota_version == 2) {
            return SimCardType.OTA2;
        }

        // A stored type other than UNKNOWN skips inference and is returned directly from values().
        if (simCardType == SimCardType.UNKNOWN.ordinal()) {
            // no stored type: infer it from operator and manufacturer
            if (Refine.MnoCode.CU.equals(mnoCode)) {
                if (isJDCUCard()) {
                    return SimCardType.JD_CU;
                } else if (isHHCUCard()) {
                    return SimCardType.HH_CU;
                }
            } else if (Refine.MnoCode.CT.equals(mnoCode)) {
                // Any CT card is reported as JD_CT, whatever its manufacturer. A CU card from a
                // manufacturer other than JD or HH, or a CMCC or null operator, falls through to
                // UNKNOWN.
                return SimCardType.JD_CT;
            }
        }
        return SimCardType.values()[simCardType];
    }

    /**
     * Same rules as the instance method, but no stored type is consulted: e.g. ("HH", "CU", 0)
     * gives HH_CU, ("JD", "CMCC", 0) gives UNKNOWN, and any arguments with otaVersion 2 give OTA2.
     */
    public static SimCardType getSimCardType(String manufacturer, String mnoCode, int otaVersion) {
        // Always UNKNOWN's ordinal, so the last line returns UNKNOWN.
        int simCardType = SimCardType.UNKNOWN.ordinal();
        if (otaVersion == 2) {
            return SimCardType.OTA2;
        }
        // infer the type from operator and manufacturer
        if (Refine.MnoCode.CU.equals(mnoCode)) {
            if (Refine.ManuCode.JD.equals(manufacturer)) {
                return SimCardType.JD_CU;
            } else if (Refine.ManuCode.HH.equals(manufacturer)) {
                return SimCardType.HH_CU;
            }
        } else if (Refine.MnoCode.CT.equals(mnoCode)) {
            return SimCardType.JD_CT;
        }
        return SimCardType.values()[simCardType];
    }

    public String getUserName() {
        return userName;
    }

    public boolean isContractPackage() {
        return contractPackage;
    }

    /**
     * Both codes must match exactly, case included; null fields simply yield false because equals
     * is called on the constant.
     */
    public boolean isHHCUCard() {
        return Refine.MnoCode.CU.equals(mnoCode) && Refine.ManuCode.HH.equals(manufacturer);
    }

    public boolean isJDCTCard() {
        return Refine.MnoCode.CT.equals(mnoCode) && Refine.ManuCode.JD.equals(manufacturer);
    }

    public boolean isJDCUCard() {
        return Refine.MnoCode.CU.equals(mnoCode) && Refine.ManuCode.JD.equals(manufacturer);
    }

    /**
     * True only when iccidValid is 1 and orderStatus is one of the listed states; INVALID (-1),
     * ORDER_CANCELED (10) and any unlisted number give false. E.g. iccidValid 1 with orderStatus
     * 31 is valid but with 10 it is not, and iccidValid 0 is never valid.
     */
    public boolean isValid() {
        if (iccidValid == ICCID_VALID) {
            switch (orderStatus) {
                // The labels use the nested Refine.IccidStatus constants, which share this class's
                // simple name, so they must stay qualified to compile.
                case Refine.IccidStatus.INIT:
                case Refine.IccidStatus.ORDER_GENERATED:
                case Refine.IccidStatus.CERTIFICATED:
                case Refine.IccidStatus.ACTIVATING:
                case Refine.IccidStatus.ACTIVATED:
                case Refine.IccidStatus.ACTIVATION_FAILED:
                case Refine.IccidStatus.REFUND:
                case Refine.IccidStatus.TIMEOUT:
                case Refine.IccidStatus.NUMBER_SELECTED:
                case Refine.IccidStatus.PAID:
                case Refine.IccidStatus.WRITED:
                case Refine.IccidStatus.REFUNDING:
                    return true;
            }
        }
        return false;
    }

    public boolean match(String type) {
        return false;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContractPackage(boolean contractPackage) {
        this.contractPackage = contractPackage;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setForcedGpsInfo(int forcedGpsInfo) {
        this.forcedGpsInfo = forcedGpsInfo;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMnoCode(String mnoCode) {
        this.mnoCode = mnoCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOta_version(int ota_version) {
        this.ota_version = ota_version;
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Takes a SimCardType ordinal; see the range rule on the field.
     */
    public void setSimCardType(int simCardType) {
        this.simCardType = simCardType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Emits the instance fields as JSON under their SerializedName keys, so Gson can parse the
     * text back into an IccidStatus; a default Gson leaves null fields out.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
