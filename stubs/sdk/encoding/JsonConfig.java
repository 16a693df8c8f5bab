// Stand-in for a renamed Firebase encoders-json internal (not served): only what
// adapter.TypedHolder reads.
package encoding;

import java.util.Map;

/** The encoders a JSON writer uses. */
public class JsonConfig {
    public Map<?, ?> objectEncoders;
    public Map<?, ?> valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
