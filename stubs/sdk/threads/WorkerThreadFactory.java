// Stand-in for a renamed Glide internal (its executor's thread factory): the type
// adapter.TypedHolder takes.
package threads;

import java.util.concurrent.ThreadFactory;

public interface WorkerThreadFactory extends ThreadFactory {
}
