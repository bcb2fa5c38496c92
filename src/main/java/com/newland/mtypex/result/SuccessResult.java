package com.newland.mtypex.result;

/**
 *成功响应
 */
public abstract class SuccessResult implements DeviceResponse {
	public static final long serialVersionUID = 7538547496642736070L;

	/**
	 * 是否需要重试
	 * @return 返回false
	 */
	@Override
	public boolean isRetryable() {
		return false;
	}
	/**
	 * 是否成功
	 * @return 返回true
	 */
	@Override
	public boolean isSuccess() {
		return true;
	}
	/**
	 * 获取response的状态
	 * @return {@link ResultStatus#SUCCESS}
	 */
	@Override
	public ResultStatus getStatus() {
		// Subclasses supply the payload. The status is fixed to SUCCESS and getCause always
		// returns null.
		return ResultStatus.SUCCESS;
	}
	/**
	 * 获取配置异常信息
	 * @return 异常信息
	 */
	@Override
	public Throwable getCause() {
		return null;
	}

}
