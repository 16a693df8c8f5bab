// Stand-in for okio's segment lookup (internal in okio): only what app.bytes.SegmentedByteString
// uses.
package app.segments;

import app.bytes.SegmentedByteString;
import java.util.Arrays;

public final class SegmentSearch {
    /** The index of the segment holding byte pos, found among the cumulative end offsets. */
    public static int segmentIndex(SegmentedByteString bytes, int pos) {
        int i = Arrays.binarySearch(bytes.getDirectory(), 0, bytes.getSegments().length, pos + 1);
        return i >= 0 ? i : ~i;
    }
}
