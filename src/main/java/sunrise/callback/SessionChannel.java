/*
 * Request channel that also opens and starts sessions from text, with media and font settings.
 */
package sunrise.callback;

import com.renletro.textformat.FontSize;
import com.renletro.textformat.FontStyle;
import com.renletro.textformat.MediaType2;

public interface SessionChannel extends RequestChannel {
    void open();

    void startSession(String text, MediaType2 mediaType, FontSize fontSize, FontStyle fontStyle);
}
