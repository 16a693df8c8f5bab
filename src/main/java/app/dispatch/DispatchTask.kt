package app.dispatch

import app.timer.InterstitialTimer

import app.callback2.BinaryCallback
import app.callback2.UnaryCallback
import app.category.EventCategory
import app.errors.WebViewErrorException
import app.events.EventFilter
import app.events.EventRuntime
import app.futures.ResultFuture
import app.holder.FutureHolder
import app.outcome.Outcome
import app.upload.UploadQueue

import android.app.job.JobParameters
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.recyclerview.widget.RecyclerView

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.libs.matisse.ui.MatisseActivity
import com.example.table.IsotopesActivityExperimental
import com.example.table.MainPeriodicActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.VungleError
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import com.vungle.ads.internal.util.ImageLoader

import installation.OutcomeListener

import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * One Runnable carries many deferred calls. The type picks the branch and fixes how target and
 * argument are cast, so a mismatched pair throws ClassCastException only when run, not when built.
 */
class DispatchTask(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (type) {
            // Passing false to jobFinished tells JobScheduler the job needs no reschedule.
            0 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            1 -> {
                val source = argument as TaskCompletionSource<Any?>
                val timer = target as InterstitialTimer
                // Any Exception from compute fails the task source, so its listeners see the
                // failure instead of it escaping run. Errors that are not Exceptions still
                // propagate.
                try {
                    source.setResult(timer.compute())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            2 -> MatisseActivity.l(target as MatisseActivity, argument as Cursor)
            3 -> TrustedWebActivityServiceConnectionPool.a(target as TrustedWebActivityServiceConnectionPool, argument as Uri)
            4 -> ViewTransition.a(target as ViewTransition, argument as Array<View>)
            5 -> ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, argument as Typeface)
            6 -> DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            7 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity, argument as Long)
            8 -> com.applovin.impl.adview.a.o(target as com.applovin.impl.adview.a, argument as AppLovinAd)
            9 -> com.applovin.impl.adview.a.a(target as com.applovin.impl.adview.a, argument as MotionEvent)
            10 -> com.applovin.impl.adview.a.t(target as com.applovin.impl.adview.a, argument as WebView)
            11 -> com.applovin.impl.sdk.nativeAd.b.e(target as com.applovin.impl.sdk.nativeAd.b, argument as AppLovinNativeAdImpl)
            12 -> ImageViewUtils.b(target as ImageView, argument as Bitmap)
            13 -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, argument as AppLovinAd)
            14 -> `BannerAdImpl$adPlayCallback$1`.e(target as BannerAdImpl, argument as VungleError)
            15 -> VungleInitializer.a(target as VungleInitializer, argument as VungleError)
            16 -> VungleInternal.a(target as BidTokenCallback, argument as WebViewErrorException)
            17 -> `BaseAdLoader$assetDownloadListener$1`.b(target as BaseAdLoader, argument as DownloadRequest)
            18 -> ImageLoader.b(target as String, argument as BinaryCallback)
            19 -> ImageLoader.a(target as String, argument as UnaryCallback)
            20 -> {
                val callable = target as Callable<*>
                // The holder's future is cast without a type check to ResultFuture<Any?>, so any
                // value the callable returns is accepted.
                val future = (argument as FutureHolder).future as ResultFuture<Any?>
                // Same pattern as type 1: the callable's value or its Exception completes the
                // future, so a waiter is never left pending by an Exception.
                try {
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            21 -> {
                val rv = target as RecyclerView
                val activity = argument as IsotopesActivityExperimental
                // The !! throws if no adapter is set. When the list is empty, the box is shown at
                // alpha 0 and faded to 1 over 300 ms. View.animate returns the view's single
                // animator, so the duration set on one call applies to the alpha call after it.
                if (rv.adapter!!.itemCount == 0) {
                    val emptySearchBox = activity.findViewById<View>(R.id.empty_search_box_iso)
                    emptySearchBox.visibility = View.VISIBLE
                    emptySearchBox.alpha = 0f
                    emptySearchBox.animate().setDuration(300L)
                    emptySearchBox.animate().alpha(1f)
                } else {
                    activity.findViewById<LinearLayout>(R.id.empty_search_box_iso).visibility = View.GONE
                }
            }
            22 -> {
                val activity = target as MainPeriodicActivity
                val elements = argument as ArrayList<*>
                activity.addElements(elements)
            }
            23 -> (target as OutcomeListener).onOutcome(argument as Outcome)
            else -> {
                val queue = target as UploadQueue
                // The latch is counted down after the try, so a waiting thread is released whether
                // the upload succeeds or throws. Any type outside 0..23 lands here and needs an
                // UploadQueue target and a CountDownLatch argument.
                try {
                    val transport = queue.transport
                    val priority = EventCategory.HIGHEST
                    val filter = (transport.filter as EventFilter).withCategory(priority)
                    EventRuntime.getInstance().uploader.upload(filter, 1)
                } catch (e: Exception) {
                    // Errors are ignored; the latch is released either way.
                }
                (argument as CountDownLatch).countDown()
            }
        }
    }
}
