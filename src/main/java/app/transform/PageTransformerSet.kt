/*
 * Uses one integer type to pick behaviours across several interfaces: a ViewPager page animation,
 * the kind of set that construct returns, and a console logger, a lifecycle and a listener factory
 * that do not depend on type. transformPage reads only the page's size and position and writes its
 * alpha, translation, scale, pivot, rotation or visibility. The companion adds a shared volatile
 * instance slot and a byte-level binary search that matches dot-joined labels against sorted rule
 * lines. No state is shared between calls apart from that slot.
 */
package app.transform

import app.auth.ListenerFactory
import app.auth.ResultListener
import app.listener.RequestListener
import B2.l_2 as ListenerRequest

import android.view.View

import androidx.viewpager.widget.ViewPager

import app.reflect.LevelLogger

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.gson.internal.ObjectConstructor

import java.nio.charset.StandardCharsets
import java.util.LinkedHashSet
import java.util.TreeSet
import java.util.logging.Level

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max

/**
 * type is fixed at construction. transformPage uses one branch per listed value, and any other
 * value gets the zoom-out effect in the final else branch. construct only checks for 28.
 */
class PageTransformerSet(val type: Int) : ListenerFactory, ViewPager.PageTransformer, LevelLogger, Lifecycle, ObjectConstructor<Any> {

    /**
     * position is the page's offset from the centred page in page widths: 0 is centred, -1 is one
     * page to the left and 1 is one page to the right.
     */
    override fun transformPage(view: View, position: Float) {
        when (type) {
            12 -> {
                val pageWidth = view.width
                when {
                    position < -1 -> { // [-Infinity,-1) This page is way off-screen to the left
                        view.alpha = 0f
                    }
                    position <= 0 -> { // [-1,0] Use the default slide transition when moving to the left page
                        view.alpha = 1f
                        view.translationX = 0f
                        view.scaleX = 1f
                        view.scaleY = 1f
                    }
                    position <= 1 -> { // (0,1] Fade the page out.
                        // Example: at position 0.5 the page is half transparent and scaled to 0.75
                        // + 0.25 * 0.5 = 0.875.
                        view.alpha = 1 - position
                        view.translationX = pageWidth * -position // Counteract the default slide transition
                        val scaleFactor =
                            (0.75f + (1 - 0.75f) * (1 - abs(position)))
                        view.scaleX = scaleFactor
                        view.scaleY = scaleFactor
                    }
                    else -> { // (1,+Infinity] This page is way off-screen to the right
                        view.alpha = 0f
                    }
                }
            }
            11 -> {
                // Pages left of centre pivot on their right edge and the others on their left
                // edge, so at -1 the page is turned -90 degrees about the seam it shares with the
                // centred page.
                view.pivotX = if (position < 0) view.width.toFloat() else 0f
                view.pivotY = view.height * 0.5f
                view.rotationY = 90f * position
            }
            10 -> {
                // The pivot is the top-left corner for pages on the right and the top-right corner
                // otherwise. The rotation has the opposite sign to type 11.
                view.pivotX = if (position > 0) 0f else view.width.toFloat()
                view.pivotY = 0f
                view.rotationY = -90f * position
            }
            9 -> {
                val height = view.height.toFloat()
                val width = view.width.toFloat()
                // Only pages right of centre shrink. At 0.5 the scale is 0.5, and the cap keeps it
                // at or below 1.
                val scale = (if (position < 0) 1f else (1f - position).absoluteValue)
                    .coerceAtMost(1f)
                view.scaleX = scale
                view.scaleY = scale
                view.pivotX = width * 0.5f
                view.pivotY = height * 0.5f
                // Left pages are moved further left by their own offset. Right pages are pulled
                // back by a quarter of the slide, so width 400 at 0.5 gives -50.
                view.translationX = if (position < 0) width * position else -width * position * 0.25f
            }
            14 -> {
                val rotation = 180 * position
                // 180 * position passes ±90 once |position| exceeds 0.5, so the page is hidden
                // once it has turned more than edge-on.
                view.alpha = if (rotation > 90f || rotation < -90f) 0f else 1f
                view.pivotX = view.width * 0.5f
                view.pivotY = view.height * 0.5f
                view.rotationY = rotation
            }
            16 -> {
                val height = view.height.toFloat()
                val width = view.width.toFloat()
                // Mirrors type 9: here only pages left of centre shrink, to |position + 1|, so
                // -0.5 gives 0.5.
                val scale = (if (position > 0) 1f else (position + 1f).absoluteValue)
                    .coerceAtMost(1f)
                view.scaleX = scale
                view.scaleY = scale
                view.pivotX = width * 0.5f
                view.pivotY = height * 0.5f
                view.translationX =
                    if (position > 0) width * position else -width * position * 0.25f
            }
            15 -> {
                // Like type 14 but about the horizontal axis and with the opposite sign, so the
                // page flips vertically.
                val rotation = -180 * position
                view.alpha = if (rotation > 90f || rotation < -90f) 0f else 1f
                view.pivotX = view.width * 0.5f
                view.pivotY = view.height * 0.5f
                view.rotationX = rotation
            }
            17 -> {
                val pageWidth = view.width
                // Cancels the slide so all nearby pages sit at the same spot, and the rotation
                // alone shows the motion.
                view.translationX = -pageWidth * position
                when {
                    position < -1 -> { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        view.alpha = 0f
                    }
                    position <= 0 -> { // [-1,0]
                        view.alpha = 1f
                        view.pivotX = 0f
                        // A left page hinges on its left edge and a right page on its right edge,
                        // reaching 90 degrees at ±1.
                        view.rotationY = 90 * position.absoluteValue
                    }
                    position <= 1 -> { // (0,1]
                        view.alpha = 1f
                        view.pivotX = view.width.toFloat()
                        view.rotationY = -90 * position.absoluteValue
                    }
                    else -> { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        view.alpha = 0f
                    }
                }
            }
            18 -> {
                view.pivotX = view.width * 0.5f
                view.pivotY = 0f
                view.translationX = 0f
                // Pivot at the top centre. At position 1 the page tilts -15 degrees.
                view.rotation = -15f * position
            }
            19 -> {
                val width = view.width
                val height = view.height
                val rotation = -15f * position
                view.pivotX = width * 0.5f
                view.pivotY = height.toFloat()
                // Pivot at the bottom centre. -1.25 times -15 * position is 18.75 * position, so
                // at 1 the page tilts 18.75 degrees the other way.
                view.rotation = -1.25f * rotation
            }
            20 -> {
                val pageWidth = view.width
                view.translationX = -pageWidth * position
                // A large camera distance limits perspective distortion during the X-axis spins
                // below.
                view.cameraDistance = 20000f
                // Only the page within half a page of centre is shown, so the stacked pages do not
                // overlap.
                if (position < 0.5 && position > -0.5) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.INVISIBLE
                }
                when {
                    position < -1 -> { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        view.alpha = 0f
                    }
                    position <= 0 -> { // [-1,0]
                        view.alpha = 1f
                        // The scale falls linearly with distance but never below 0.4.
                        view.scaleX = max(0.4f, 1 - position.absoluteValue)
                        view.scaleY = max(0.4f, 1 - position.absoluteValue)
                        // 1080 * (2 - distance): at 0 this is 2160 degrees, six full turns, so the
                        // centred page lies flat.
                        view.rotationX = 3 * 360 * (1 - position.absoluteValue + 1)
                        // The page rises 1000 px per page of distance.
                        view.translationY = position.absoluteValue * -1000
                    }
                    position <= 1 -> { // (0,1]
                        view.alpha = 1f
                        view.scaleX = max(0.4f, 1 - position.absoluteValue)
                        view.scaleY = max(0.4f, 1 - position.absoluteValue)
                        view.rotationX = 3 * -360 * (1 - position.absoluteValue + 1)
                        view.translationY = position.absoluteValue * -1000
                    }
                    else -> { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        view.alpha = 0f
                    }
                }
            }
            13 -> {
                val pageWidth = view.width
                view.translationX = -pageWidth * position

                // At exactly 0.5 neither branch runs, so the view keeps its earlier visibility and
                // scale.
                if (abs(position) < 0.5) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 1 - position.absoluteValue
                    view.scaleY = 1 - position.absoluteValue
                } else if (abs(position) > 0.5) {
                    view.visibility = View.GONE
                }

                when {
                    position < -1 -> { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        view.alpha = 0f
                    }
                    position <= 0 -> { // [-1,0]
                        view.alpha = 1f
                        val distance = position.absoluteValue
                        // Seventh power of the distance, so the spin grows sharply towards the edges
                        view.rotation = distance * distance * distance * distance * distance * distance * distance * 36000
                    }
                    position <= 1 -> { // (0,1]
                        view.alpha = 1f
                        val distance = position.absoluteValue
                        // Example: at distance 0.5 the rotation is 0.5^7 * 36000 = 281.25 degrees.
                        // At 0.1 it is under a degree.
                        view.rotation = distance * distance * distance * distance * distance * distance * distance * -36000
                    }
                    else -> { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        view.alpha = 0f
                    }
                }
            }
            21 -> {
                // The scale is 1 at the centre and shrinks linearly towards ±1. For example, -0.25
                // gives 0.75.
                val scale = if (position < 0) 1.0f + position else (1f - position).absoluteValue
                view.scaleX = scale
                view.scaleY = scale
                view.pivotX = view.width * 0.5f
                view.pivotY = view.height * 0.5f
                // Within [-1, 1] the alpha is 2 minus the scale. Outside that range the page is
                // hidden.
                view.alpha = if (position < -1.0f || position > 1.0f) 0.0f else 1.0f - (scale - 1.0f)
            }
            else -> {
                val width = view.width
                val height = view.height
                when {
                    position < -1 -> { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        view.alpha = 0f
                    }
                    position <= 1 -> { // [-1,1]
                        // Modify the default slide transition to shrink the page as well
                        val scaleFactor = 0.85f.coerceAtLeast(1 - position.absoluteValue)
                        val vertMargin = height * (1 - scaleFactor) / 2
                        val horzMargin = width * (1 - scaleFactor) / 2
                        if (position < 0) {
                            // The horizontal shrink margin is partly offset by half the vertical
                            // one. Width 400 and height 800 at scale 0.85 give margins 30 and 60,
                            // which makes the shift zero.
                            view.translationX = (horzMargin - vertMargin / 2)
                        } else {
                            view.translationX = (-horzMargin + vertMargin / 2)
                        }
                        // Scale the page down (between 0.85 and 1)
                        view.scaleX = scaleFactor
                        // The alpha maps scale 0.85..1 onto 0.5..1, so scale 0.9 gives about
                        // 0.667.
                        view.scaleY = scaleFactor
                        // Fade the page relative to its size.
                        view.alpha = (0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f))
                    }
                    else -> { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        view.alpha = 0f
                    }
                }
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: PageTransformerSet? = null

        // Binary search over newline-separated rules for the one equal to the labels joined by '.'
        @JvmStatic
        fun findSuffixRule(rules: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // Needs the lines sorted by unsigned byte value, each ending in '\n' (including the
            // last), none empty, since the end scan starts one byte in. Labels before index labelIndex
            // are ignored. The result is null when no line matches.
            var high = rules.size
            // The search runs over byte offsets, not line numbers. Each probe snaps to the whole
            // line that contains the middle byte.
            var low = 0
            while (low < high) {
                // Step back to the line break before the middle byte.
                var lineBreak = (low + high) / 2
                // If no newline precedes the middle, lineBreak ends at -1 and the probed line is
                // the first one.
                while (lineBreak > -1 && rules[lineBreak] != '\n'.code.toByte()) {
                    lineBreak--
                }
                val lineStart = lineBreak + 1
                var offset = 1
                var lineEnd: Int
                // Scans forward to the line's newline. Without a trailing newline this runs off
                // the array.
                while (true) {
                    lineEnd = lineStart + offset
                    if (rules[lineEnd] == '\n'.code.toByte()) {
                        break
                    }
                    offset++
                }
                val lineLength = lineEnd - lineStart
                var currentLabelIndex = labelIndex
                var expectDot = false
                var byteIndex = 0
                var matched = 0
                var compareResult: Int
                // Compares the labels as if joined by '.', one byte at a time, against the probed
                // line.
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        // Bytes are masked to 0..255 so that the order matches the line sort.
                        labelByte = labels[currentLabelIndex][byteIndex].toInt() and 0xff
                    }
                    compareResult = labelByte - (rules[lineStart + matched].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    matched++
                    byteIndex++
                    if (matched == lineLength) {
                        break
                    }
                    if (labels[currentLabelIndex].size != byteIndex) {
                        continue
                    }
                    // Every label has been consumed and every byte matched.
                    if (currentLabelIndex == labels.size - 1) {
                        break
                    }
                    currentLabelIndex++
                    expectDot = true
                    // After the inserted dot, the increment below brings byteIndex back to 0 for
                    // the next label.
                    byteIndex = -1
                }
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        // The labels sort after this line, so the search continues with the bytes
                        // after its newline.
                        low = lineEnd + 1
                        continue
                    }
                    // On a tie one side ran out, so the remaining byte counts decide, with dots
                    // left uncounted. Equal counts are an exact match. Example: labels "b","c"
                    // from labelIndex 0 against line "b" leave 1 label byte and 0 line bytes, so the
                    // search moves right, since "b" sorts before "b.c".
                    val lineBytesLeft = lineLength - matched
                    var labelBytesLeft = labels[currentLabelIndex].size - byteIndex
                    for (k in currentLabelIndex + 1 until labels.size) {
                        labelBytesLeft += labels[k].size
                    }
                    // When fewer label bytes remain, the labels are a prefix of the line, sort
                    // before it, and fall through to search the left part.
                    if (labelBytesLeft >= lineBytesLeft) {
                        if (labelBytesLeft <= lineBytesLeft) {
                            return String(rules, lineStart, lineLength, StandardCharsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                // Searches the bytes before this line. When lineBreak is -1, high drops below low
                // and the loop ends with null.
                high = lineBreak
            }
            return null
        }
    }

    override fun addListener(listener: LifecycleListener) {
        // No listener is stored. onStart runs at once on each add.
        listener.onStart()
    }

    /**
     * TreeSet orders its elements and needs them to be mutually comparable. LinkedHashSet keeps
     * insertion order.
     */
    override fun construct(): Any =
        when (type) {
            28 -> TreeSet<Any>()
            else -> LinkedHashSet<Any>()
        }

    override fun logMessage(logLevel: Level, message: String) {
        // Writes to standard output with the level in brackets, for example "[INFO] started".
        println("[$logLevel] $message")
    }

    override fun logError(logLevel: Level, errorMessage: String, cause: Throwable) {
        println("[$logLevel] $errorMessage")
        // The stack trace also goes to standard output, after the message line.
        cause.printStackTrace(System.out)
    }

    /**
     * Returns a new RequestListener around the request on each call.
     */
    override fun createListener(request: ListenerRequest): ResultListener = RequestListener(request)

    /**
     * Has no effect, because addListener keeps no record of listeners.
     */
    override fun removeListener(listener: LifecycleListener) {
        
    }
}
