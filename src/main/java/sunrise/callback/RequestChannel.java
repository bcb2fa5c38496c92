/*
 * Channel that sends byte requests with an Alignment and takes an ErrorCallback as its response
 * handler.
 */
package sunrise.callback;

import com.renletro.textformat.Alignment;

public interface RequestChannel {
    void sendRequest(byte[] request, Alignment alignment);

    void setResponseHandler(ErrorCallback errorCallback);
}
