package device.card;

import com.dralero.mid.exception.DraleroApiException;

/**
 * 身份证阅读器2
 *
 * 该接口提供了读取身份证的功能。
 */
public interface IdCardReader2 {

    /**
     * 打开身份证阅读器
     *
     * @throws Exception 如果打开过程出现异常
     */
    void open() throws Exception;

    /**
     * 关闭身份证阅读器
     *
     * @throws Exception 如果关闭过程中出现异常
     */
    void close() throws Exception;

    /**
     * 从身份证中读取信息
     *
     * @param timeout 超时时间
     * @return 返回从身份证中读取的信息
     * @throws DraleroApiException.SocketReadCancelException 如果读取被取消
     * @throws Exception 如果读取过程中出现异常
     */
    IdCardInfo readIdCard(int timeout) throws DraleroApiException.SocketReadCancelException, Exception;
}
