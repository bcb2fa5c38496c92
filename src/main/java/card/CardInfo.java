package card;

/**
 * The signed copy of a read card that goes with a sign value to the caller's back end.
 */
public class CardInfo {
    public String mashanggouSign;
    public String signType;
    public String signature;
    public String imageData;
    public String imageSign;
    public String name;
    public String address;
    public String authority;
    public String birth;
    public String cardNo;
    public String ethnicity;
    public String gender;
    public String hex;
    public String validFrom;
    public String validTo;
    public String accessNum;
    public String signNum;
    public String extraField;
    public String pinyinName;
    public String chineseName;
    public String nation;
    public String foreignTag;
    public String spare1;
    public String spare2;
    public String issuingAuthority;
    public String foreignBirth;
    public String foreignHex;
    public String foreignCardNo;
    public String validFromRaw;
    public String validToRaw;
    public String appKey;
    public String appToken;
    public String cardType;
    public String englishName;
    public String nationality;
    public String authorityCode;
    public String idCardVersion;
    public String reservedTerm;
    public String issuanceDate;
    public String expiryDate;
    public String foreignDn;
    public String issuedAt;
    public String born;
    public String sex;
    public String effectedDate;
    public String expiredDate;
    public String dn;
}
