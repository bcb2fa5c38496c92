/*
 * Holds a charset name and a buffer size of 3072 bytes.
 */
package app.reader.constants;

public class CharsetConfig {

    public static final String CHARSET_NAME = "GBK";
    public static final int BUFFER_SIZE = 3 * 1024;
}
