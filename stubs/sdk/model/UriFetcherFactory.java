// Stand-in for a renamed Glide internal (a local-uri fetcher factory): what adapter.TypedHolder
// implements.
package model;

import android.net.Uri;
import com.bumptech.glide.load.data.DataFetcher;

public interface UriFetcherFactory {
    DataFetcher<?> buildUriFetcher(Uri uri);
}
