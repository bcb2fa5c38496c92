package cardreader;

import app.device.DeviceModule;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;

import device.event.DeviceEventDispatcher;

import java.util.concurrent.TimeUnit;

/**
 * Card reader module. searchCard is asynchronous and reports through the dispatcher, while
 * searchCardSync returns the result directly. Timeouts are a count plus its TimeUnit, e.g. 30 with
 * SECONDS.
 */
public interface CardReader extends DeviceModule{
	public void stopSearch();
	public void cancelSearch();
	
	public ModuleType[] getSupportedModuleTypes();
	
	/**
	 * 异步搜卡,结果通过回调返回
	 * 
	 * @param tip
	 *            要显示到屏幕上的提示
	 * @param supportedCardTypes
	 *            要搜索的模块类型
	 * @param supportRFCardTypes
	 *            支持的rf卡类型
	 * @param emvLoadAppAfterSearched
	 *            找到卡片后是否加载EMV应用
	 * @param enablePin
	 *            是否启用PIN输入
	 * @param timeout
	 *            超时时间
	 * @param units
	 *            超时时间单位
	 * @param listener
	 *            等待回调的对象
	 */
	public void searchCard(String tip,
			ModuleType[] supportedCardTypes,RFCardType[] supportRFCardTypes, boolean emvLoadAppAfterSearched, boolean enablePin,
			long timeout, TimeUnit units,
			DeviceEventDispatcher listener);
	
	
	/**
	 * 同步搜卡
	 * 
	 * @param tip
	 *            要显示到屏幕上的提示
	 * @param supportedCardTypes
	 *            要搜索的模块类型
	 * @param supportRFCardTypes
	 *            支持的rf卡类型
	 * @param emvLoadAppAfterSearched
	 *            找到卡片后是否加载EMV应用
	 * @param enablePin
	 *            是否启用PIN输入
	 * @param timeout
	 *            超时时间
	 * @param units
	 *            超时时间单位
	 * @return 搜卡结果
	 */
	public CardSearchResult searchCardSync(String tip,
			ModuleType[] supportedCardTypes, RFCardType[] supportRFCardTypes,boolean emvLoadAppAfterSearched, boolean enablePin,
			long timeout, TimeUnit units);

	public ModuleType[] getAvailableModuleTypes();
}
