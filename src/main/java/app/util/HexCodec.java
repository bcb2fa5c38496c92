/*
 * Static helpers for converting between bytes, text and hex strings. Each method stands alone,
 * with no shared state.
 */
package app.util;

public final class HexCodec
{
  public static String toHex(byte[] origin)
  {
    StringBuilder sb = new StringBuilder("");
    for (int i = 0; i < origin.length; i++)
    {
      // Masking with 0xFF stops negative bytes from sign-extending, and a single digit is
      // zero-padded, so each byte gives exactly two lowercase digits.
      String s = Integer.toHexString(origin[i] & 0xFF);
      if (s.length() < 2) {
        sb.append(0);
      }
      sb.append(s);
    }
    return sb.toString();
  }

  public static String hexToBinary(String hex)
  {
    // Input must fit a signed long, so at most 16 digits, with a 16-digit value needing a first
    // digit below 8. The result is padded to 4 bits per digit, e.g. "0A" gives "1010" padded to
    // "00001010".
    String bString = Long.toBinaryString(Long.parseLong(hex, 16));

    int len = hex.length() * 4;
    StringBuffer sb = new StringBuffer();
    for (int i = 1; i <= len - bString.length(); i++) {
      sb.append("0");
    }
    return sb.toString() + bString;
  }

  public static byte[] hexToBytes(String hex)
  {
    hex = hex.toUpperCase();
    // Pairs are read from the start after uppercasing, so a trailing odd character is ignored.
    int len = hex.length() / 2;
    char[] hexChars = hex.toCharArray();
    byte[] result = new byte[len];

    for (int i = 0; i < len; i++) {
      int pos = i * 2;
      result[i] = ((byte)("0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | (byte)"0123456789ABCDEF".indexOf(hexChars[(pos + 1)])));
    }
    return result;
  }

  public static String stringToHex(String s)
  {
    char[] chars = s.toCharArray();
    StringBuffer hex = new StringBuffer();
    for (int i = 0; i < chars.length; i++)
    {
      // Pads only to two digits, so e.g. 'A' gives "41" while chars above 0xFF give three or four
      // digits, and the output has variable width.
      String h = Integer.toHexString(chars[i]);
      if (h.length() < 2) {
        hex.append(0);
      }
      hex.append(h);
    }

    return hex.toString();
  }

  public static String hexToString(String hexStr)
  {
    if (hexStr == null) {
      return null;
    }
    try
    {
      // A space is inserted after every two characters so that split yields the pairs; each pair
      // becomes one char, and any parse failure returns null.
      hexStr = hexStr.replaceAll("..", "$0 ");
      String[] tmp = hexStr.split(" ");
      StringBuffer sb = new StringBuffer();
      for (String str : tmp) {
        sb.append((char)Integer.parseInt(str, 16));
      }
      return sb.toString(); } catch (Exception e) {
      return null;
    }
  }
}
