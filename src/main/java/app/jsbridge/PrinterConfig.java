/*
 * Static printer settings: a service name, a print width of 384 and two signature image paths
 * built under PosConfig.SIGN_DIR.
 */
package app.jsbridge;

import app.check.ParamChecker;
import app.pboc.intent.PosConfig;

public class PrinterConfig extends ParamChecker {

	public static String serviceName = "AIDLPrinterService";

	public static int printWidth = 384;

	public static String signBmpPath = PosConfig.SIGN_DIR + "sign" + "/sign" + "/bmp.bmp";
	public static String signJpgPath = PosConfig.SIGN_DIR + "sign" + "/sign" + "/jpg.bmp";
}
