package k21.transport;

/**
 * Called on the ResponseReader thread after the device reports STATUS_TIMEOUT and the held flag is
 * cleared.
 */
public interface TimeoutListener {

	/*
	 * trigger event when time out
	 * */
	public void onTimeout();
}
