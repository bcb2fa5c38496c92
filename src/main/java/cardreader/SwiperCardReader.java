package cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import device.event.DeviceEventDispatcher;

import java.util.concurrent.TimeUnit;

/**
 * Card reader that also handles swipes. searchSwipe takes a reset-after-swipe flag, while
 * searchSwipeWithModels takes swipe read models instead. Both report through the dispatcher.
 */
public interface SwiperCardReader extends CardReader {
	/**
	 * 异步刷卡
	 * 
	 * @param tip
	 *            要显示到屏幕上的提示
	 * @param supportedCardTypes
	 *            要搜索的模块类型
	 * @param enablePin
	 *            是否启用PIN输入
	 * @param reactAfterSwipe
	 *            刷卡后的复位标志
	 * @param timeout
	 *            超时时间
	 * @param units
	 *            超时时间单位
	 * @param dispatcher
	 *            等待回调的对象
	 */
	public void searchSwipe(String tip, ModuleType[] supportedCardTypes,
			boolean enablePin, boolean reactAfterSwipe, long timeout, TimeUnit units,
			DeviceEventDispatcher dispatcher);

	/**
	 * 异步刷卡
	 * 
	 * @param tip
	 *            要显示到屏幕上的提示
	 * @param supportedCardTypes
	 *            要搜索的模块类型
	 * @param enablePin
	 *            是否启用PIN输入
	 * @param models
	 *            刷卡模式
	 * @param timeout
	 *            超时时间
	 * @param units
	 *            超时时间单位
	 * @param listener
	 *            等待回调的对象
	 */
	public void searchSwipeWithModels(String tip,
			ModuleType[] supportedCardTypes, boolean enablePin,
			SwiperReadModel[] models, long timeout, TimeUnit units,
			DeviceEventDispatcher listener);
}
