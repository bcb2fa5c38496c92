package lcd;

import app.device.DeviceModule;

import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtype.module.common.lcd.LoadMenuResult;

import java.util.concurrent.TimeUnit;

import menu.MenuItem2;
import menu.RootMenu;

/**
 * Screen module of the device. Every colour is a Color2, so it is a two-byte value. Menu and input
 * calls take a timeout as a count plus a TimeUnit. drawElement accepts any PicElement, and each
 * element is placed by its getPosition.
 */
public interface LcdDevice extends DeviceModule {

    /**
     * 获取屏幕属性
     * 
     * @return LCD信息
     */
    ScreenInfo getScreenInfo();

    /**
     * 调色板，设置背景颜色
     *
     * @param color 颜色值
     */
    void setBackColor(Color2 color);

    /**
     * 调色板，设置前景颜色，即字体颜色
     *
     * @param color 颜色值
     */
    void setFontColor(Color2 color);

    /**
     * 调色板，设置边框颜色
     *
     * @param color 颜色值
     */
    void setBorderColor(Color2 color);

    /**
     * 设置显示内容的刷新模式
     *
     * @param flushType 刷新模式
     */
    void setFlushType(FlushType flushType);

    /**
     * 设置显示内容的显示状态
     *
     * @param dispType 显示状态
     */
    void setDisplayType(DispType dispType);

    /**
     * 获取文本显示字号大小
     *
     * @return 字号
     */
    public FontSize getFontSize();

    /**
     * 加载主菜单
     *
     * @param root         主菜单对象
     * @param timeout      可用时间
     * @param timeoutUnits 可用时间单位
     * @return 菜单加载的结果
     */
    LoadMenuResult loadMenu(RootMenu root, int statusBarMode, byte[] backGroundImage, byte[] pictureBufferName, long timeout, TimeUnit timeoutUnits);

    /**
     * 等待用户选择主菜单子项
     *
     * @param root         主菜单对象
     * @param timeout      超时时间
     * @param timeoutUnits 超时时间单位
     * @return 菜单项选择结果
     */
    LoadMenuResult waitForSelection(RootMenu root, long timeout, TimeUnit timeoutUnits);

    /**
     * 读取键盘输入内容
     *
     * @param root         菜单对象
     * @param timeout      可用时间
     * @param timeoutUnits 可用时间单位
     * @return 被选择的子菜单项对象
     */
    MenuItem2 readInput(RootMenu root, long timeout, TimeUnit timeoutUnits);

    /**
     * 打印图形
     *
     * @param element 图形对象
     */
    void drawElement(PicElement element);

    /**
     * 打印文本
     *
     * @param text 文本信息
     */
    void printText(String text);

    /**
     * 在指定座标处打印文本
     *
     * @param text  文本信息
     * @param index 索引
     */
    void printTextAt(String text, int index);

    /**
     * 从界面读取输入信息
     *
     * @param timeout      超时时间
     * @param timeoutUnits 超时时间单位
     * @return 符合要求的输入信息
     */
    String readText(long timeout, TimeUnit timeoutUnits);

    /**
     * 获取光标位置
     *
     * @return 光标位置
     */
    Point2 getCursorPosition();

    /**
     * 设置光标位置
     *
     * @param point 光标位置
     */
    void setCursorPosition(Point2 point);

    /**
     * 清屏
     */
    void clear();

    /**
     * 刷新
     */
    void flush();

    /**
     * 重置
     */
    void reset();

    /**
     * 关闭显示
     */
    void closeDisplay();
}
