/*
 * Runs one small unit of work per call, chosen by an integer kind and applied to a payload that
 * each branch casts to the type it expects. The work covers camera focus and parameter resets,
 * preview surface release and crop scaling, an expiry check on a pending queue, slider paging, ad
 * loading and container cleanup, one frame of a ripple animation, and appending entries to serial
 * queues. Payload and kind are fixed at construction, so a mismatched pair fails only when run()
 * casts. Some branches schedule further work: the pending check posts a PendingRunnable to a
 * poster's handler, and the ripple branch reschedules its frame runnable about every 16 ms while
 * the ripple runs. Any kind other than 0 to 23 goes to the report-queue branch.
 */
package actions

import app.ads.AdManager
import app.ads.AppLovinBannerListener
import app.ads.AppLovinNativeAdListener
import app.ads.AppLovinRewardListener
import app.ads.AppOpenAdManager
import app.ads.AppOpenLoadCallback
import app.ads.InterstitialAdCallback
import app.ads.InterstitialAdLoadListener
import app.ads.MaxAdsManager
import android.graphics.Color
import android.graphics.PointF
import android.location.Location
import android.os.SystemClock
import android.util.Log
import android.view.TextureView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.recycle.AdmobAdListener
import app.registry.RegistryHolder
import app.table.listeners.TableListener
import camera.FocusRequest
import chain.ChainRunner
import chain.ChainStep
import com.ads.control.activity.BaseAdsActivity
import com.denzcoskun.imageslider.ImageSlider
import common.SerialQueue
import common.ReportQueue
import app.callbacks.RewardCallbackWrapper
import gestures.FocusArea
import pending.PendingItem
import pending.PendingQueue
import preview.CropTask
import preview.CropTaskParams
import preview.ReleaseTask
import registration.RegistrationImpl
import reporting.ReportHolder
import reports.ReportEntryImpl
import ripple.Ripple
import size.AspectRatio
import steps.ShootStep
import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch

// Runs one of several small tasks, chosen by [kind], on [payload].
class TaskRunnable(
    @JvmField val payload: Any,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Each call executes exactly one branch; a payload of the wrong type for its kind throws
     * ClassCastException at the cast.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 passes the request's area and point to the controller callback, with
                // false as the middle argument.
                val request = payload as FocusRequest
                (request.target as CameraController).callback.focusAt(
                    request.area as FocusArea,
                    false,
                    request.point as PointF
                )
            }
            1 -> {
                val owner = payload as FocusOwner
                val controller = owner.controller.target as CameraController
                // Kind 1 cancels autofocus first, then clears focus and metering areas only when
                // the camera reports a maximum above 0 for them; applyParams edits the same
                // Parameters object before setParameters commits it, so its changes reach the
                // camera.
                controller.camera.cancelAutoFocus()
                val params = controller.camera.getParameters()
                val maxNumFocusAreas = params.getMaxNumFocusAreas()
                val maxNumMeteringAreas = params.getMaxNumMeteringAreas()
                if (maxNumFocusAreas > 0) {
                    params.setFocusAreas(null)
                }
                if (maxNumMeteringAreas > 0) {
                    params.setMeteringAreas(null)
                }
                controller.applyParams(params)
                controller.camera.setParameters(params)
            }
            2 -> {
                // Kind 2 reads the current parameters, lets applyDefaults modify them and writes
                // them back; the secondary constructor builds this kind.
                val controller = payload as CameraController
                val params = controller.camera.getParameters()
                controller.applyDefaults(params)
                controller.camera.setParameters(params)
            }
            3 -> {
                val holder = payload as StepHolder
                val request = holder.request as FocusRequest
                val target = request.target as PreviewController
                // Kind 3 runs a focus step and then a shoot step against the preview controller,
                // in list order.
                val steps = listOf<ChainStep>(
                    FocusStep(target, 0),
                    ShootStep(1)
                )
                ChainRunner(steps).execute(target)
            }
            4 -> {
                val textView = payload as TextView
                // Kind 4 sets the TextView's own text back on it, so the view processes and
                // redraws its current content again.
                textView.setText(textView.getText())
            }
            5 -> {
                val queue = payload as PendingQueue
                // Kind 5 takes the first item in deque order whose expiresAt is at or before now,
                // not the earliest-expiring one: with items expiring at 900 then 500 and now at
                // 1000, the 900 item is picked.
                var expiredItem: PendingItem? = null
                synchronized(queue.lock) {
                    // A busy queue is skipped, and busy is set inside the same lock when an item
                    // is found, so two runs cannot both dispatch an item.
                    if (!queue.busy) {
                        val nowMillis = System.currentTimeMillis()
                        val iter = (queue.queue as ArrayDeque<*>).iterator()
                        while (iter.hasNext()) {
                            val next = iter.next() as PendingItem
                            if (next.expiresAt <= nowMillis) {
                                expiredItem = next
                                break
                            }
                        }
                        if (expiredItem != null) {
                            queue.busy = true
                        }
                    }
                }
                // The PendingRunnable is built and dispatched after the lock is released, so its
                // work does not hold queue.lock.
                if (expiredItem != null) {
                    val owner = queue.owner
                    val poster = owner.core.poster
                    val pendingTask = PendingRunnable(queue, expiredItem, poster, 3)
                    // Run directly when already on the poster's thread, otherwise hand it over.
                    if (Thread.currentThread() == poster.thread) {
                        pendingTask.run()
                    } else {
                        poster.handler.post(pendingTask)
                    }
                }
            }
            6 -> {
                // Kind 6 counts the latch down once; threads waiting on it continue when the count
                // reaches zero.
                val latch = payload as CountDownLatch
                latch.countDown()
            }
            7 -> {
                val task = payload as ReleaseTask
                // Kind 7 detaches the frame listener before releasing the surface texture, so no
                // callback arrives for a released texture; fields are nulled, so a second run
                // finds nothing to release.
                val renderer = task.view.renderer
                val oldSurface = renderer.surfaceTexture
                if (oldSurface != null) {
                    oldSurface.setOnFrameAvailableListener(null)
                    oldSurface.release()
                    renderer.surfaceTexture = null
                }
                val oldTexture = renderer.textureProgram
                if (oldTexture != null) {
                    oldTexture.release()
                    renderer.textureProgram = null
                }
            }
            8 -> {
                val params: CropTask = payload as CropTaskParams
                // Kind 8 leaves both scales at 1 and touches no view when any of the four
                // dimensions is 0.
                var scaleX = 1.0f
                var scaleY = 1.0f
                if (params.contentHeight != 0 && params.contentWidth != 0 && params.surfaceHeight != 0 && params.surfaceWidth != 0) {
                    val textureRatio = AspectRatio.of(params.surfaceWidth, params.surfaceHeight)
                    val displayRatio = AspectRatio.of(params.contentWidth, params.contentHeight)
                    // The axis that is too short is stretched so content fills the view: with
                    // texture ratio 2.0 and display ratio 1.5, scaleX stays 1 and scaleY becomes
                    // about 1.333.
                    if (textureRatio.ratio() >= displayRatio.ratio()) {
                        scaleX = 1.0f
                        scaleY = textureRatio.ratio() / displayRatio.ratio()
                    } else {
                        scaleX = displayRatio.ratio() / textureRatio.ratio()
                        scaleY = 1.0f
                    }
                    val view = params.view as TextureView
                    view.setScaleX(scaleX)
                    view.setScaleY(scaleY)
                    // Cropping counts only past 2% enlargement: a scale of 1.01 gives false, 1.333
                    // gives true.
                    params.cropping = scaleX > 1.02f || scaleY > 1.02f
                    val logger = CropTask.logger
                    logger.log(1, "crop:", "applied scaleX=", scaleX)
                    logger.log(1, "crop:", "applied scaleY=", scaleY)
                }
            }
            9 -> {
                val imageSlider = payload as ImageSlider
                // When currentPage equals imageCount it restarts at 0. The current page is passed
                // to setCurrentItem and then incremented.
                if (imageSlider.currentPage == imageSlider.imageCount) {
                    imageSlider.currentPage = 0
                }
                // With imageCount 3, calls show pages 0, 1, 2, 0; after page 2 currentPage holds 3
                // and is reset on the next call.
                imageSlider.viewPager!!.setCurrentItem(imageSlider.currentPage++, true)
            }
            10 -> {
                val activity = payload as BaseAdsActivity
                // Kind 10 loads a banner into the activity's rlt_native container.
                MaxAdsManager.getInstance().initAndLoadBanner(activity, activity.rlt_native)
            }
            11 -> {
                // Kinds 11, 12 and 19 all start an interstitial load and differ only in where they
                // find the activity.
                MaxAdsManager.getInstance().initAndLoadInterstitial((payload as InterstitialAdCallback).owner.activity)
            }
            12 -> {
                MaxAdsManager.getInstance().initAndLoadInterstitial((payload as InterstitialAdLoadListener).activity)
            }
            13 -> {
                val callback = payload as AppOpenLoadCallback
                // Kind 13 asks the owner to load the open ad with the callback's context.
                callback.owner.loadApplovinAd(callback.context)
            }
            14 -> {
                val manager = (payload as RewardCallbackWrapper).appOpenManager as AppOpenAdManager
                // Kind 14 clears isMaxLoading so the flag no longer marks a load in progress, then
                // logs the failure.
                manager.isMaxLoading = false
                Log.e("sam.roe", "load applovin open onAdLoadFailed")
            }
            15 -> {
                val manager = AdManager.getInstance()
                // loadTime is set interDistance plus 2000 ms into the past: at now 100000 with
                // interDistance 30000 it becomes 68000, so the elapsed time already exceeds
                // interDistance by 2 s.
                manager.loadTime = System.currentTimeMillis() - manager.interDistance - 2000L
                AdManager.getInstance().showInterstitial(RewardCallbackWrapper(this, 16))
            }
            16 -> {
                val callback = payload as AppLovinBannerListener
                try {
                    // Kind 16 empties the banner container and requests a new layout; any
                    // exception is swallowed.
                    callback.bannerContainer.removeAllViews()
                    callback.bannerContainer.requestLayout()
                } catch (e: Exception) {
                    // ignored
                }
            }
            17 -> {
                val listener = payload as AppLovinRewardListener
                val manager = listener.adManager
                // Kind 17 drops the old reward ad before requesting a new one for the same
                // activity.
                manager.rewardAd = null
                manager.loadReward(listener.activity)
            }
            18 -> {
                val listener = payload as AppLovinNativeAdListener
                try {
                    // Kind 18 clears the native ad's error container in the same way, swallowing
                    // exceptions.
                    listener.errorContainer.removeAllViews()
                    listener.errorContainer.requestLayout()
                } catch (e: Exception) {
                    // ignored
                }
            }
            19 -> {
                try {
                    // The item view's context must be an AppCompatActivity; a failed cast or load
                    // is swallowed by the catch.
                    MaxAdsManager.getInstance().initAndLoadInterstitial(((payload as AdmobAdListener).viewHolder.itemView.context as AppCompatActivity))
                } catch (e: Exception) {
                    // ignored
                }
            }
            20 -> {
                val listener = payload as TableListener
                // Kind 20 selects index 0 on the listener.
                listener.select(0)
            }
            21 -> {
                val ripple = payload as Ripple
                val state = ripple.rippleState
                val frameRunnable = ripple.frameRunnable
                // Kind 21 draws one ripple frame: states -1 and 0 animate alpha and radius, state
                // 1 animates radius only, and other states draw nothing and do not reschedule.
                if (state == -1 || state == 0) {
                    val phase = ripple.phase
                    val center = ripple.center
                    val radius = ripple.maxRadius
                    val fillColor = ripple.color
                    val enterDuration = ripple.enterDuration
                    val exitDuration = ripple.exitDuration
                    if (phase == 4) {
                        // Time fractions are clamped to 1: with exitDuration 300 and 150 ms
                        // elapsed, exitOpacityT is 0.5 and alpha becomes (1 minus the interpolated
                        // 0.5) times the colour's alpha over 255.
                        val exitOpacityT = Math.min(
                            1.0f,
                            (SystemClock.uptimeMillis() - ripple.startTime).toFloat() / exitDuration.toFloat()
                        )
                        val exitT = ripple.exitInterpolator.getInterpolation(exitOpacityT)
                        ripple.rippleAlpha = ((1.0f - exitT) * Color.alpha(fillColor).toFloat()) / 255.0f
                        val exitR = Math.min(
                            1.0f,
                            (SystemClock.uptimeMillis() - ripple.startTime).toFloat() / enterDuration.toFloat()
                        )
                        ripple.radiusFraction = 1.0f - ripple.exitInterpolator.getInterpolation(exitR)
                        // In this branch the drawn radius grows from 1.0 to 1.5 times maxRadius as
                        // exitR goes from 0 to 1.
                        ripple.drawRipple(
                            center.x,
                            center.y,
                            (1.0f + ripple.exitInterpolator.getInterpolation(exitR) * 0.5f) * radius
                        )
                        // Both fractions reach exactly 1 once the longer of the two durations has
                        // passed, because min() clamps them.
                        if (exitOpacityT == 1.0f && exitR == 1.0f) {
                            ripple.setRippleState(0)
                        }
                    } else {
                        // The other phases fade in and grow the radius from 0 to maxRadius.
                        val enterOpacityT = Math.min(
                            1.0f,
                            (SystemClock.uptimeMillis() - ripple.startTime).toFloat() / exitDuration.toFloat()
                        )
                        val enterT = ripple.enterInterpolator.getInterpolation(enterOpacityT)
                        ripple.rippleAlpha = (Color.alpha(fillColor) * enterT) / 255.0f
                        val rInput = Math.min(
                            1.0f,
                            (SystemClock.uptimeMillis() - ripple.startTime).toFloat() / enterDuration.toFloat()
                        )
                        ripple.radiusFraction = ripple.enterInterpolator.getInterpolation(rInput)
                        ripple.drawRipple(
                            center.x,
                            center.y,
                            ripple.enterInterpolator.getInterpolation(rInput) * radius
                        )
                        if (enterOpacityT == 1.0f && rInput == 1.0f) {
                            // startTime is reset so the next state's fractions start again from 0;
                            // phase 1 moves to state 2, any other phase to 4.
                            ripple.startTime = SystemClock.uptimeMillis()
                            if (ripple.phase != 1) {
                                ripple.setRippleState(4)
                            } else {
                                ripple.setRippleState(2)
                            }
                        }
                    }
                    // The frame runnable is rescheduled only while isRunning() is true, which ends
                    // the loop; invalidateSelf requests a redraw either way.
                    if (ripple.isRunning()) {
                        ripple.scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + 16)
                    }
                    ripple.invalidateSelf()
                } else if (state == 1) {
                    // State 1 derives one progress value from enterDuration and uses it for the
                    // radius in both phases.
                    val progress = Math.min(
                        1.0f,
                        (SystemClock.uptimeMillis() - ripple.startTime).toFloat() / ripple.enterDuration.toFloat()
                    )
                    val phase = ripple.phase
                    val center = ripple.center
                    val radius = ripple.maxRadius
                    if (phase == 4) {
                        ripple.drawRipple(
                            center.x,
                            center.y,
                            ripple.exitInterpolator.getInterpolation(progress) * radius
                        )
                        if (progress == 1.0f) {
                            ripple.setRippleState(0)
                        }
                    } else {
                        ripple.drawRipple(
                            center.x,
                            center.y,
                            ripple.enterInterpolator.getInterpolation(progress) * radius
                        )
                        if (progress == 1.0f) {
                            ripple.startTime = SystemClock.uptimeMillis()
                            if (ripple.phase == 1) {
                                ripple.setRippleState(2)
                            } else {
                                // A zero-radius ripple is drawn before the switch to state 4.
                                ripple.drawRipple(center.x, center.y, 0.0f)
                                ripple.setRippleState(4)
                            }
                        }
                    }
                    if (ripple.isRunning()) {
                        ripple.scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + 16)
                    }
                    ripple.invalidateSelf()
                }
            }
            22 -> {
                val holder = payload as RegistryHolder
                val baseEntry = holder.entry
                // Kind 22 wraps the entry, points the wrapper at the same SerialQueue and appends
                // it; start() runs only when no entry is current, otherwise the new entry waits in
                // the deque.
                val entry = RegistrationImpl(baseEntry)
                val owner = baseEntry.core as SerialQueue
                entry.core = owner
                val queue = owner.queue as ArrayDeque<Any?>
                queue.add(entry)
                val current = owner.current
                if (current == null) {
                    owner.start()
                }
            }
            23 -> {
                // Kind 23 rethrows the payload exception, wrapped as the cause of a
                // RuntimeException, on whichever thread runs this.
                throw RuntimeException(payload as Exception)
            }
            else -> {
                val holder = payload as ReportHolder
                val baseEntry = holder.entry
                // Any remaining kind repeats the kind 22 pattern on a ReportQueue, calling flush()
                // only when nothing is pending.
                val entry = ReportEntryImpl(baseEntry)
                val owner = baseEntry.queue as ReportQueue
                entry.queue = owner
                val queue = owner.entries as ArrayDeque<Any?>
                queue.add(entry)
                val current = owner.pending
                if (current == null) {
                    owner.flush()
                }
            }
        }
    }

    // The location is not used; this always creates the camera parameter task.
    constructor(owner: CameraController, location: Location) : this(owner, 2)
}
