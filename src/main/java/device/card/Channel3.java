package device.card;

/**
 * 通道3接口
 *
 * 该接口提供了重置和获取通道状态的功能。
 */
public interface Channel3 {

    /**
     * 重置通道
     *
     * @throws Exception 如果重置过程出现异常
     */
    void reset() throws Exception;

    /**
     * 获取通道状态
     *
     * @return 返回通道的状态信息
     * @throws Exception 如果获取状态过程中出现异常
     */
    int getStatus() throws Exception;
}
