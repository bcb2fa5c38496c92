/*
 * Sends a one-line text request over the inherited output stream and reads the reply from the
 * inherited input stream. openStream and openStreamFor fill in defaults and end in
 * openStreamWithCharset, which writes the request line; readResponse and readResponseText build on
 * openStreamFor to read the whole reply as text.
 */
package app.serial;

import network.BaseChannel;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import charset.CharsetResolver;

public class StreamCommandClient
        extends BaseChannel {

    public static final int TIMEOUT = 79;

    public static final String WRITE_PREFIX = "/W ";

    /**
     * One buffer per instance, reused by every readResponseText call as the chunk area for reads.
     */
    public final transient char[] buffer = new char[1024];

    public StreamCommandClient() {

        setDefaultTimeout(TIMEOUT);
    }

    public InputStream openStream(
            boolean prefixed
    )
            throws IOException {

        return openStreamFor(prefixed, "");
    }

    public InputStream openStreamFor(
            boolean prefixed,
            String nameSpace
    )
            throws IOException {

        return openStreamWithCharset(prefixed, nameSpace, null);
    }

    // Writes the request line and hands back the connection's input stream.
    public InputStream openStreamWithCharset(
            boolean prefixed,
            String nameSpace,
            String charset
    )
            throws IOException {

        StringBuilder builder
                = new StringBuilder(64);

        if (prefixed) {

            builder.append(WRITE_PREFIX);
        }

        // With prefixed true and nameSpace "abc", the bytes sent encode "/W abc" followed by CR
        // LF; with prefixed false, just "abc" and CR LF.
        byte[] data
                = builder
                    .append(nameSpace)
                    .append("\r\n")
                    .toString()
                    .getBytes(CharsetResolver.toCharset(charset).name());

        // The wrapper is never closed, so the underlying output stays open; flush pushes the
        // buffered bytes out to it.
        DataOutputStream output
                = new DataOutputStream(
                        new BufferedOutputStream(this.output, 1024));

        output.write(data, 0, data.length);

        output.flush();

        return input;
    }

    public String readResponse(
            boolean prefixed
    )
            throws IOException {

        return readResponseText(prefixed, "");
    }

    public String readResponseText(
            boolean prefixed,
            String nameSpace
    )
            throws IOException {

        StringBuilder builder
                = new StringBuilder(
                        buffer.length);

        // Closing the reader at the end also closes the input stream returned by openStreamFor.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(
                        openStreamFor(prefixed, nameSpace),
                        getCharsetName()))) {

            while (true) {

                // Reading goes on until read returns -1 at end of stream or 0, so the reply is
                // complete only when the input side ends.
                final int length = reader.read(buffer, 0, buffer.length);

                if (length <= 0) {

                    return builder.toString();
                }

                builder.append(buffer, 0, length);
            }
        }
    }

}
