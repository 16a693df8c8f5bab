// Stand-in for okio's ByteString as app.bytes.SegmentedByteString extends it (the served
// okio.ByteString cannot be subclassed outside okio): only the members it uses, done by okio.
package app.bytes

import java.security.MessageDigest
import okio.ByteString.Companion.toByteString

/** Immutable bytes held in [data]; a subclass may hold them elsewhere and override the readers. */
open class ByteString(@JvmField val data: ByteArray) {
    var cachedHashCode = 0

    open val size: Int
        get() = data.size

    open fun base64(): String = data.toByteString().base64()

    open fun utf8(): String = data.toByteString().utf8()

    open fun hash(algorithm: String): ByteString = ByteString(MessageDigest.getInstance(algorithm).digest(data))

    open fun toByteArray(): ByteArray = data.copyOf()

    open fun getByte(pos: Int): Byte = data[pos]

    open fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean =
        data.toByteString().rangeEquals(offset, other, otherOffset, byteCount)

    /** Whether the first [byteCount] bytes equal those of [other]. */
    open fun regionMatches(other: ByteString, byteCount: Int): Boolean = other.rangeEquals(0, data, 0, byteCount)

    open fun toAsciiLowercase(): ByteString = ByteString(data.toByteString().toAsciiLowercase().toByteArray())

    /** Appends the first [byteCount] bytes to [buffer], sharing this array. */
    open fun write(buffer: Buffer, byteCount: Int) {
        val segment = Segment(data, 0, byteCount, true)
        val head = buffer.head
        if (head == null) {
            segment.prev = segment
            segment.next = segment
            buffer.head = segment
        } else {
            head.prev.push(segment)
        }
        buffer.size += byteCount.toLong()
    }

    override fun equals(other: Any?): Boolean =
        other === this || other is ByteString && other.size == size && other.rangeEquals(0, data, 0, size)

    override fun hashCode(): Int {
        if (cachedHashCode == 0) cachedHashCode = data.contentHashCode()
        return cachedHashCode
    }

    override fun toString(): String = data.toByteString().toString()

    companion object {
        @JvmField
        val EMPTY = ByteString(ByteArray(0))
    }
}
