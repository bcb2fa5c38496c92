package com.newland.mtypex.result;

/**
 * 失败响应
 */
public class FailedResult implements DeviceResponse {


	public static final long serialVersionUID = 2145917585985176155L;

	private Throwable cause;
	
	/**
	 * 通过Throwable构建响应信息
	 * @param cause 异常信息
	 */
	public FailedResult(Throwable cause){
		// The cause is stored as given and may be null. getStatus still reports FAILED, so callers
		// must not rely on getCause to detect failure.
		this.cause = cause;
	}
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
	 * @return 返回false
	 */
	@Override
	public boolean isSuccess() {
		return false;
	}
	/**
	 * 获取response的状态
	 * @return {@link ResultStatus#FAILED}
	 */
	@Override
	public ResultStatus getStatus() {
		return ResultStatus.FAILED;
	}
	/**
	 * 获取配置异常信息
	 * @return 返回构造响应时传入的异常信息
	 */
	@Override
	public Throwable getCause() {
		return cause;
	}
}
