/*
 * Static-only helper; createReviewManager returns the Play review manager that
 * ReviewManagerFactory builds for the activity.
 */
package app.review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class ReviewHelper {
    private ReviewHelper() {
    }

    public static ReviewManager createReviewManager(Activity activity) {
        return ReviewManagerFactory.create(activity);
    }
}
