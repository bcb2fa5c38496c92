/*
 * Decodes a fixed-layout identity card record in which every field is text stored as two bytes per
 * character. parseIdCardFields cuts the record at fixed byte offsets through readText. It also
 * turns the gender and nation codes into Chinese names using two static lookup tables, which are
 * filled once when the class loads.
 */
package app.reader.codec;

import java.util.HashMap;
import java.util.Map;

import util.ByteArrayUtil;

public class IdCardParser {
    /**
     * Keys are two-digit code strings exactly as readText returns them. A code with no entry here
     * gives a null name.
     */
    public static Map NATION_NAMES = new HashMap();
    public static Map GENDER_NAMES = new HashMap();

    static {
        NATION_NAMES.put("01", "汉族");
        NATION_NAMES.put("02", "蒙古族");
        NATION_NAMES.put("03", "回族");
        NATION_NAMES.put("04", "藏族");
        NATION_NAMES.put("05", "维吾尔族");
        NATION_NAMES.put("06", "苗族");
        NATION_NAMES.put("07", "彝族");
        NATION_NAMES.put("08", "壮族");
        NATION_NAMES.put("09", "布依族");
        NATION_NAMES.put("10", "朝鲜族");
        NATION_NAMES.put("11", "满族");
        NATION_NAMES.put("12", "侗族");
        NATION_NAMES.put("13", "瑶族");
        NATION_NAMES.put("14", "白族");
        NATION_NAMES.put("15", "土家族");
        NATION_NAMES.put("16", "哈尼族");
        NATION_NAMES.put("17", "哈萨克族");
        NATION_NAMES.put("18", "傣族");
        NATION_NAMES.put("19", "黎族");
        NATION_NAMES.put("20", "傈僳族");
        NATION_NAMES.put("21", "佤族");
        NATION_NAMES.put("22", "畲族");
        NATION_NAMES.put("23", "高山族");
        NATION_NAMES.put("24", "拉祜族");
        NATION_NAMES.put("25", "水族");
        NATION_NAMES.put("26", "东乡族");
        NATION_NAMES.put("27", "纳西族");
        NATION_NAMES.put("28", "景颇族");
        NATION_NAMES.put("29", "柯尔克孜族");
        NATION_NAMES.put("30", "土族");
        NATION_NAMES.put("31", "达斡尔族");
        NATION_NAMES.put("32", "仫佬族");
        NATION_NAMES.put("33", "羌族");
        NATION_NAMES.put("34", "布朗族");
        NATION_NAMES.put("35", "撒拉族");
        NATION_NAMES.put("36", "毛南族");
        NATION_NAMES.put("37", "仡佬族");
        NATION_NAMES.put("38", "锡伯族");
        NATION_NAMES.put("39", "阿昌族");
        NATION_NAMES.put("40", "普米族");
        NATION_NAMES.put("41", "塔吉克族");
        NATION_NAMES.put("42", "怒族");
        NATION_NAMES.put("43", "乌孜别克族");
        NATION_NAMES.put("44", "俄罗斯族");
        NATION_NAMES.put("45", "鄂温克族");
        NATION_NAMES.put("46", "德昂族");
        NATION_NAMES.put("47", "保安族");
        NATION_NAMES.put("48", "裕固族");
        NATION_NAMES.put("49", "京族");
        NATION_NAMES.put("50", "塔塔尔族");
        NATION_NAMES.put("51", "独龙族");
        NATION_NAMES.put("52", "鄂伦春族");
        NATION_NAMES.put("53", "赫哲族");
        NATION_NAMES.put("54", "门巴族");
        NATION_NAMES.put("55", "珞巴族");
        NATION_NAMES.put("56", "基诺族");
        NATION_NAMES.put("57", "其它");
        NATION_NAMES.put("98", "外国人入籍");

        GENDER_NAMES.put("0", "未知");
        GENDER_NAMES.put("1", "男");
        GENDER_NAMES.put("2", "女");
        GENDER_NAMES.put("9", "未说明");
    }

    /**
     * 从UNICODE编码的字节里获取指定长度的字符串
     */
    public static String readText(byte[] encoded, int offset, int length) {
        String ret = "";
        // Each two-byte unit becomes one char, so length counts bytes; 30 bytes gives up to 15
        // characters before trimming.
        for (int i = offset; i < offset + length; i += 2) {
            ret += (char)ByteArrayUtil.readInt(false, i, 2, encoded);
        }
        // trim removes leading and trailing spaces and control characters, so space padding inside
        // a field is stripped.
        return ret.trim();
    }

    /**
     * 解析身份证信息
     */
    public static Map parseIdCardFields(byte[] data, Map dict) {
        // When the caller passes a map, the results are written into it and that same map is
        // returned; existing keys with the same names are overwritten.
        if (dict == null) {
            dict = new HashMap();
        }
        dict.put("ID_NAME", readText(data, 0, 30));
        // The gender field is 2 bytes, which is one character such as "1", and maps to 男 through
        // GENDER_NAMES.
        String genderCode = readText(data, 30, 2);
        dict.put("ID_GENDER_CODE", genderCode);
        dict.put("ID_GENDER_NAME", GENDER_NAMES.get(genderCode));
        // The nation field is 4 bytes, so two characters such as "01", matching the two-digit keys
        // of NATION_NAMES.
        String nationCode = readText(data, 32, 4);
        dict.put("ID_NATION_CODE", nationCode);
        dict.put("ID_NATION_NAME", NATION_NAMES.get(nationCode));
        dict.put("ID_BIRTHDAY", readText(data, 36, 16).trim());
        dict.put("ID_ADDRESS", readText(data, 52, 70).trim());
        dict.put("ID_NUMBER", readText(data, 122, 36));
        dict.put("ID_ASSIGN_ORG", readText(data, 158, 30));
        dict.put("ID_VALID_FROM", readText(data, 188, 16));
        dict.put("ID_VALID_TO", readText(data, 204, 16));
        // Each field starts where the previous one ends (188+16=204, 204+16=220), so the last
        // field ends at byte 256 and data must hold at least that many bytes.
        dict.put("ID_ADDRESS_NEW", readText(data, 220, 36));

        return dict;
    }

}
