package app.dispatch

import category.EventCategory
import event.EventFilter
import app.events.EventRuntime
import androidx.concurrent.futures.ResolvableFuture
import app.holder.FutureHolder
import app.outcome.Outcome
import app.upload.UploadQueue

import android.app.job.JobParameters
import android.database.Cursor
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.libs.matisse.ui.MatisseActivity
import com.example.table.IsotopesActivityExperimental
import com.example.table.MainPeriodicActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource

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
                val callable = target as Callable<*>
                // Any Exception from call fails the task source, so its listeners see the
                // failure instead of it escaping run. Errors that are not Exceptions still
                // propagate.
                try {
                    source.setResult(callable.call())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            2 -> MatisseActivity.showImages(target as MatisseActivity, argument as Cursor)
            5 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            20 -> {
                val callable = target as Callable<*>
                // The holder's future is cast without a type check to ResolvableFuture<Any?>, so any
                // value the callable returns is accepted.
                val future = (argument as FutureHolder).future as ResolvableFuture<Any?>
                // Same pattern as type 1: the callable's value or its Exception completes the
                // future, so a waiter is never left pending by an Exception.
                try {
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            21 -> {
                val recyclerView = target as RecyclerView
                val activity = argument as IsotopesActivityExperimental
                // The !! throws if no adapter is set. When the list is empty, the box is shown at
                // alpha 0 and faded to 1 over 300 ms. View.animate returns the view's single
                // animator, so the duration set on one call applies to the alpha call after it.
                if (recyclerView.adapter!!.itemCount == 0) {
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
                // the upload succeeds or throws. Any type not handled above lands here and needs an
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
