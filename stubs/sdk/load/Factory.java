// Stand-in for a renamed Glide internal (an option's cache-key updater): what adapter.TypedHolder
// implements.
package load;

import java.security.MessageDigest;

public interface Factory {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
