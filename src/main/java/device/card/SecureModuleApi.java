package device.card;

/**
 * 安全模块API接口
 *
 * 该接口定义了与安全模块交互的基本操作。
 */
public interface SecureModuleApi {

    /**
     * 打开安全模块
     *
     * @return 如果成功打开安全模块，返回true；否则返回false。
     * @throws Exception 如果打开过程中出现错误，则抛出异常。
     */
    boolean open() throws Exception;

    /**
     * 关闭安全模块
     *
     * @return 如果成功关闭安全模块，返回true；否则返回false。
     * @throws Exception 如果关闭过程中出现错误，则抛出异常。
     */
    boolean close() throws Exception;

    /**
     * 从安全模块读取安全内容
     *
     * @param start 从何处开始读取
     * @param length 读取的长度
     * @return 读取的数据
     * @throws Exception 如果读取过程中出现错误，则抛出异常。
     */
    byte[] readSecure(byte start, byte length) throws Exception;

    /**
     * 写入安全内容到安全模块
     *
     * @param start 从何处开始写入
     * @param length 写入的长度
     * @param data 要写入的数据
     * @return 如果成功写入，返回true；否则返回false。
     * @throws Exception 如果写入过程中出现错误，则抛出异常。
     */
    boolean writeSecure(byte start, byte length, byte[] data) throws Exception;

    /**
     * 获取安全模块的状态
     *
     * @return 安全模块的状态
     * @throws Exception 如果获取状态过程中出现错误，则抛出异常。
     */
    byte getSecureState() throws Exception;
}
