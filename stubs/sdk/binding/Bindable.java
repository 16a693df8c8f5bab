// Stand-in for a renamed Glide internal (a stream encoder): what adapter.TypedHolder implements.
package binding;

import com.bumptech.glide.load.Options;
import java.io.File;

public interface Bindable {
    boolean encode(Object data, File file, Options options);
}
