package device.card;

/**
 * CryptoApi 接口扩展了 CardReader 接口，提供了对加密操作的支持。
 * 它包含了读取和写入操作的状态常量以及与密钥管理、加密、解密、签名等相关的方法。
 */
public interface CryptoApi extends CardReader {

    // 操作状态常量
    public static final int OP_READ = 0;  // 读取操作
    /**
     * OP_READ and OP_WRITE reuse the values 0 and 1 of STATE_IDLE and STATE_ACTIVE, so an int
     * cannot tell an operation code from a state by value alone.
     */
    public static final int OP_WRITE = 1; // 写入操作
    /**
     * The four states take the values 0 to 3.
     */
    public static final int STATE_IDLE = 0;     // 空闲状态
    public static final int STATE_ACTIVE = 1;   // 活动状态
    public static final int STATE_ERROR = 2;    // 错误状态
    public static final int STATE_DONE = 3;     // 完成状态

    /**
     * 获取指定密钥类型的密钥信息。
     *
     * @param keyType 密钥类型
     * @return 密钥信息的字节数组
     * @throws Exception 如果发生错误
     */
    byte[] getKeyInfo(byte keyType) throws Exception;

    /**
     * 执行加密、解密、签名等操作。
     *
     * @param operation 操作类型
     * @param block 区块号
     * @param area 区域号
     * @param data 数据字节数组
     * @return 操作结果的字节数组
     * @throws Exception 如果发生错误
     */
    byte[] transceive(int operation, byte block, byte[] area, byte[] data) throws Exception;

    /**
     * 写入扇区数据。
     *
     * @param sector 扇区号
     * @return 写入结果的字节数组
     * @throws Exception 如果发生错误
     */
    byte[] writeSector(byte sector) throws Exception;

    /**
     * 读取扇区数据。
     *
     * @param sector 扇区号
     * @return 读取结果的字节数组
     * @throws Exception 如果发生错误
     */
    byte[] readSector(byte sector) throws Exception;

    /**
     * 对数据进行签名。
     *
     * @param keyType 密钥类型
     * @param data 待签名的数据
     * @return 签名结果的字节数组
     * @throws Exception 如果发生错误
     */
    byte[] signData(byte keyType, byte[] data) throws Exception;

    /**
     * 计算 MAC（消息认证码）。
     *
     * @param keyType 密钥类型
     * @param data 待计算 MAC 的数据
     * @return MAC 结果的字节数组
     * @throws Exception 如果发生错误
     */
    byte[] calcMac(byte keyType, byte[] data) throws Exception;

    /**
     * 使用指定密钥类型解密数据。
     *
     * @param keyType 密钥类型
     * @param data 待解密的数据
     * @return 解密后的数据字节数组
     * @throws Exception 如果发生错误
     */
    byte[] decrypt(byte keyType, byte[] data) throws Exception;

    /**
     * 使用指定密钥类型加密数据。
     *
     * @param keyType 密钥类型
     * @param data 待加密的数据
     * @return 加密后的数据字节数组
     * @throws Exception 如果发生错误
     */
    byte[] encrypt(byte keyType, byte[] data) throws Exception;
}
