// Stand-in for a datatransport internal (not served): writes an object to a stream.
package app.common;

import java.io.IOException;
import java.io.OutputStream;

public interface ObjectEncoder {
    void encode(Object value, OutputStream stream) throws IOException;
}
