/*
 * Plain holder for a response's bytes, success flag and status code.
 */
package app.pboc.intent;

public class ResponseData {
    public byte[] payload;
    public boolean success;
    public int statusCode;
}
