/*
 * Finds one key in one section of an INI-style text file, reading it line by line and returning
 * the first match or valueDefaultStr. The file is closed on every path, and a missing file throws.
 */
package app.device6;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public final class IniReader {

    /**
     * 读取INI文件
     *
     * @param filePath
     *            文件路径
     * @param section
     *            节名
     * @param key
     *            键名
     */
    public static String readIniValue(String filePath, String section,
                                      String key, String valueDefaultStr) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(filePath));
        boolean isDesiredSection = false;
        try {
            String str = "";
            while ((str = in.readLine()) != null) {
                str = str.trim();
                // A line fully wrapped in brackets starts a new section. The section name is
                // inserted into a regular expression unquoted and matched case-sensitively.
                if (Pattern.compile("\\[.*\\]").matcher(str)
                        .matches()) {
                    isDesiredSection = Pattern.compile("\\[" + section + "\\]")
                            .matcher(str).matches();
                }
                if (isDesiredSection) {
                    // Keys match ignoring case. Both "key" and "key=" give an empty string,
                    // because split drops trailing empty parts, while "key=a=b" keeps everything
                    // after the first '=', here "a=b".
                    String[] tempValue = str.trim().split("=");
                    if (tempValue.length == 1) {
                        if (tempValue[0].trim().equalsIgnoreCase(key)) {
                            return "";
                        }
                    } else if (tempValue.length == 2) {
                        if (tempValue[0].trim().equalsIgnoreCase(key)) {
                            return tempValue[1].trim();
                        }
                    } else if (tempValue.length > 2) {
                        if (tempValue[0].trim().equalsIgnoreCase(key)) {
                            return str.substring(str.indexOf("=") + 1).trim();
                        }

                    }
                }
            }
        } finally {
            in.close();
        }
        return valueDefaultStr;
    }
}
