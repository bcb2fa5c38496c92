package device.card;

/**
 * 卡片API接口
 *
 * 该接口提供了与卡片交互的功能，如读取/写入数据、块操作以及获取卡片状态。
 */
public interface CardApi {

    /**
     * 打开卡片接口
     *
     * @return 成功打开返回 true，失败返回 false
     * @throws Exception 如果打开过程中发生错误，则抛出异常
     */
    boolean open() throws Exception;

    /**
     * 检查卡片是否存在
     *
     * @return 如果卡片存在返回 true，否则返回 false
     * @throws Exception 如果检查卡片存在性时出错，则抛出异常
     */
    boolean isPresent() throws Exception;

    /**
     * 写入数据到指定的扇区和块
     *
     * @param sector 要写入的扇区
     * @param block 要写入的块
     * @param data 要写入的数据字节数组
     * @return 成功写入返回 true，失败返回 false
     * @throws Exception 如果写入数据时出错，则抛出异常
     */
    boolean writeData(byte sector, byte block, byte[] data) throws Exception;

    /**
     * 向指定的扇区和块写入数据块
     *
     * @param sector 扇区
     * @param block 块
     * @param data 数据字节数组
     * @return 成功返回 true，失败返回 false
     * @throws Exception 如果操作时出错，则抛出异常
     */
    boolean writeBlock(byte sector, byte block, byte[] data) throws Exception;

    /**
     * 关闭卡片接口
     *
     * @return 成功关闭返回 true，失败返回 false
     * @throws Exception 如果关闭过程中发生错误，则抛出异常
     */
    boolean close() throws Exception;

    /**
     * 从卡片读取数据
     *
     * @param sector 要读取的扇区
     * @param block 要读取的块
     * @return 读取的数据字节数组
     * @throws Exception 如果读取数据时出错，则抛出异常
     */
    byte[] readData(byte sector, byte block) throws Exception;

    /**
     * 读取卡片的唯一标识符（UID）
     *
     * @return UID 的字节数组
     * @throws Exception 如果读取 UID 时出错，则抛出异常
     */
    byte[] readUid() throws Exception;

    /**
     * 从指定的扇区和块读取数据
     *
     * @param sector 要读取的扇区
     * @param block 要读取的块
     * @param length 要读取的数据长度
     * @return 读取的数据字节数组
     * @throws Exception 如果读取数据时出错，则抛出异常
     */
    byte[] readBlock(byte sector, byte block, short length) throws Exception;

    /**
     * 获取卡片的当前状态
     *
     * @return 卡片的状态字节
     * @throws Exception 如果获取卡片状态时出错，则抛出异常
     */
    byte getState() throws Exception;
}
