// Stand-in for kotlinx-serialization-json's JsonObject: only what adapter.TypedHolder uses.
package app.model;

import java.util.Map;

/** A JSON object over its content map. */
public final class IdMapper {
    public final Map<?, ?> content;

    public IdMapper(Map<?, ?> content) {
        this.content = content;
    }
}
