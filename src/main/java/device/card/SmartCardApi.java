package device.card;

/**
 * 智能卡API接口
 *
 * 该接口提供了与智能卡交互的方法。
 */
public interface SmartCardApi {

    /**
     * 开始与智能卡的连接
     *
     * @throws Exception 如果开始连接过程中出现异常
     */
    void open() throws Exception;

    /**
     * 关闭与智能卡的连接
     *
     * @throws Exception 如果关闭连接过程中出现异常
     */
    void close() throws Exception;

    /**
     * 检测智能卡是否已准备好
     *
     * @return 如果智能卡已准备好返回true，如果未准备好返回false
     * @throws Exception 如果检测过程中出现异常
     */
    boolean isCardReady() throws Exception;

    /**
     * 获取智能卡的当前状态
     *
     * @return 智能卡的状态
     * @throws Exception 如果获取状态过程中出现异常
     */
    byte getCardState() throws Exception;

    /**
     * 向智能卡发送命令
     *
     * @param command 要发送的命令数据
     * @return 如果命令发送成功返回true，否则返回false
     * @throws Exception 如果发送命令过程中出现异常
     */
    boolean sendCommand(byte[] command) throws Exception;

    /**
     * 智能卡认证
     *
     * @param command 认证命令数据
     * @param block 需要认证的块号
     * @return 如果认证成功返回true，否则返回false
     * @throws Exception 如果认证过程中出现异常
     */
    boolean authenticate(byte command, byte block) throws Exception;

    /**
     * 读取智能卡的所有扇区数据
     *
     * @return 包含所有扇区数据的字节数组
     * @throws Exception 如果读取数据过程中出现异常
     */
    byte[] readAllSectors() throws Exception;

    /**
     * 写入数据到智能卡的特定块
     *
     * @param block 需要写入的块号
     * @param data 要写入的数据
     * @return 如果写入成功返回true，否则返回false
     * @throws Exception 如果写入过程中出现异常
     */
    boolean writeCardBlock(byte block, byte[] data) throws Exception;

    /**
     * 读取智能卡的所有数据
     *
     * @return 包含所有数据的字节数组
     * @throws Exception 如果读取数据过程中出现异常
     */
    byte[] readAll() throws Exception;

    /**
     * 检测智能卡的安全等级
     *
     * @param level 需要检测的安全等级
     * @param keyType 密钥类型
     * @return 如果安全等级检测通过返回true，否则返回false
     * @throws Exception 如果检测过程中出现异常
     */
    boolean checkAuth(byte level, byte keyType) throws Exception;

    /**
     * 读取智能卡的基本信息
     *
     * @return 包含卡片基本信息的字节数组
     * @throws Exception 如果读取信息过程中出现异常
     */
    byte[] readCardInfo() throws Exception;

    /**
     * 读取智能卡的特定块数据
     *
     * @param block 需要读取的块号
     * @param data 附加参数
     * @return 包含读取数据的字节数组
     * @throws Exception 如果读取数据过程中出现异常
     */
    byte[] readCardBlock(byte block, byte data) throws Exception;
}
