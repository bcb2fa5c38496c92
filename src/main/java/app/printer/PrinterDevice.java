package app.printer;

import app.device.DeviceModule;

import android.graphics.Bitmap;

import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtype.module.common.printer.WordStockType;

import java.util.concurrent.TimeUnit;

/**
 * 打印模块.
 */
public interface PrinterDevice extends DeviceModule {
    /**
     * 初始化打印机
     */
    public void init();

    /**
     * 打印指定字符串内容
     *
     * @param text    打印字符串内容
     * @param timeout 打印请求超时时间
     * @param unit    请求超时时间单位
     * @return 打印结果
     */
    public PrinterResult printText(String text, long timeout, TimeUnit unit);

    /**
     * 打印输入的Bitmap图像实例
     *
     * @param bitmap  打印将要打印的图像
     * @param timeout 打印请求超时时间
     * @param unit    请求超时时间单位
     * @return 打印结果
     */
    public PrinterResult printBitmap(int align, Bitmap bitmap, long timeout, TimeUnit unit);

    /**
     * 带MAC校验的打印请求
     *
     * @param data    打印内容数据
     * @param timeout 打印请求超时时间
     * @param unit    请求超时时间单位
     * @return 打印结果
     */
    public PrinterResult printSigned(PrintMacConfig checker, byte[] data, long timeout, TimeUnit unit);

    /**
     * 带MAC的打印任务
     */
    public PrinterResult printWithMac(PrintMacConfig macConfig, byte[] data, long timeout, TimeUnit unit);

    /**
     * 带MAC校验的打印任务
     */
    public PrinterResult printWithMacCheck(PrintMacConfig macConfig, byte[] data, long timeout, TimeUnit unit);

    /**
     * 获取打印机当前状态
     *
     * @return 打印机状态
     */
    public PrinterStatus getStatus();

    /**
     * 设置打印机的打印灰度
     *
     * @param level 等级
     */
    public void setGrayLevel(int level);

    /**
     * 设置字库字体
     *
     * @param wordStockType
     */
    public void setWordStock(WordStockType wordStockType);

    /**
     * 设置字体效果
     *
     * @param fontType    码字或汉字
     * @param scope       设置范围
     * @param literalType 字体样式
     */
    public void setFontStyle(LiteralType literalType, FontSettingScope scope, FontType fontType);

    /**
     * 打印机状态查询
     *
     * @param status 状态值
     * @return boolean值
     */
    public Boolean checkStatus(int status);

    /**
     * 打印指定图像
     *
     * @param bitmap  打印将要打印的图像
     * @param timeout 打印请求超时时间
     * @param unit    请求超时时间单位
     */
    public void printImage(Bitmap bitmap, long timeout, TimeUnit unit);

    /**
     * 走纸指定走纸距离
     *
     * @param length 走纸距离
     */
    public void feedPaper(int length);

    /**
     * 设置打印完成后走纸处理
     *
     * @param throwType  走纸类型
     * @param feedLength 走纸长度
     */
    public void setThrowType(ThrowType throwType, int feedLength);

    public void setEnabled(boolean enabled);
}
