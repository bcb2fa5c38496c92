/*
 * Exposes the accessory beeper to JavaScript: building the service takes the shared
 * AccessoryManager and records its device info in AppState, and beep checks its arguments before
 * it drives the device.
 */
package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.check.ParamChecker;
import app.pboc.log.SdkLogger;
import app.pboc.util.AppState;
import device.ipc.AccessoryManager;

public class BeeperService extends ParamChecker {

	// BeeperBinder 用做蜂鸣器的操作
	public AccessoryManager device = null;

	public BeeperService(Context context) {
		SdkLogger.logInfo(this.getClass(), "获取BeeperBinder");

		this.context = context;

		device = AccessoryManager.getInstance();

		// This runs each time the service is built, so spVersion holds the device info read at the
		// latest construction.
		AppState.getInstance().spVersion = AccessoryManager.getInstance().getDeviceInfo();
		SdkLogger.logInfo(this.getClass(), "spVersion = " + AppState.getInstance().spVersion);
	}

	/*****************************************************************************
	 * Method Name :beep Description : 蜂鸣器
	 * 
	 * @param time
	 *            : 蜂鸣时间
	 * @param frequency
	 *            : 频率
	 * @param voice
	 *            : 音量
	 */
	@JavascriptInterface
	public void beep(int time, int frequency, int voice) throws Exception {
		SdkLogger.logInfo(this.getClass(), "beep");

		// 参数性检查：时间、频率、音量为非负数
		checkMinValue(time, "time", 0);
		checkMinValue(frequency, "frequency", 0);
		checkMinValue(voice, "voice", 0);

		// setMode takes the frequency before the duration, the reverse of beep's own parameter
		// order.
		device.setMode(true, frequency, time);
	}

}
