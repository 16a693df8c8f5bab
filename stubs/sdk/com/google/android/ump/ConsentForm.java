// Stand-in for Google User Messaging Platform (not served): the consent form. No form is ever
// required.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
