package device.card;

/**
 * 密钥API接口
 *
 * 该接口提供了与密钥操作相关的功能。
 */
public interface KeyApi {

    /**
     * 打开密钥
     *
     * @throws Exception 如果打开过程中发生错误
     */
    void open() throws Exception;

    /**
     * 关闭密钥
     *
     * @throws Exception 如果关闭过程中发生错误
     */
    void close() throws Exception;

    /**
     * 检查密钥是否就绪
     *
     * @return 如果密钥就绪，则返回true，否则返回false
     * @throws Exception 如果检查过程中发生错误
     */
    boolean isKeyReady() throws Exception;

    /**
     * 获取密钥的当前状态
     *
     * @return 返回密钥的状态
     * @throws Exception 如果获取状态过程中发生错误
     */
    byte getKeyState() throws Exception;

    /**
     * 验证给定的密钥
     *
     * @param key 待验证的密钥
     * @return 如果密钥验证成功，则返回true，否则返回false
     * @throws Exception 如果验证过程中发生错误
     */
    boolean verifyKey(byte[] key) throws Exception;

    /**
     * 检查指定的密钥是否存在
     *
     * @param offset 密钥的偏移量
     * @param length 密钥的长度
     * @return 如果密钥存在，则返回true，否则返回false
     * @throws Exception 如果检查过程中发生错误
     */
    boolean checkKey(short offset, short length) throws Exception;

    /**
     * 写入指定的密钥
     *
     * @param offset 密钥的偏移量
     * @param key 待写入的密钥
     * @return 如果密钥写入成功，则返回true，否则返回false
     * @throws Exception 如果写入过程中发生错误
     */
    boolean writeKey(short offset, byte[] key) throws Exception;

    /**
     * 验证给定的PIN码
     *
     * @param pin 待验证的PIN码
     * @return 如果PIN码验证成功，则返回true，否则返回false
     * @throws Exception 如果验证过程中发生错误
     */
    boolean verifyPin(byte[] pin) throws Exception;

    /**
     * 读取指定的密钥
     *
     * @param offset 密钥的偏移量
     * @param length 密钥的长度
     * @return 返回读取的密钥数据
     * @throws Exception 如果读取过程中发生错误
     */
    byte[] readKey(short offset, short length) throws Exception;
}
