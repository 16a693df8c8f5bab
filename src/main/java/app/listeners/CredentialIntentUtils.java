/*
 * Static wrappers around Android calls that only exist on newer releases: class-checked parcelable
 * reads from a Bundle or an Intent, and registration of back-navigation callbacks. Each method
 * makes exactly one platform call and returns its result unchanged, typed as Object where the
 * caller must cast it.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.service.credentials.CredentialProviderService;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.elrotor.resolve.photo.ai.models.ImageDetect;

public abstract class CredentialIntentUtils {
    /**
     * Uses the class-checked getParcelable overload from API 33. It yields null when the key is
     * absent, maps to null, or holds something other than an ImageDetect.
     */
    public static Object readImageDetect(Bundle bundle) {
        return bundle.getParcelable("imageDetect", ImageDetect.class);
    }

    /**
     * This is a plain cast, so any argument that is not an OnBackInvokedCallback throws
     * ClassCastException here.
     */
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    /**
     * Each read from here on fetches one CredentialProviderService extra through the class-checked
     * getParcelableExtra overload. cls must be the request, response or exception type that the
     * extra holds, and a missing or mismatched extra gives null.
     */
    public static Object readCreateCredentialRequest(Intent intent, Class cls) {
        return intent.getParcelableExtra(CredentialProviderService.EXTRA_CREATE_CREDENTIAL_REQUEST, cls);
    }

    public static Object readGetCredentialRequest(Intent intent, Class cls) {
        return intent.getParcelableExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_REQUEST, cls);
    }

    public static Object readBeginGetCredentialRequest(Intent intent, Class cls) {
        return intent.getParcelableExtra(CredentialProviderService.EXTRA_BEGIN_GET_CREDENTIAL_REQUEST, cls);
    }

    public static Object readCreateCredentialResponse(Intent intent, Class cls) {
        return intent.getParcelableExtra(CredentialProviderService.EXTRA_CREATE_CREDENTIAL_RESPONSE, cls);
    }

    public static Object readGetCredentialResponse(Intent intent, Class cls) {
        return intent.getParcelableExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_RESPONSE, cls);
    }

    public static Object readBeginGetCredentialResponse(Intent intent, Class cls) {
        return intent.getParcelableExtra(CredentialProviderService.EXTRA_BEGIN_GET_CREDENTIAL_RESPONSE, cls);
    }

    public static Object readCreateCredentialException(Intent intent, Class cls) {
        return intent.getParcelableExtra(CredentialProviderService.EXTRA_CREATE_CREDENTIAL_EXCEPTION, cls);
    }

    public static Object readGetCredentialException(Intent intent, Class cls) {
        return intent.getParcelableExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_EXCEPTION, cls);
    }

    /**
     * PRIORITY_DEFAULT puts the callback in the normal tier. registerBackCallback below uses
     * PRIORITY_OVERLAY instead, whose callbacks receive the back event before default-priority
     * ones.
     */
    public static void registerDefaultBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
