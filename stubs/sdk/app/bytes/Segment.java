// Stand-in for okio's Segment (internal in okio): only what app.bytes.SegmentedByteString uses.
package app.bytes;

/** The bytes data[pos, limit) of a buffer, linked to its neighbours. */
public final class Segment {
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public Segment prev;
    public Segment next;

    public Segment(byte[] data, int pos, int limit, boolean shared) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
    }

    /** Links segment in after this one and returns it. */
    public Segment push(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
