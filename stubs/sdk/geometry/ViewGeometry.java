// Stand-in for a renamed library internal (no served package holds it): only what
// adapter.TypedHolder uses.
package geometry;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewGeometry {
    /** A view's place and size as JSON. */
    public static JSONObject toJson(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x).put("y", y).put("width", width).put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
