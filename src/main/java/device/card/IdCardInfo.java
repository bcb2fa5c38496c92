/*
 * Holds the fields read from an identity card: public strings plus a photo bitmap and the raw
 * bytes, each with a plain getter and setter. No validation or conversion is done on any value.
 */
package device.card;

import android.graphics.Bitmap;

public class IdCardInfo {
    public String name;        // 姓名
    public String gender;      // 性别
    public String birthDate;   // 出生年月
    public String ethnic;      // 名族
    public String address;     // 住址
    public String idNumber;    // 身份证号
    public Bitmap photo;       // 照片
    /**
     * setRawData stores and getRawData returns the same array reference, so a caller's changes to
     * the array show through.
     */
    public byte[] rawData;     // 原始数据
    public String issuer;      // 签发机关
    public String validFrom;   // 有效期开始
    public String validTo;     // 有效期截止
    public String currentAddress; // 最新住址

    // Getter方法
    public String getAddress() { return address; }

    public String getBirthDate() { return birthDate; }

    public String getIssuer() { return issuer; }

    public String getIdNumber() { return idNumber; }

    public String getEthnic() { return ethnic; }

    public String getName() { return name; }

    public String getCurrentAddress() { return currentAddress; }

    public Bitmap getPhoto() { return photo; }

    public byte[] getRawData() { return rawData; }

    public String getGender() { return gender; }

    public String getValidFrom() { return validFrom; }

    public String getValidTo() { return validTo; }

    // Setter方法
    public void setAddress(String address) { this.address = address; }

    public void setBirthDate(String birthDate) { this.birthDate = birthDate; }

    public void setIssuer(String issuer) { this.issuer = issuer; }

    public void setIdNumber(String idNumber) { this.idNumber = idNumber; }

    public void setEthnic(String ethnic) { this.ethnic = ethnic; }

    public void setName(String name) { this.name = name; }

    public void setCurrentAddress(String currentAddress) { this.currentAddress = currentAddress; }

    public void setPhoto(Bitmap photo) { this.photo = photo; }

    public void setRawData(byte[] rawData) { this.rawData = rawData; }

    public void setGender(String gender) { this.gender = gender; }

    public void setValidFrom(String validFrom) { this.validFrom = validFrom; }

    public void setValidTo(String validTo) { this.validTo = validTo; }

    // toString()方法用于以字符串形式输出身份证信息
    @Override
    public String toString() {
        // Joins the ten text fields one per line; photo and rawData are left out, and an unset
        // field prints as null.
        return "姓名:" + name + "\n" +
                "性别:" + gender + "\n" +
                "出身年月:" + birthDate + "\n" +
                "名族:" + ethnic + "\n" +
                "住址:" + address + "\n" +
                "身份证号:" + idNumber + "\n" +
                "签发机关:" + issuer + "\n" +
                "有效期开始:" + validFrom + "\n" +
                "有效期截止:" + validTo + "\n" +
                "最新住址:" + currentAddress;
    }
}
