package card;

import java.util.HashMap;
import java.util.Map;

import app.reader.codec.IdCardParser;

/**
 * A card as the reader SDK reads it: the resident card's fields, those of the foreigner's
 * permanent residence card (type "I") and of the residence permit (type "J"), the photo and the
 * card serial (hex).
 */
public class CardInfo2 {
    public String name;
    public String gender;
    public String ethnicity;
    public String nation;
    public String birth;
    public String birthDate;
    public String address;
    public String cardNo;
    public String authority;
    public String issuingAuthority;
    public String period;
    public String validFrom;
    public String validTo;
    public String validPeriod;
    public String validFromRaw;
    public String validToRaw;
    public String cardType;
    public String chineseName;
    public String pinyinName;
    public String accessNum;
    public String signNum;
    public String extraField;
    public String spare1;
    public String spare2;
    public String hex;
    public String uuid;
    public String nfcSignature;
    public String timeTag;
    public String decodedData;
    public String rawText;
    public byte[] rawBytes;
    public byte[] rawPayload;
    public byte[] photo;

    /** Text of the card's UCS-2 (little-endian) field at offset. */
    public static String readText(byte[] data, int offset, int length) {
        return IdCardParser.readText(data, offset, length);
    }

    /** Fields of the foreigner's permanent residence card (type "I"). */
    public static Map parseFirstType(byte[] data, Map dict) {
        if (dict == null) {
            dict = new HashMap();
        }
        dict.put("ID_NAME", readText(data, 0, 120));
        String genderCode = readText(data, 120, 2);
        dict.put("ID_GENDER_CODE", genderCode);
        dict.put("ID_GENDER_NAME", IdCardParser.GENDER_NAMES.get(genderCode));
        dict.put("ID_NUMBER", readText(data, 122, 30));
        dict.put("ID_NATION_NAME", readText(data, 152, 6));
        dict.put("ID_CHINESE_NAME", readText(data, 158, 30));
        dict.put("ID_VALID_FROM", readText(data, 188, 16));
        dict.put("ID_VALID_TO", readText(data, 204, 16));
        dict.put("ID_BIRTHDAY", readText(data, 220, 16));
        dict.put("ID_VERSION", readText(data, 236, 4));
        dict.put("ID_ASSIGN_ORG", readText(data, 240, 8));
        return dict;
    }

    /** Fields of the residence permit (type "J"): the resident layout plus pass number and issue count. */
    public static Map parseSecondType(byte[] data, Map dict) {
        dict = IdCardParser.parseIdCardFields(data, dict);
        dict.put("ID_ACESSNUM", readText(data, 220, 18));
        dict.put("ID_SIGNNUM", readText(data, 238, 4));
        return dict;
    }

    /** "19900101" as "1990年01月01日"; other text is returned as it is. */
    public String parseBirthDate(String date) {
        if (date == null || date.length() != 8) {
            return date;
        }
        return date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日";
    }

    /** "20200101","20300101" as "2020.01.01-2030.01.01"; a non-date end (长期) is kept as text. */
    public String formatPeriod(String from, String to) {
        return dotted(from) + "-" + dotted(to);
    }

    private static String dotted(String date) {
        if (date == null || date.length() != 8 || !date.chars().allMatch(Character::isDigit)) {
            return date == null ? "" : date;
        }
        return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
    }
}
