// Stand-in for a renamed Glide internal (an asset fetcher factory): what adapter.TypedHolder
// implements.
package model;

import android.content.res.AssetManager;
import com.bumptech.glide.load.data.DataFetcher;

public interface Callback {
    DataFetcher<?> buildAssetFetcher(AssetManager assets, String path);
}
