// Stand-in for a Firebase Messaging internal (not served): the requests in flight, by key.
package messaging;

import androidx.collection.ArrayMap;

public final class TaskCache {
    public final ArrayMap pendingTasks = new ArrayMap();
}
