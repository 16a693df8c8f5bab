/*
 * Forwards the dismissal of a consent form to SplashBaseActivity.onConsentFormResult, passing the
 * callback's activity and the form error so the splash flow can go on.
 */
package app.ads;

import com.ads.control.activity.AdsActivityCallback;
import com.ads.control.activity.SplashBaseActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AdsActivityCallback callback;

    public ConsentDismissListener(AdsActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        SplashBaseActivity.onConsentFormResult(this.callback.activity, formError);
    }
}
