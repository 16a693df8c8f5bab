// Stand-in for okio's Buffer internals (okio keeps its segments internal): only what
// app.bytes.SegmentedByteString uses.
package app.bytes;

/** A circular list of segments from head, and the byte count they hold. */
public class Buffer {
    public Segment head;
    public long size;
}
