// Stand-in for the vendor ROM's "k21_service" system service (android.newland.NlManager), which
// hands out the local socket to the K21 secure processor. Here the socket leads to a K21Processor
// that the host (a test, or a caller) attaches.
package android.newland;

import android.content.Context;
import android.net.LocalSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NlManager {
    /** The processor behind the socket: its streams as the host sees them, and its status. */
    public interface K21Processor {
        int status();

        InputStream hostIn();

        OutputStream hostOut();
    }

    private final K21Processor processor;

    public NlManager(K21Processor processor) {
        this.processor = processor;
    }

    public int getK21Status() {
        return processor.status();
    }

    public LocalSocket connect(Context context) {
        return new LocalSocket() {
            @Override
            public InputStream getInputStream() {
                return processor.hostIn();
            }

            @Override
            public OutputStream getOutputStream() {
                return processor.hostOut();
            }

            @Override
            public void close() throws IOException {
                processor.hostOut().close();
            }
        };
    }
}
