// Stand-in for UCrop (not served): the crop request builder the app calls. It puts the source
// and output Uris under the app's "com.writetext.onphoto." keys; the caller adds its options,
// points the intent at com.yalantis.ucrop.UCropActivity and starts it for a result.
package crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropIntentBuilder {

    public static final String EXTRA_PREFIX = "com.writetext.onphoto";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final String EXTRA_COMPRESSION_FORMAT_NAME = EXTRA_PREFIX + ".CompressionFormatName";
    public static final String EXTRA_COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
    public static final String EXTRA_TOOLBAR_COLOR = EXTRA_PREFIX + ".ToolbarColor";
    public static final String EXTRA_STATUS_BAR_COLOR = EXTRA_PREFIX + ".StatusBarColor";
    public static final String EXTRA_WIDGET_COLOR = EXTRA_PREFIX + ".UcropColorControlsWidgetActive";

    private final Bundle options = new Bundle();

    protected CropIntentBuilder(Uri source, Uri destination) {
        options.putParcelable(EXTRA_INPUT_URI, source);
        options.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static CropIntentBuilder of(Uri source, Uri destination) {
        return new CropIntentBuilder(source, destination);
    }

    /** The request's extras; what the caller puts here reaches the crop screen. */
    public Bundle getOptions() {
        return options;
    }

    /** An intent with no target yet, carrying the extras. */
    public Intent getCropIntent() {
        Intent intent = new Intent();
        intent.putExtras(options);
        return intent;
    }
}
