/*
 * Card reader event that can also carry a status code with the PROCESSING state.
 */
package cardreader;

import com.newland.mtype.event.AbstractProcessDeviceEvent.ProcessState;

public class CardReaderStatusEvent extends CardReaderResultEvent{

	public int code=0;
	
	public CardReaderStatusEvent() {
		super();
	}

	public int getCode() {
		// Returns the stored code minus 128. For example, a stored 130 reads as 2, and the default
		// 0 reads as -128.
		return code-128;
	}

	public CardReaderStatusEvent(int code) {
		super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.PROCESSING, null);
		this.code=code;
	}

	public CardReaderStatusEvent(CardSearchResult result) {
		super(result);
	}

	public CardReaderStatusEvent(Throwable cause) {
		super(cause);
	}
	
}
