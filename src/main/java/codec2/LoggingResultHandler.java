/*
 * A reply handler that ignores successes and writes errors and not-implemented replies to
 * FlutterLog under its name. The level defaults to FlutterLog.levelWarn.
 */
package codec2;

import androidx.annotation.Nullable;
import app.flutter.FlutterLog;

public class LoggingResultHandler implements Channel2.Responder {

    public String name;
    public int level;
    public LoggingResultHandler(String name){
            this(name, FlutterLog.levelWarn);
    }

    public LoggingResultHandler(String name, int level){
        this.name = name;
        this.level = level;
    }

    @Override
    public void success(@Nullable Object result) {

    }

    @Override
    public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        // errorCode is left out of the log text. With message x and details 5 the text is "x
        // details: 5", and a null message prints as null.
        String details = errorDetails == null? "": " details: " + errorDetails;
        String message = errorMessage + details;
        // Levels below levelWarn print nothing.
        if(level >= FlutterLog.levelWarn){
            FlutterLog.println(level, name, message);
        }
    }

    @Override
    public void notImplemented() {
        if(level >= FlutterLog.levelWarn){
            FlutterLog.println(level, name, "method not implemented");
        }
    }
}
