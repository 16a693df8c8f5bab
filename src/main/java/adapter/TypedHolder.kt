/*
 * One class fills many small callback and helper roles: a Glide cache-key updater, stream encoder
 * and fetcher factory, a byte-header reader, model-loader factories, a cold Flow, ad and task
 * listeners, and small caches. Every method reads the single value field and casts it to the kind
 * it expects. No method checks type, so a call whose cast does not match the stored value throws
 * ClassCastException. The reader methods getUInt8, getUInt16, read and skip all advance the same
 * InputStream, so the order of calls decides which bytes each one sees. The companion lazily
 * builds one shared instance backed by a SparseArray for getCachedFirst.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package adapter

import analytics.EventReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.View
import appcontext.AppContextHolder
import com.bumptech.glide.load.Encoder
import callbacks.ScheduleCallback
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import java.io.EOFException
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.google.ads.mediation.pangle.renderer.PangleAppOpenAd
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import connector.AnalyticsLogger
import kotlinx.serialization.descriptors.SerialDescriptor
import encoding.JsonConfig
import encoding.JsonWriter
import events.EventCategory
import events.PayloadFormat
import events.QueuedEvent
import geometry.ViewGeometry
import holder.InstanceHolder
import inject.ComponentProvider
import app.model.IdMapper
import app.model.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import load.Provider
import model.AssetLoader
import com.bumptech.glide.load.model.AssetUriLoader
import model.Fetcher
import model.UriModelLoader
import model.ModelLoaderFactory
import model.Loader
import model.LoaderFactories
import model.Pool
import com.bumptech.glide.load.model.UriLoader
import org.json.JSONObject
import pool.ByteArrayPool
import reader.HeaderReader
import resource.ResourceLoader
import schema.ProtoDescriptors
import schema.ProtoKey
import session.SessionEvent
import sessions.SessionListener
import styles.StyleableAttrs
import java.util.concurrent.ThreadFactory
import transport.Publisher
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * Multi-purpose holder: [type] selects how each method interprets [value].
 */
class TypedHolder : HeaderReader, Option.CacheKeyUpdater<Any>, OnCompleteListener<Any?>, Encoder<Any>, EventReceiver,
    Flow<Any?>, BiddingTokenCallback, PAGAppOpenAdInteractionListener,
    ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory<InputStream>, Provider, UriLoader.LocalUriFetcherFactory<InputStream> {

    /**
     * Mutable so getInstance can replace it after construction; its runtime class must match
     * whatever the called method casts it to.
     */
    @JvmField
    var value: Any?

    @JvmField
    val type: Int

    /**
     * Stores value as given without checking it against type; only buildLoader branches on type.
     */
    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    constructor(context: Context) {
        type = 17
        value = AppContextHolder(context, 0)
    }

    /**
     * The suspend block stored here runs once per collect call.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        type = 12
        value = block
    }

    /**
     * Zero core threads plus a SynchronousQueue hand each task straight to a thread, reusing an
     * idle one or starting a new one; idle threads end after 60 seconds.
     */
    constructor(threadFactory: ThreadFactory) {
        type = 7
        value = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        )
    }

    /**
     * Each code gets its own fresh container; codes without a branch leave value null, so the
     * caller must set it, as getInstance does for code 0.
     */
    constructor(type: Int) {
        this.type = type
        value = when (type) {
            2 -> {
                // Four bytes hold exactly the one Int that update writes per call.
                ByteBuffer.allocate(4)
            }

            3 -> {
                LinkedHashMap<Any, Any>()
            }

            4 -> {
                ConcurrentHashMap<Any, Any>(1)
            }

            8 -> {
                LinkedHashSet<Any>()
            }

            15 -> {
                // Two slots receive x and y from getLocationOnScreen in viewToJson.
                IntArray(2)
            }

            16 -> {
                ArrayDeque<Any>()
            }

            19 -> {
                Pool(5)
            }

            22 -> {
                InstanceHolder(
                    20
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Big-endian: the first byte read is the high byte, e.g. bytes 0x01 then 0x02 give 258.
     */
    override fun getUInt16(): Int {
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    /** type=2 */
    override fun update(keyBytes: ByteArray, frame: Any, messageDigest: MessageDigest) {
        // Glide passes no null frame, so keyBytes and the frame always go into the digest.
        val frameValue = frame as Int?
        if (frameValue != null) {
            messageDigest.update(keyBytes)
            val buffer = value as ByteBuffer
            // The one 4-byte buffer is shared by every call, so the position reset and the write
            // must not interleave between threads.
            synchronized(buffer) {
                (buffer as Buffer).position(0)
                // Without the reset above, a second putInt would start at position 4 and overflow;
                // the frame goes in as 4 big-endian bytes, e.g. 1 becomes 00 00 00 01.
                messageDigest.update(buffer.putInt(frameValue).array())
            }
        }
    }

    /** type=12 */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // SafeCollector ties emissions to the collecting coroutine's context.
        val scope = SafeCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (value as suspend FlowCollector<Any?>.() -> Unit).invoke(scope)
        } finally {
            // Runs in finally, so the release happens even when the block throws or is cancelled.
            scope.releaseIntercepted()
        }
    }

    override fun build(uri: Uri): DataFetcher<InputStream> {
        return StreamLocalUriFetcher(value as ContentResolver, uri)
    }

    /**
     * Loops because one read may return fewer bytes than asked; e.g. byteCount 10 with a stream
     * giving 6 then -1 returns 6, and byteCount 0 returns 0 without reading.
     */
    override fun read(buffer: ByteArray, byteCount: Int): Int {
        var bytesRead = 0
        var lastReadResult = 0
        while (bytesRead < byteCount) {
            lastReadResult = (value as InputStream).read(buffer, bytesRead, byteCount - bytesRead)
            if (lastReadResult == -1) {
                break
            }
            bytesRead += lastReadResult
        }

        // End of stream is an error only when nothing at all was read.
        if (bytesRead == 0 && lastReadResult == -1) {
            throw EOFException()
        }
        return bytesRead
    }

    override fun getUInt8(): Short {
        val result = (value as InputStream).read()
        // Turning -1 into an exception keeps getUInt16 from combining an end marker into a value.
        if (result == -1) {
            throw EOFException()
        } else {
            return result.toShort()
        }
    }

    override fun buildLoader(factories: LoaderFactories): Fetcher {
        // Any type other than 18, 19 or 21 falls through to ResourceLoader and expects an
        // InstanceHolder in value.
        return when (type) {
            // Passing this lets the loader call back into buildFetcher.
            18 -> AssetLoader(value as AssetManager, this)
            19 -> Loader(value as Pool, 0)
            21 -> UriModelLoader(this)
            else -> ResourceLoader(value as InstanceHolder)
        }
    }

    override fun get(): String {
        // Expects value to hold a Context inside an InstanceHolder; a null package name throws
        // instead of returning.
        val packageName: String = ((value as InstanceHolder).instance as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

        return packageName
    }

    override fun buildFetcher(assets: AssetManager, path: String): DataFetcher<InputStream> {
        return StreamAssetPathFetcher(assets, path)
    }

    /** type=15 */
    fun viewToJson(view: View?): JSONObject {
        return if (view == null) {
            // A null view yields an all-zero geometry.
            ViewGeometry.toJson(0, 0, 0, 0)
        } else {
            val width = view.width
            val height = view.height
            val tempXY = value as IntArray
            // Reuses the stored array rather than allocating one per call.
            view.getLocationOnScreen(tempXY)
            val x = tempXY[0]
            val y = tempXY[1]
            ViewGeometry.toJson(x, y, width, height)
        }
    }

    /** type=3 */
    fun toIdentity(): IdMapper {
        return IdMapper(value as LinkedHashMap<*, *>)
    }

    fun toJsonString(data: Any?): String {
        val writer = StringWriter()
        try {
            val config = value as JsonConfig
            val jsonWriter = JsonWriter(
                writer, config.objectEncoders,
                config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues,
            )
            jsonWriter.add(data)
            jsonWriter.unnest()
            jsonWriter.writer.flush()
        } catch (ignored: IOException) {
        }
        // IO errors are swallowed, so the result is whatever was written before the failure,
        // possibly an empty string.
        return writer.toString()
    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        var ok = true
        var out: OutputStream? = null

        val inStr = data as InputStream
        val pool = value as ByteArrayPool
        // Borrows a 64 KiB buffer from the pool; the finally block returns it on every path.
        val bytes = pool.get(
            ByteArray::class.java,
            65536
        ) as ByteArray
        try {
            out = FileOutputStream(file)
            while (true) {
                val read = inStr.read(bytes)
                if (read == -1) break
                out.write(bytes, 0, read)
            }
            // Closing inside try makes a failing close count as a failure and return false.
            out.close()
        } catch (e: IOException) {
            ok = false
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    e,
                )
            }
        } finally {
            // Covers the path where write threw before close; errors from this second close are
            // ignored.
            out?.apply {
                try {
                    close()
                } catch (ignored: IOException) {
                }
            }
            pool.put(bytes)
        }

        return ok
    }

    /** type=4 */
    fun getCachedValue(descriptor: SerialDescriptor): Any? {
        // Two-level lookup, descriptor to inner map to names key; a missing inner map or entry
        // yields null.
        val result = (value as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?
        val key: ProtoKey = ProtoDescriptors.namesKey
        return result?.get(key)
    }

    /** type=0 */
    @Suppress("UNCHECKED_CAST")
    fun getCachedFirst(key: Int): Int {
        // With no cache present, the result is 0.
        val cache = value as SparseArray<IntArray?>? ?: return 0
        val innerArray = cache[key]
        return if (innerArray == null) {
            // A miss records the key with a null array, e.g. unknown key 5 stores 5 to null and
            // returns 0, and later lookups of 5 also return 0.
            cache.put(key, null)
            0
        } else {
            innerArray[0]
        }
    }

    override fun onAdClicked() {
        (value as PangleAppOpenAd).appOpenAdCallback?.reportAdClicked()
    }

    override fun onAdDismissed() {
        (value as PangleAppOpenAd).appOpenAdCallback?.onAdClosed()
    }

    /**
     * The impression is reported only after opened, and only when a callback is set.
     */
    override fun onAdShowed() {
        val ad = value as PangleAppOpenAd
        val openAdHandler = ad.appOpenAdCallback
        if (openAdHandler != null) {
            openAdHandler.onAdOpened()
            ad.appOpenAdCallback.reportAdImpression()
        }
    }

    override fun onBiddingTokenCollected(token: String?) {
        (value as SignalCallbacks).onSuccess(token)
    }

    /**
     * Tasks call this on success, failure or cancellation alike, so each completed task counts the
     * latch down once.
     */
    override fun onComplete(task: Task<Any?>) {
        (value as CountDownLatch).countDown()
    }

    /** type=4 */
    @Suppress("UNCHECKED_CAST")
    fun getOrPut(descriptor: SerialDescriptor, defaultValue: () -> Any): Any {
        val cacheKey: ProtoKey = ProtoDescriptors.namesKey
        val cachedValue = getCachedValue(descriptor)
        // defaultValue runs only on a miss.
        if (cachedValue != null) return cachedValue
        val newValue = defaultValue.invoke()

        val cache = value as ConcurrentHashMap<Any, Any>
        var mutableCache = cache[descriptor]
        // The inner map is created on first store for a descriptor, with capacity 1.
        if (mutableCache == null) {
            mutableCache = ConcurrentHashMap<Any, Any>(1)
            cache[descriptor] = mutableCache
        }
        (mutableCache as MutableMap<Any, Any>)[cacheKey] = newValue
        return newValue
    }

    fun onSessionOpened(sessionEvent: SessionEvent) {
        // Expects value to be a ComponentProvider that supplies a Publisher.
        val publisher = (value as ComponentProvider).get() as Publisher
        val format = PayloadFormat("json")
        val sessionListener = SessionListener(this, 3)
        // Sends the session event as JSON through the named transport with the default category.
        publisher.getTransport("FIREBASE_APPQUALITY_SESSION", format, sessionListener)
            .schedule(QueuedEvent(sessionEvent, EventCategory.DEFAULT, null), ScheduleCallback(8))
    }

    override fun skip(total: Long): Long {
        // A non-positive total returns 0 without touching the stream.
        if (total <= 0) {
            return 0L
        }

        var n = total
        while (n > 0) {
            val stream = value as InputStream
            val bytesSkipped = stream.skip(n)

            // skip may return 0 before the end of the stream, so reading one byte tells a stall
            // from the true end; e.g. total 10, skip gives 4 then 0, and read yields a byte,
            // leaving n at 5 and the loop continuing.
            if (bytesSkipped > 0) {
                n -= bytesSkipped
            } else if (stream.read() != -1) n--
            else break
        }

        // Result is the count actually skipped, below total only when the stream ended.
        return total - n
    }

    /** type=3 */
    @Suppress("UNCHECKED_CAST")
    fun replace(element: Message?, key: String): Message? {
        // Returns the message previously under key, or null; an existing key keeps its insertion
        // position.
        return (value as LinkedHashMap<String, Message?>).put(key, element)
    }

    override fun onEvent(bundle: Bundle) {
        (value as AnalyticsLogger).logEvent("clx", "_ae", bundle)
    }

    companion object {
        @Volatile // Ensures that changes to instance are visible to all threads
        @JvmField
        var instance: TypedHolder? = null

        @JvmStatic
        fun readStyledResourceId(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Int {
            val array = context.obtainStyledAttributes(
                attrs, StyleableAttrs.ATTRS, defStyleAttr, 0,
            )
            // Yields the first attribute's resource id, or 0 when unset, and recycles the
            // TypedArray after reading.
            return array.getResourceId(0, 0).also {
                array.recycle()
            }
        }

        // Double-checked locking
        @JvmStatic
        fun getInstance(): TypedHolder {
            // The outer check skips locking once built; the inner check stops two threads that
            // both saw null from each creating one.
            if (instance == null) {
                synchronized(TypedHolder::class.java) {
                    if (instance == null) {
                        val holder = TypedHolder(0)
                        // Code 0 has no branch in the Int constructor, so the array is set here
                        // before the instance is published.
                        holder.value = SparseArray<IntArray>()
                        instance = holder
                    }
                }
            }
            return instance!!
        }
    }
}
