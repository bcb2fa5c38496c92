/*
 * Adapts the LcdDevice interface to device requests. Each method wraps its arguments in one
 * request object and passes it to the inherited execute or executeTimed. Where a value comes back,
 * the method casts the response to the message type it expects and converts it. No state is kept
 * between calls, so calls can come in any order the device accepts. The two key-reading methods
 * wait three seconds longer than the caller's timeout, and an escape key gives a null result.
 */
package lcd.module;

import lcd.Color2;
import lcd.FontSize;
import lcd.LcdDevice;
import lcd.PicBitmap;
import lcd.PicElement;
import lcd.PicLine;
import lcd.PicRectangle;
import lcd.Point2;
import lcd.ScreenInfo;

import device.executor.EmvExecutorBase;
import device.executor.DeviceExecutor;
import menu.MenuItem2;
import menu.RootMenu;
import app.device4.BacklightSwitchParam;
import app.device4.CoordinateParam;
import app.device4.DisplayModeParam;
import app.device4.ExitCommand;
import app.device4.CancelCommand;
import app.device4.FlushModeParam;
import app.device4.FontColorParam;
import app.device4.SubmitCommand;
import app.device4.MenuCommand;
import app.device4.MenuPacker;
import app.device4.MenuSerializer;
import app.device4.TimeoutRequest;
import app.device4.BitmapPicture;
import app.device4.LineDraw;
import app.device4.RectFill;
import app.device4.TextContent;
import app.device4.TimedText;
import app.device4.ResetCommand;
import app.device4.StatusCommand;

import com.newland.me.message.display.CursorPosition;
import com.newland.me.message.display.KeyPressResult;
import com.newland.me.message.display.KeyPressResultB;
import com.newland.me.message.display.MenuLoadResultA;
import com.newland.me.message.display.MenuLoadResultB;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.dispatch.BaseRequest2;

import java.util.concurrent.TimeUnit;

public class LcdModuleImpl extends EmvExecutorBase implements LcdDevice {
	
	public LcdModuleImpl(DeviceExecutor executor) {
		super(executor);
	}

	@Override
	public void setCursorPosition(Point2 point) {
		CoordinateParam coordinateParam = new CoordinateParam(point);
		execute(coordinateParam);
	}

	/**
	 * Sends the backlight switch request with true; closeDisplay sends the same request with
	 * false, so the two differ only in that flag.
	 */
	@Override
	public void clear() {
		BacklightSwitchParam backlightParam = new BacklightSwitchParam(true);
		execute(backlightParam);
	}

	@Override
	public void reset() {
		ResetCommand resetCommand = new ResetCommand();
		execute(resetCommand);
	}

	/**
	 * Sends a status request and casts the reply to CursorPosition; a reply of any other type
	 * throws ClassCastException here.
	 */
	@Override
	public Point2 getCursorPosition() {
		StatusCommand statusCommand = new StatusCommand();
		CursorPosition response = (CursorPosition)execute(statusCommand);
		return response.toPoint();
	}

	@Override
	public void printText(String text) {
		TextContent textContent = new TextContent(text);
		execute(textContent);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_LCD;
	}

	@Override
	public void closeDisplay() {
		BacklightSwitchParam backlightParam = new BacklightSwitchParam(false);
		execute(backlightParam);
	}

	/**
	 * Only bitmaps, lines and rectangles produce a request; any other element, null included,
	 * returns without contacting the device. The checks run in this order, so an element that is a
	 * subtype of more than one of these types takes the first matching branch.
	 */
	@Override
	public void drawElement(PicElement element) {
		Object request = null;
		if ((element instanceof PicBitmap)) {
			request = new BitmapPicture((PicBitmap) element);
		} else if ((element instanceof PicLine)) {
			request = new LineDraw((PicLine) element);
		} else if ((element instanceof PicRectangle)) {
			request = new RectFill((PicRectangle) element);
		} else {
			return;
		}
		execute((BaseRequest2) request);
	}

	/**
	 * Always reports true; no device request is made.
	 */
	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public MenuItem2 readInput(RootMenu menu , long timeout, TimeUnit unit) {
		// The timeout is truncated to whole seconds, so 1500 ms becomes 1 and the host waits 4
		// seconds for the reply, three seconds longer than the timeout passed inside the request;
		// 500 ms becomes 0 and the host waits 3 seconds.
		int i = (int) unit.toSeconds(timeout);
		MenuSerializer menuSerializer = new MenuSerializer(menu,
				timeout, unit);
		KeyPressResultB response = (KeyPressResultB) executeTimed(menuSerializer, i + 3, TimeUnit.SECONDS);
		// An escape key or the FC key code yields null; any other key code is looked up in the
		// serializer's items and mapped back to a menu item, so the same serializer instance must
		// be used for both sending and lookup.
		if ((response.isEscKey()) || (response.isKeyCodeFC())) {
			return null;
		}
		return app.device4.MenuRef.getMenu(menuSerializer
				.items.get(response.getKeycode()));
	}

	@Override
	public void printTextAt(String text, int value) {
		TimedText timedText = new TimedText(text, value);
		execute(timedText);
	}

	/**
	 * Uses the untimed execute, so no extra wait is added to the timeout; the reply gives a load
	 * result, not a chosen item.
	 */
	@Override
	public LoadMenuResult waitForSelection(RootMenu menu, long timeout,
			TimeUnit unit) {
		MenuPacker menuPacker = new MenuPacker(menu, timeout,
				unit);
		MenuLoadResultA response = (MenuLoadResultA) execute(menuPacker);
		return response.getLoadResult();
	}

	@Override
	public void setFlushType(FlushType flushType) {
		FlushModeParam flushModeParam = new FlushModeParam(flushType);
		execute(flushModeParam);
	}

	/**
	 * The three colour setters share FontColorParam and differ only in the selector byte: 1 here,
	 * 0 for the background and 2 for the border.
	 */
	@Override
	public void setFontColor(Color2 color) {
		FontColorParam fontColorParam = new FontColorParam(color,
				(byte) 1);
		execute(fontColorParam);
	}

	/**
	 * Sends a CancelCommand; no other request is involved.
	 */
	@Override
	public void flush() {
		CancelCommand flushCommand = new CancelCommand();
		execute(flushCommand);
	}

	@Override
	public LoadMenuResult loadMenu(RootMenu menu, int value,
			byte[] firstBytes, byte[] secondBytes, long timeout,
			TimeUnit unit) {
		MenuCommand menuCommand = new MenuCommand(menu,
				value, firstBytes, secondBytes, timeout,
				unit);
		MenuLoadResultB response = (MenuLoadResultB) execute(menuCommand);
		return response.getLoadResult();
	}

	/**
	 * Sends an ExitCommand and converts the reply, which must be the message-layer FontSize, to
	 * the interface's FontSize type.
	 */
	@Override
	public FontSize getFontSize() {
		return ((com.newland.me.message.display.FontSize)execute(new ExitCommand())).toFontSize();

	}

	@Override
	public void setBackColor(Color2 color) {
		FontColorParam fontColorParam = new FontColorParam(color,
				(byte) 0);
		execute(fontColorParam);
	}

	@Override
	public void setBorderColor(Color2 color) {
		FontColorParam fontColorParam = new FontColorParam(color,
				(byte) 2);
		execute(fontColorParam);
	}

	@Override
	public String readText(long timeout, TimeUnit unit) {
		TimeoutRequest timeoutRequest = new TimeoutRequest(timeout,
				unit);
		// Waits three seconds past the truncated timeout, as readInput does.
		KeyPressResult response = (KeyPressResult) executeTimed(timeoutRequest, (int) unit
				.toSeconds(timeout) + 3, TimeUnit.SECONDS);
		// Escape returns null; the FE, FC and timeout codes each throw DeviceRTException with code
		// -103, checked in that order. Any other reply is read as a character code, so key code
		// 0x31 gives "1".
		if (response.isEscKey()) {
			return null;
		}
		if (response.isKeyCodeFE()) {
			throw new DeviceRTException(-103, "launchMenu failed  due to no menu, resultCode = "
					+ response.getErrorCode());
		}
		if (response.isKeyCodeFC()) {
			throw new DeviceRTException(-103, "launchMenu failed  due to mac error, resultCode = "
					+ response.getErrorCode());
		}
		if (response.isTimeoutKey()) {
			throw new DeviceRTException(-103, "launchMenu failed  due to time out, resultCode = "
					+ response.getErrorCode());
		}
		return String.valueOf((char) response.getKeycode());
	}

	/**
	 * Returns null, so callers must handle a missing version.
	 */
	@Override
	public String getModuleVersion() {
		return null;
	}

	/**
	 * Sends a SubmitCommand and converts the reply, which must be the message-layer ScreenInfo, to
	 * the interface's type.
	 */
	@Override
	public ScreenInfo getScreenInfo() {
		return ((com.newland.me.message.display.ScreenInfo)execute(new SubmitCommand())).toScreenInfo();
	}

	@Override
	public void setDisplayType(DispType dispType) {
		execute(new DisplayModeParam(dispType));
	}

}
