package com.newland.mtypex.result;

/**
 * 任务继续响应
 */
public abstract class ContinuedResult implements DeviceResponse {

    public static final long serialVersionUID = 1;

    /**
     * 是否需要重试
     *
     * @return 返回false
     */
    @Override
    public boolean isRetryable() {
        return false;
    }

    /**
     * 是否成功
     *
     * @return 返回false
     */
    @Override
    public boolean isSuccess() {
        return false;
    }

    /**
     * 获取response的状态
     *
     * @return {@link ResultStatus#CONTINUED}
     */
    @Override
    public ResultStatus getStatus() {
        // CONTINUED is neither success nor failure. isSuccess is false and getCause is null, so
        // callers must check the status to tell it apart from a failure.
        return ResultStatus.CONTINUED;
    }

    /**
     * 获取配置异常信息
     *
     * @return 异常信息
     */
    @Override
    public Throwable getCause() {
        return null;
    }
}
