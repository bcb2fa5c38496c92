/*
 * Event reporting the end of a card search under the code "EVENT_OPEN_CARDREADER_FINISH". The
 * constructor used fixes the process state: no arguments gives USER_CANCELED, a search result
 * gives SUCCESS, and a Throwable gives FAILED. Only the result constructor sets result; the others
 * leave it null.
 */
package cardreader;

import com.newland.mtype.event.AbstractProcessDeviceEvent.ProcessState;

import device.event.ProcessDeviceEvent;

public class CardReaderResultEvent extends ProcessDeviceEvent{
	public CardSearchResult result;
	
	public CardReaderResultEvent() {
		super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.USER_CANCELED, null);
	}
	
	

	public CardSearchResult getResult() {
		return result;
	}

	
	public CardReaderResultEvent(CardSearchResult result){
		super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.SUCCESS, null);
		this.result=result;
	}
	
	public CardReaderResultEvent(String eventCode, ProcessState state,
			Throwable cause) {
		super(eventCode, state, cause);
	}
	
	public CardReaderResultEvent(Throwable cause) {
		super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.FAILED, cause);
	}
}
