// Stand-in for a datatransport internal (not served): the encoder metrics records are written with.
package app.transport;

import app.common.ObjectEncoder;

import java.nio.charset.StandardCharsets;

public final class TransportEncoders {
    /** Writes the record's text form. */
    public static final ObjectEncoder LOG_ENCODER =
            (value, stream) -> stream.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));

    private TransportEncoders() {
    }
}
