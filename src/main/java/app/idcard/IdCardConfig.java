/*
 * Holds mutable reader settings with defaults: a 16-byte buffer, mode 6, and model and version
 * strings.
 */
package app.idcard;

public class IdCardConfig {
   public byte[] buffer = new byte[16];
   public byte mode = 6;
   public String model = "SR-10000-011";
   public String hardwareVersion = "2.0";
   public String softwareVersion = "2.0";
   public byte status;
}
