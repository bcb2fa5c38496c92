package device.card;

import app.protocol.CommandFrame;
import app.protocol.Result2;

/**
 * 卡片会话接口
 *
 * 该接口表示与卡片之间的会话，提供了与卡片交互的方法。
 */
public interface CardSession {

    /**
     * 打开卡片会话
     *
     * @throws Exception 如果打开会话过程中出现异常
     */
    void open() throws Exception;

    /**
     * 关闭卡片会话
     *
     * @throws Exception 如果关闭会话过程中出现异常
     */
    void close() throws Exception;

    /**
     * 读取卡片数据的快速方法
     *
     * @return 卡片数据结果
     * @throws Exception 如果读取数据过程中出现异常
     */
    Result2 readFast() throws Exception;

    /**
     * 读取卡片数据的完整方法
     *
     * @return 卡片数据结果
     * @throws Exception 如果读取数据过程中出现异常
     */
    Result2 readFull() throws Exception;

    /**
     * 获取会话状态
     *
     * @return 会话的当前状态
     * @throws Exception 如果获取状态过程中出现异常
     */
    int getSessionState() throws Exception;

    /**
     * 获取结果代码
     *
     * @return 操作的结果代码
     * @throws Exception 如果获取结果代码过程中出现异常
     */
    int getResultCode() throws Exception;

    /**
     * 获取数据长度
     *
     * @return 数据的长度
     * @throws Exception 如果获取长度过程中出现异常
     */
    int getLength() throws Exception;

    /**
     * 获取数据值
     *
     * @param index 数据的索引
     * @return 数据的值
     */
    int getValue(int index);

    /**
     * 获取标志位
     *
     * @return 标志位
     * @throws Exception 如果获取标志位过程中出现异常
     */
    int getFlags() throws Exception;

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     */
    void setTimeout(int timeout);

    /**
     * 取消当前操作
     *
     * @throws Exception 如果取消操作过程中出现异常
     */
    void cancel() throws Exception;

    /**
     * 读取卡片数据
     *
     * @param frame 命令帧
     * @return 卡片数据结果
     * @throws Exception 如果读取数据过程中出现异常
     */
    Result2 readCard(CommandFrame frame) throws Exception;
}
