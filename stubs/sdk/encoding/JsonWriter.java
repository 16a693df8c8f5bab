// Stand-in for a renamed Firebase encoders-json internal (not served): only what
// adapter.TypedHolder uses. Values are written as org.json renders them.
package encoding;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import org.json.JSONObject;

public class JsonWriter {
    public final Writer writer;

    public JsonWriter(Writer writer, Map<?, ?> objectEncoders, Map<?, ?> valueEncoders,
            Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
    }

    public JsonWriter add(Object value) throws IOException {
        writer.write(value instanceof String ? JSONObject.quote((String) value)
                : String.valueOf(JSONObject.wrap(value)));
        return this;
    }

    /** Closes what add opened; add opens nothing here. */
    public void unnest() {
    }
}
