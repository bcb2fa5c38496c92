/*
 * Carries one command outcome: a ResultCode, the device ErrorCode state, the raw reply frame and
 * an optional error. ResponseReader fills a fresh instance through the setters and passes it over
 * in K21Device.pendingResult. sendCommand either returns that instance or builds a failure with
 * the four-argument constructor.
 */
package k21.transport;

import com.newland.exception.ErrorCode;
import com.newland.exception.ResultCode;

public class CommandResult {
	public ResultCode resultCode;
	public ErrorCode state;
	public byte[] data;
	public Throwable error;
	
	public ErrorCode getState() {
		return state;
	}
	
	public CommandResult(){}
	
	public void setResultCode(ResultCode resultCode){
		this.resultCode = resultCode;
	}
	
	public void setState(ErrorCode state){
		this.state = state;
	}
	
	public void setError(Throwable error){
		this.error = error;
	}
	public void setData(byte[] data){
		this.data = data;
	}
	public byte[] getData() {
		return data;
	}

	public ResultCode getResultCode() {
		return resultCode;
	}

	public Throwable getError() {
		return error;
	}

	/**
	 * The state comes before the result code here, the reverse of the field order.
	 */
	public CommandResult(ErrorCode state, ResultCode resultCode, byte[] data, Throwable error) {

		this.resultCode = resultCode;
		this.state = state;
		this.data = data;
		this.error = error;
	}
}
