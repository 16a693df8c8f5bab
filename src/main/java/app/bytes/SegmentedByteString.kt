/*
 * Represents one byte string spread over several arrays, where each array contributes a slice
 * described by the directory. For example, two segments of sizes 3 and 5 give a directory of [3,
 * 8, p0, p1], where p0 and p1 are the slice starts. Bulk text operations first copy everything
 * into one array with joinSegments and then delegate to a plain ByteString. Hashing, equality,
 * range checks and writing to a Buffer instead walk the slices in order. Those walks use
 * SegmentSearch.segmentIndex to find the segment that holds a given position.
 */
package app.bytes

import app.segments.SegmentSearch
import java.security.MessageDigest
import kotlin.jvm.Transient
import kotlin.math.min

/**
 * A byte string split over several arrays. The first half of [directory] holds the cumulative
 * end offset of each segment, the second half the start position inside each segment's array.
 */
class SegmentedByteString(
    @Transient
    val segments: Array<ByteArray>,
    @Transient val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    /**
     * The last cumulative end offset is the total length; an empty segments array makes this index
     * -1 and throws.
     */
    override val size: Int
        get() = directory[segments.size - 1]

    override fun base64(): String = ByteString(joinSegments()).base64()

    override fun utf8(): String {

        return ByteString(joinSegments()).utf8()
    }

    /**
     * Feeding each slice in order gives the digest of the joined bytes without building them; an
     * unknown algorithm name makes getInstance throw NoSuchAlgorithmException.
     */
    override fun hash(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        var segmentOffset = 0
        (0 until segments.size).forEach { s ->
            val segmentPos = directory[segments.size + s]
            val segmentSize = directory[s] - segmentOffset
            messageDigest.update(segments[s], segmentPos, segmentSize)
            segmentOffset += segmentSize
        }
        val digestBytes: ByteArray = messageDigest.digest()
        return ByteString(digestBytes)
    }

    override fun toByteArray(): ByteArray = joinSegments()

    override fun getByte(pos: Int): Byte {
        // Throws IndexOutOfBoundsException unless pos lies in [0, size).
        java.util.Objects.checkFromIndexSize(pos, 1, directory[segments.size - 1])

        val s = SegmentSearch.segmentIndex(this, pos)
        // With ends [3, 8], pos 4 falls in segment 1, which starts at offset 3, so the byte read
        // is segments[1][1 + p1].
        val segmentOffset = if (s == 0) 0 else directory[s - 1]
        val segmentPos = directory[segments.size + s]
        return segments[s][pos - segmentOffset + segmentPos]
    }

    override fun rangeEquals(
        offset: Int,
        other: ByteArray,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        // A range that does not fit in either side returns false instead of throwing.
        if (offset < 0 || offset > size - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) {
            return false
        }
        var s = SegmentSearch.segmentIndex(this, offset)
        var pos = offset
        var otherPos = otherOffset
        var remaining = byteCount
        while (remaining > 0) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize: Int = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            // segmentSize + segmentOffset is the segment's end offset; with ends [3, 8], offset 2
            // and byteCount 4, the first pass takes 1 byte and the second takes 3.
            val count: Int = min(remaining, segmentSize + segmentOffset - pos)
            val from = pos - segmentOffset + segmentPos
            if (!java.util.Arrays.equals(segments[s], from, from + count, other, otherPos, otherPos + count)) {
                return false
            }
            otherPos += count
            pos += count
            remaining -= count
            // After the first pass, pos equals the previous segment's end, so each later segment
            // is read from its start.
            s++
        }

        return true
    }

    override fun regionMatches(
        other: ByteString,
        byteCount: Int
    ): Boolean {
        // This string must hold at least byteCount bytes.
        if (size - byteCount < 0) return false

        var s = SegmentSearch.segmentIndex(this, 0)
        var index = 0
        var pos = 0

        while (index < byteCount) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize: Int = directory[s] - segmentOffset
            val segmentPos: Int = directory[segments.size + s]
            // This local size shadows the property; it counts the bytes of this segment that lie
            // within the first byteCount.
            val size: Int = min(byteCount, segmentOffset + segmentSize) - index

            // Comparing this segment's slice against other via rangeEquals avoids copying either
            // side; index and pos stay equal throughout.
            if (!other.rangeEquals(pos, segments[s], index - segmentOffset + segmentPos, size))
                return false

            index += size
            pos += size
            s++
        }

        return true
    }

    override fun equals(other: Any?): Boolean {
        when {
            other as? ByteString === this -> return true
            // The lengths must match before every byte is compared through regionMatches.
            other is ByteString && other.size == size && regionMatches(other, size) ->
                return true
        }

        return false
    }

    override fun hashCode(): Int {
        // Zero means not yet computed, so a string whose hash really is 0 recomputes it on every
        // call.
        var result = cachedHashCode
        if (result != 0) return result
        result = 1

        var segmentOffset = 0
        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val segmentSize: Int = directory[s] - segmentOffset

            for (i in segmentPos until segmentPos + segmentSize) {
                // Uses the same 31 * h + byte recurrence, starting from 1, as Arrays.hashCode over
                // the joined bytes.
                result = 31 * result + segments[s][i]
            }
            segmentOffset += segmentSize
        }

        this.cachedHashCode = result
        return result
    }

    override fun toAsciiLowercase(): ByteString = ByteString(joinSegments()).toAsciiLowercase()

    override fun write(buffer: Buffer, byteCount: Int) {
        var pos = 0
        var s = SegmentSearch.segmentIndex(this, 0)
        while (pos < byteCount) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize: Int = directory[s] - segmentOffset
            val segmentPos: Int = directory[segments.size + s]
            val size: Int = min(byteCount, segmentOffset + segmentSize) - pos
            val segmentStartAddress = segmentPos + pos - segmentOffset

            // Each Segment wraps the existing array range, so no bytes are copied into the buffer.
            val segment = Segment(segments[s], segmentStartAddress, segmentStartAddress + size, true)
            if (buffer.head == null) {
                // In an empty buffer the first segment becomes the head of a circular list that
                // points to itself.
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                // The tail of the circular list is head.prev, and push links the new segment after
                // it.
                val tail: Segment = buffer.head!!.prev!!
                tail.push(segment)
            }
            pos += size
            s++
        }
        // The buffer size is raised once by the full count after all segments are linked.
        buffer.size += byteCount.toLong()
    }

    fun joinSegments(): ByteArray {
        val result = ByteArray(size)
        var segmentOffset = 0
        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val segmentSize: Int = directory[s] - segmentOffset
            // Each slice is copied to its cumulative offset, so the result lays out the bytes in
            // logical order.
            segments[s].copyInto(
                result,
                segmentOffset,
                segmentPos,
                segmentSize + segmentPos
            )
            segmentOffset += segmentSize
        }
        return result
    }

    override fun toString(): String = ByteString(joinSegments()).toString()
}
