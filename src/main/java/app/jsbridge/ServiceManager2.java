/*
 * Hands out one cached instance each of BeeperService, PbocService and CardService from a
 * process-wide singleton. init must run first: it stores a context in this object and in AppState,
 * and until then each getter throws a ServiceException. Each getter builds its service with that
 * context on first use and returns the cached object afterwards.
 */
package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.check.ParamChecker;
import app.pboc.log.SdkLogger;
import app.pboc.util.AppState;
import app.i18n.BilingualText;
import com.renletro.exception.ServiceException;
import com.renletro.verify.NativeVerifier;

public class ServiceManager2 extends ParamChecker {
	public String lastError = "";
	public static ServiceManager2 instance;

	public BeeperService beeper;
	public ReservedServiceA reservedA;
	public TagMaskTable tagTable;
	public PbocService pbocService;
	public StatusCodeTable statusTable;
	public PrinterConfig printerConfig;
	public ReservedServiceC reservedC;
	public CardService cardService;
	public ReservedServiceB reservedB;
	public ReservedServiceD reservedD;

	public boolean initialized = false;

	public boolean loggingEnabled = false;
	public int logLevel = 0;

	/**
	 * Sends only while logLevel is 0, its starting value; the message goes to
	 * NativeVerifier.verify with the prefix "0##".
	 */
	public void logMessage(String message) {
		if (logLevel != 0)
			return;

		NativeVerifier.getInstance().verify("0##" + message);
	}

	public void setLoggingEnabled(boolean enabled) {
		loggingEnabled = enabled;
	}

	/**
	 * Returns true in every case; each getter checks it first and would throw a ServiceException
	 * if it returned false.
	 */
	public final boolean isVersionValid() throws Exception {
		return true;
	}

	/**
	 * Called once by the host application (its Application.onCreate) before any service is asked
	 * for: keeps the application context for the services and the PBOC flow.
	 */
	public void init(Context context) {
		// The application context is used when it is non-null; otherwise the given context is
		// stored as it is.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		AppState.getInstance().context = this.context;
		// Set after both context fields, so a getter that sees it true has a context to pass on.
		initialized = true;
	}

	// 获取ServiceManager实例
	@JavascriptInterface
	static public ServiceManager2 getInstance() {
		if (instance == null)
			instance = new ServiceManager2();

		return instance;
	}

	@JavascriptInterface
	public BeeperService getBeeper() throws Exception {
		// The checks run in order, version first and then initialization, and only when both pass
		// is the service built or reused.
		if (!isVersionValid()) {
			SdkLogger.logError(ServiceManager2.class, "getBeeper 版本异常");
			throw new ServiceException(BilingualText.getInstance().text("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version! "));
		} else if (!initialized) {
			SdkLogger.logError(ServiceManager2.class, "ServiceManager未初始化!");
			throw new ServiceException(
					BilingualText
							.getInstance()
							.text("ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
									"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		} else {

			// The service is built once and reused, so its constructor's side effects, such as
			// recording spVersion in AppState, happen only on the first call.
			if (beeper != null) {
				return beeper;
			} else {

				beeper = new BeeperService(context);
				return beeper;
			}
		}
	}

	@JavascriptInterface
	public PbocService getPbocService() throws Exception {
		if (!isVersionValid()) {
			SdkLogger.logInfo(ServiceManager2.class, "getPboc 版本异常");
			throw new ServiceException(BilingualText.getInstance().text("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		} else if (!initialized) {
			SdkLogger.logError(ServiceManager2.class, "ServiceManager未初始化!");
			throw new ServiceException(
					BilingualText
							.getInstance()
							.text("ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
									"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		} else {
			if (pbocService != null) {
				return pbocService;
			} else {

				// Built on first use; later calls return the same object, so its amountZero and
				// lastCode values carry over between transactions.
				pbocService = new PbocService(context);
				return pbocService;
			}
		}
	}

	@JavascriptInterface
	public CardService getCardService() throws Exception {
		if (!isVersionValid()) {
			SdkLogger.logInfo(ServiceManager2.class, "getCard 版本异常");
			throw new ServiceException(BilingualText.getInstance().text("service版本异常，请确认系统版本!", "Service version exception, please confirm the system version!"));
		} else if (!initialized) {
			SdkLogger.logError(ServiceManager2.class, "ServiceManager未初始化!");
			throw new ServiceException(
					BilingualText
							.getInstance()
							.text("ServiceManager未初始化，请先在Application中调用ServiceManager.getInstence().init()!",
									"ServiceManager uninitialized, please Application invokes the ServiceManager.getInstence().the init()!"));
		} else {
			if (cardService != null) {
				return cardService;
			} else {

				// Building a CardService queries the accessory for the RF register defaults, so
				// the first call does device I/O and later calls reuse the defaults read then.
				cardService = new CardService(context);
				return cardService;
			}
		}
	}
}
