package bluetooth.reader;

import java.util.Map;

/**
 * Holds a response's status, message, raw body and extras, and decodes the body with the chosen
 * charset.
 */
public class ResponseData {
    /**
     * @return the statusCode
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * @param statusCode the statusCode to set
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @param charset the charset to set
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * -1 until a status is set.
     */
    public Integer statusCode = -1;
    public String message;
    /**
     * Used by decodeData; set with setCharset to change the decoding.
     */
    public String charset = "UTF-8";
    public byte[] data;
    public Map extras;

    
    /**
     * Constructor
     */
    public ResponseData() {}

    /**
     * Returns null when data is null or decoding throws, for example with an unknown or null
     * charset.
     */
    public String getResult() {
        return decodeData();
    }

    public String decodeData() {
        java.lang.String decodedData = null;
        try {
            if (data == null) {
                return null;
            }

            decodedData = new java.lang.String(data, charset);
        } catch (java.lang.Exception e) {

        }
        return decodedData;
    }

    /**
     * @param extras
     *            the extras to set
     */
    public void setExtras(Map extras) {
        this.extras = extras;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
