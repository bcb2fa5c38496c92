/*
 * Exposes the PBOC/EMV transaction steps to JavaScript. startTransaction loads terminal parameters
 * when needed, records the amount, time and options from the intent in AppState, and stores the
 * TransactionListener in CallbackHub. It then calls detectCard and sends the magnetic-card init
 * command. selectApplication, confirmCardInfo and setOnlineResponse advance the flow by posting
 * message codes to the AppSelector handler, and stopTransfer ends it. The shared AppSelector,
 * CardStore, ComService and AppState singletons carry the state between calls.
 */
package app.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.check.ParamChecker;
import app.pboc.AppSelector;
import app.pboc.CallbackHub;
import app.pboc.CardStore;
import app.pboc.ComService;
import app.pboc.intent.CapabilityQueryIntent;
import app.pboc.log.SdkLogger;
import app.pboc.util.AppState;
import app.pboc.util.DateUtil;
import app.pboc.util.TerminalSettings;
import app.pboc.util.TransUtils;
import app.i18n.BilingualText;
import app.listener.TransactionListener;
import pos.card.service.PosCardManager;

/**
 * 此类提供EMV功能，例如应用选择、初始化等。
 */

public class PbocService extends ParamChecker {

	public AppSelector appSelector;
	public CardStore cardStore;
	public ComService processor;

	/**
	 * Set by startTransaction: true when the amount string is null or empty, or is not above zero.
	 */
	public boolean amountZero;

	public AppState config;

	/**
	 * Starts at -1, and only setLastCode changes it.
	 */
	public int lastCode;

	// 获取PbocService
	public PbocService(Context context) {
		SdkLogger.logError(this.getClass(), "获取一次PBOC_SERVICE！！！");

		appSelector = AppSelector.getInstance();// 应用目录选择实例化
		cardStore = CardStore.getInstance();// 卡信息存储实例化
		processor = ComService.getInstance();

		config = AppState.getInstance();// 存储单例
		amountZero = false;

		lastCode = -1;
		this.context = context;

	}

	/*****************************************************************************
	 * Method Name : stopTransfer Description : 停止交易流程
	 */
	@JavascriptInterface
	public void stopTransfer() throws Exception {
		SdkLogger.logInfo(this.getClass(), "stopTransfer");

		// Calls detectCard on the reader, then drops the ComService listener and closes the
		// transaction through TransUtils.
		PosCardManager.getInstance().detectCard();

		// 注销 回调接口
		processor.unregisterListener();

		TransUtils.endTransaction();
	}

	/*****************************************************************************
	 * Method Name : setLastCode Description : 记录状态码
	 * 
	 * @param code
	 *            : 状态码
	 */
	@JavascriptInterface
	public void setLastCode(int code) {
		lastCode = code;
	}

	/*****************************************************************************
	 * Method Name : selectApplication Description : 应用选择
	 * 
	 * @param index
	 *            : 所选应用的序号，从 1 开始
	 */
	@JavascriptInterface
	public void selectApplication(int index) throws Exception {
		// 磁条流程的时候当前不需要的
		switch (config.state) {
		// In state 258 the call throws with a message that tells the caller to go online directly,
		// and nothing is selected or posted.
		case 258:
			throw new Exception(
					BilingualText
							.getInstance()
							.text("磁条卡流程直接不需要走selectApplication接口，请直接联机",
									"The magnetic stripe card process does not need to take the selectApplication interface directly,Please go online"));
		}
		SdkLogger.logInfo(this.getClass(), "selectApplication " + index);
		// The caller's index starts at 1 and the selector's at 0, so index 1 selects entry 0;
		// message 2 is then posted to continue the flow.
		appSelector.select(index - 1);
		appSelector.getHandler().sendEmptyMessage(2);
	}

	/*****************************************************************************
	 * Method Name : confirmCardInfo Description : 确认卡信息，继续交易（卡片认证、处理限制、持卡人验证）
	 */
	@JavascriptInterface
	public void confirmCardInfo() {
		SdkLogger.logInfo(this.getClass(), "confirmCardInfo");
		// Only posts message 5; the handler does the work.
		appSelector.getHandler().sendEmptyMessage(5);
	}

	/*****************************************************************************
	 * Method Name : setOnlineResponse Description : 导入主机的联机应答，完成交易
	 * 
	 * @param intent
	 *            : 联机应答（rspCode 应答码、arpc、script 发卡行脚本）
	 */
	@JavascriptInterface
	public void setOnlineResponse(Intent intent) {
		SdkLogger.logInfo(this.getClass(), "setOnlineResponse");
		// The intent is stored on the selector's block before message 9000 is posted, so it is in
		// place when the handler runs.
		appSelector.block.onlineIntent = intent;
		appSelector.getHandler().sendEmptyMessage(9000);
	}

	/*****************************************************************************
	 * Method Name : startTransaction Description : 开始交易流程
	 */
	@JavascriptInterface
	@SuppressLint("NewApi")
	public void startTransaction(int transactionType, Intent intent, TransactionListener listener) throws Exception {
		// Both checks run before any state changes, so a null intent or listener throws with
		// AppState untouched.
		checkNotNull(intent, "intent");
		checkNotNull(listener, "listener");

		// Terminal parameters and extra parameters are loaded only when AppState reports them as
		// not yet loaded.
		if (!AppState.getInstance().isParamsLoaded())
			TerminalSettings.getInstance().loadParams();

		if (!AppState.getInstance().isExtraParamsLoaded())
			TerminalSettings.getInstance().loadExtraParams();

		TransUtils.startTransaction();

		// 解析Intent
		CapabilityQueryIntent paymentIntent = new CapabilityQueryIntent(intent);

		SdkLogger.logInfo(this.getClass(), ">>PBOC开始金额为 " + paymentIntent.getAmount());

		// 设置交易时间、金额
		AppState.getInstance().record.reset();
		// The record is reset before the new amount and time are written into it.
		AppState.getInstance().record.amount = paymentIntent.getAmount() + "";
		AppState.getInstance().record.time = DateUtil.now();

		AppState.getInstance().findCardTimeout = paymentIntent.getTimeout();
		SdkLogger.logInfo(this.getClass(), ">>寻卡超时时间为 " + AppState.getInstance().findCardTimeout);

		// Each assignment sits inside its log call, so the flag is stored in AppState and logged
		// in one step.
		SdkLogger.logInfo(this.getClass(), ">>是否支持QPBOC为 " + (AppState.getInstance().qpbocSupported = paymentIntent.isQpsSupported()));
		SdkLogger.logInfo(this.getClass(), ">>是否为指定账户圈存交易 " + (AppState.getInstance().specifiedLoad = paymentIntent.isEmvLoadSpec()));
		SdkLogger.logInfo(this.getClass(), ">>是否为非指定账户圈存交易 " + (AppState.getInstance().unspecifiedLoad = paymentIntent.isEmvLoadUnspec()));

		CallbackHub.getInstance().setListener(listener);

		cardStore.init(config);// 初始化

		config.transData.setTransType(transactionType);
		config.transData.setAmount(String.valueOf(paymentIntent.getAmount()));// 交易金额
		config.transData.setPaymentIntent(paymentIntent);

		SdkLogger.logInfo(this.getClass(), ">>是否支持EC交易 " + paymentIntent.isEcSupported());
		config.transData.setEcSupported(paymentIntent.isEcSupported());// 是否支持EC交易

		SdkLogger.logInfo(this.getClass(), "PBOC开始金额为 " + (config.transData.getAmount()));

		// The amount string must parse as a long. For example, "" or "0" sets amountZero to true
		// and "100" sets it to false; a non-numeric string makes parseLong throw out of this
		// method.
		if (config.transData.getAmount() != null && !config.transData.getAmount().isEmpty() && Long.parseLong(config.transData.getAmount()) > 0) {
			amountZero = false;
		} else {
			amountZero = true;
		}

		// The shared cardDetected flag is cleared before the reader and init-command calls below.
		ComService.cardDetected = false;

		PosCardManager.getInstance().detectCard();

		processor.sendMagCardInitCmd();
	}
}
