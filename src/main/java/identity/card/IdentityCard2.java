/*
 * Holds the data read from an identity document: text fields, images as Bitmaps, file paths and a
 * fingerprint array. Three constructors fill different subsets of fields, and every other field
 * stays null until its setter is called. The constructors trim their string arguments, while the
 * setters store values exactly as given, so only constructor-filled fields are sure to be trimmed.
 * toString prints just the eight text fields that the last two constructors fill.
 */
package identity.card;

import android.graphics.Bitmap;

public class IdentityCard2 {
    public String name;//姓名
    public String sex;//性别
    public String nation;//民族
    public String address;//地址
    public String birthday;//生日
    public String idCardNo;//身份证号码
    public String police;//签发机关
    public String expiryDate;//有效期限
    /**
     * Filled by the portrait constructor or setPortrait; the fingerprint constructor leaves it
     * null.
     */
    public Bitmap portrait;
    /**
     * issueYear, registeredAddress and validFrom are filled only by the first constructor or their
     * setters.
     */
    public String issueYear;
    public String registeredAddress;
    public String validFrom;
    /**
     * issueOrgan and issueDate have no constructor parameter, so they stay null unless their
     * setters are called.
     */
    public String issueOrgan;
    public String issueDate;
    public  Bitmap emblem;
    /**
     * Filled by the fingerprint constructor or setFingerprint; the array reference is stored, not
     * copied.
     */
    public int[] fingerprint;

    /**
     * birthPlace, signaturePath and stampPath come from the first constructor, while photoPath is
     * set only through its setter.
     */
    public String birthPlace;
    public String signaturePath;
    public String photoPath;
    public String stampPath;
    /**
     * signature and remark have no getters or setters and are used only as public fields.
     */
    public Bitmap photo;
    public Bitmap signature;
    public String remark;

    public void setEmblem(Bitmap emblem) {
        this.emblem = emblem;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setFingerprint(int[] fingerprint) {
        this.fingerprint = fingerprint;
    }
 
    public void setStampPath(String stampPath) {
        this.stampPath = stampPath;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setPolice(String police) {
        this.police = police;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    public void setIssueYear(String issueYear) {
        this.issueYear = issueYear;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    /**
     * Calls trim on every argument without a null check, so each argument must be non-null or a
     * NullPointerException is thrown. nation, address, police and portrait stay null.
     */
    public IdentityCard2(String registeredAddress, String sex, String idCardNo, String validFrom, String name, String expiryDate, String birthday, String birthPlace, String signaturePath, String stampPath, String issueYear) {
        this.registeredAddress = registeredAddress.trim();
        this.sex = sex.trim();
        this.idCardNo = idCardNo.trim();
        this.validFrom = validFrom.trim();
        this.name = name.trim();
        this.idCardNo = idCardNo.trim();
        this.expiryDate = expiryDate.trim();
        this.birthday = birthday.trim();
        this.birthPlace = birthPlace.trim();
        this.signaturePath = signaturePath.trim();
        this.stampPath = stampPath.trim();
        this.issueYear = issueYear.trim();
    }

    /**
     * Each null string argument becomes an empty string instead of null, so the getters for these
     * eight fields never return null after this constructor. The portrait is stored as given and
     * may be null.
     */
    public IdentityCard2(String name, String sex, String nation, String birthday, String address, String idCardNo, String police, String expiryDate, Bitmap portrait) {
        this.name = (name != null) ? name.trim() : "";
        this.sex = (sex != null) ? sex.trim() : "";
        this.nation = (nation != null) ? nation.trim() : "";
        this.birthday = (birthday != null) ? birthday.trim() : "";
        this.address = (address != null) ? address.trim() : "";
        this.idCardNo = (idCardNo != null) ? idCardNo.trim() : "";
        this.police = (police != null) ? police.trim() : "";
        this.expiryDate = (expiryDate != null) ? expiryDate.trim() : "";
        this.portrait = portrait;
    }

    /**
     * Same null-to-empty handling as the portrait constructor, but it stores a fingerprint array
     * and leaves portrait null.
     */
    public IdentityCard2(String name, String sex, String nation, String birthday, String address, String idCardNo, String police, String expiryDate, int[] fingerprint) {
        this.name = (name != null) ? name.trim() : "";
        this.sex = (sex != null) ? sex.trim() : "";
        this.nation = (nation != null) ? nation.trim() : "";
        this.birthday = (birthday != null) ? birthday.trim() : "";
        this.address = (address != null) ? address.trim() : "";
        this.idCardNo = (idCardNo != null) ? idCardNo.trim() : "";
        this.police = (police != null) ? police.trim() : "";
        this.expiryDate = (expiryDate != null) ? expiryDate.trim() : "";
        this.fingerprint = fingerprint;
    }

    public String getAddress() {
        return address;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public Bitmap getPortrait() {
        return portrait;
    }

    public String getIssueOrgan() {
        return issueOrgan;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Bitmap getEmblem() {
        return emblem;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int[] getFingerprint() {
        return fingerprint;
    }

    public String getStampPath() {
        return stampPath;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getPolice() {
        return police;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public String getIssueYear() {
        return issueYear;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    @Override
    public String toString() {
        // Leaves out the images, paths, fingerprint and the fields set only by the first
        // constructor, so bitmaps are never rendered.
        return "IdentityCard{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", nation='" + nation + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", police='" + police + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                '}';
    }

    /**
     * Unlike the constructors, the setters neither trim nor replace null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setPortrait(Bitmap portrait) {
        this.portrait = portrait;
    }

    public void setIssueOrgan(String issueOrgan) {
        this.issueOrgan = issueOrgan;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
