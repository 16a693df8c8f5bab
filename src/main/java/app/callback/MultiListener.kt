/*
 * MultiListener implements several callback interfaces, and the integer kind picks which one it
 * acts as, with first and second cast to whatever that role expects. If kind does not match the
 * objects passed in, a cast fails at runtime. call() either builds a ProviderResult that pairs a
 * key with an app or device attribute read from the Context, or runs a factory inside an Android
 * trace section. then(Task) either starts a config fetch, records a fetch's outcome in shared
 * preferences, or drives one attempt at a realtime connection and then retries or reports an
 * error. The other callbacks forward results, cache a finished task, or show a consent form.
 */
package app.callback

import app.event.ResultListener
import app.event.ResultEvent
import container.CallContext
import versions.TargetConfig
import providers.ProviderResult
import config.ConfigConnection
import config.ConfigFetcher
import config.ConfigStorage
import config.ConfigValue
import config.TaskHolder
import components.AsyncCallable
import components.TraceCallable
import app.ads.ConsentDismissListener
import app.ads.ConsentHolder
import com.ads.control.activity.AdsActivityCallback
import com.ads.control.activity.SplashBaseActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Trace
import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date

// One class serving several callbacks; kind selects which behaviour applies to first and second.
class MultiListener(val kind: Int, val first: Any, val second: Any) :
    ResultListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    Continuation<Any?, Any?>,
    SuccessContinuation<Void?, ConfigValue>,
    AsyncCallable {

    /**
     * Sets kind to 8 and stores the activity and adsCallback as first and second, where
     * onConsentInfoUpdateSuccess casts them back.
     */
    constructor(consentManager: ConsentHolder,
                activity: SplashBaseActivity,
                adsCallback: AdsActivityCallback
    ) : this(8, activity, adsCallback)

    /**
     * Does not check kind. It gives the same event to first and then to second, and fails if
     * either is not a ResultListener.
     */
    override fun onResult(result: ResultEvent) {
        (first as ResultListener).onResult(result)
        (second as ResultListener).onResult(result)
    }

    /**
     * Kind 1 builds a ProviderResult. Every other kind goes to the trace wrapper.
     */
    override fun call(container: CallContext): Any? {
        when (kind) {
            1 -> {
                val context = container.get(Context::class.java) as Context
                val targetConfig = second as TargetConfig
                // Attribute codes: 8 is target SDK, 9 is min SDK, 10 is device form factor, and
                // any other code is the installer package.
                val value = when (targetConfig.kind) {
                    8 -> {
                        val applicationInfo = context.applicationInfo
                        // A null applicationInfo gives an empty string instead of an exception.
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }

                    9 -> {
                        val applicationInfo = context.applicationInfo
                        // The field exists from API 24.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) applicationInfo.minSdkVersion.toString() else ""
                    }

                    10 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // Checks run in order and the first match wins, so a device with both the
                        // TV and watch features reports "tv". An ordinary phone with none of these
                        // features gets "".
                        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                            "auto"
                        } else if (sdkInt >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                            "embedded"
                        } else {
                            ""
                        }
                    }

                    else -> {
                        // A null installer name becomes ""; otherwise the name goes through
                        // FirebaseCommonRegistrar.safeValue.
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) FirebaseCommonRegistrar.safeValue(installerPackageName) else ""
                    }
                }
                // first holds the key that goes with the computed value.
                return ProviderResult(first as String, value)
            }

            else -> {
                val sectionName = first as String
                val traceCallable = second as TraceCallable
                try {
                    // The finally block calls endSection even when the factory throws, so begin
                    // and end stay paired on this thread.
                    Trace.beginSection(sectionName)
                    return traceCallable.factory.call(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 3 starts a fetch with 0L and the stored parameters, and returns whatever fetch
            // returns as the continuation's result.
            3 -> {
                val parameters = second as HashMap<String, String>
                return (first as ConfigFetcher).fetch(task, 0L, parameters)
            }

            // Kind 4 records how a fetch begun at fetchTime ended, then returns the input task
            // unchanged so the chain sees the same outcome.
            4 -> {
                val fetcher = first as ConfigFetcher
                val fetchTime = second as Date
                if (task.isSuccessful) {
                    val storage = fetcher.metadata
                    // Writes hold storage.lock so they cannot interleave with other writers of the
                    // same metadata. Success stores status -1 together with the fetch time.
                    synchronized(storage.lock) {
                        storage.preferences.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    // A failed task with no exception leaves the stored status as it was. A
                    // throttled failure stores 2 and any other failure stores 1.
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val storage = fetcher.metadata
                            synchronized(storage.lock) {
                                storage.preferences.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val storage = fetcher.metadata
                            synchronized(storage.lock) {
                                storage.preferences.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                return task
            }

            else -> {
                // All remaining kinds handle one realtime connection attempt.
                val client = first as ConfigConnection
                val connectionTask = second as Task<*>
                var responseCode: Int? = null
                var connection: HttpURLConnection? = null
                try {
                    // A failed connection task becomes an IOException, so it passes through the
                    // same catch and finally as network errors. responseCode stays null, which
                    // leads to a retry.
                    if (!connectionTask.isSuccessful) throw IOException(connectionTask.exception)
                    // isRunning is set under the client's monitor here, and the finally block
                    // always clears it.
                    synchronized(client) { client.isRunning = true }

                    connection = connectionTask.result as HttpURLConnection
                    responseCode = connection.responseCode
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // On HTTP 200, the retry count goes back to 8 and backoff is reset before
                        // listening. listen() runs inside the try, so its IOExceptions are logged
                        // too.
                        synchronized(client) { client.retriesRemaining = 8 }
                        client.metadata.setBackoff(0, ConfigStorage.INITIAL_TIME)
                        client.createListener(connection).listen()
                    }
                } catch (e: IOException) {
                    // Only IOException is caught. Other exceptions still pass through the finally
                    // block and then propagate.
                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        e
                    )
                } finally {
                    ConfigConnection.closeConnection(connection)
                    synchronized(client) { client.isRunning = false }
                    // A missing status code counts as retryable.
                    val isNeedRetry = responseCode == null || ConfigConnection.isRetryable(responseCode)
                    // A retryable or missing code records a failure time taken from client.clock.
                    if (isNeedRetry) {
                        client.recordFailure(Date(client.clock.currentTimeMillis()))
                    }
                    // A code that is not retryable and not 200 is reported as an error. Any other
                    // case, including a listen that ended after 200, calls retryConnection. For
                    // example, a null code records a failure and then retries.
                    if (!isNeedRetry && responseCode != HttpURLConnection.HTTP_OK) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        // A non-null responseCode means connection was already assigned. A 403
                        // uses the text read from the error stream, and any other code gets the
                        // formatted message.
                        val errorMessage = if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) ConfigConnection.readErrorMessage(connection!!.errorStream) else message
                        client.propagateError(FirebaseRemoteConfigServerException(responseCode!!, errorMessage, 0))
                    } else {
                        client.retryConnection()
                    }
                }
                // The result is always an already-completed task. Errors and retries are reported
                // through client, not through this task.
                return Tasks.forResult(null)
            }
        }
    }

    /**
     * Ignores the Void input. Under the holder's monitor it stores a completed task carrying
     * value, then returns a separate completed task with the same value.
     */
    override fun then(ignored: Void?): Task<ConfigValue> {
        val holder = first as TaskHolder
        val value = second as ConfigValue
        synchronized(holder) {
            holder.task = Tasks.forResult(value)
        }
        return Tasks.forResult(value)
    }

    /**
     * Once consent info has updated, the form is loaded and shown only if required. Dismissal is
     * passed to adsCallback through ConsentDismissListener.
     */
    override fun onConsentInfoUpdateSuccess() {
        val activity = first as SplashBaseActivity
        val adsCallback = second as AdsActivityCallback
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentDismissListener(adsCallback)
        )
    }
}
