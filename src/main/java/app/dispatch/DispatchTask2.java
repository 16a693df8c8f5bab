/*
 * Bundles several callbacks into one class, choosing behaviour from a kind tag and two untyped
 * slots. apply loads stored events from SQLite up to a cap, first for the filter's category and
 * then for the others, and attaches each event's metadata rows. execute either deletes events by
 * id or records dropped counts. onComplete finishes an intent or handles the outcome of an in-app
 * review request. then clears a pending-task key from a shared cache.
 */
package app.dispatch;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import category.EventCategory;
import com.elrotor.resolve.photo.ai.screen.HomeActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import event.EventBuilder;
import event.EventFilter;
import event.EventPayload;
import app.logging.ErrorCode;
import messaging.IntentLauncher;
import messaging.TaskCache;
import app.di.AppPrefs;
import store.EventLimit;
import store.EventParam;
import store.EventSource;
import store.EventStore;
import store.StoredEvent;
import sync.GuardedTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class DispatchTask2 implements GuardedTask, EventSource, OnCompleteListener, Continuation {
    /**
     * kind picks the branch in execute and onComplete, while apply and then ignore it, so first
     * and second must hold whatever types the receiving callback casts them to.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase database = (SQLiteDatabase) input;
        EventStore eventStore = (EventStore) this.first;
        EventLimit eventLimit = eventStore.limit;
        // maxEvents caps the total number of events across all categories, not each category.
        int maxEvents = eventLimit.maxEvents;
        EventFilter eventFilter = (EventFilter) this.second;
        // Events in the filter's own category are loaded first, so they get priority within the
        // cap.
        ArrayList events = eventStore.loadEvents(database, eventFilter, maxEvents);
        // Fill the remaining room with events of the other categories.
        EventCategory[] categories = EventCategory.values();
        int length = categories.length;
        int index = 0;
        while (index < length) {
            EventCategory eventCategory = categories[index];
            if (eventCategory != eventFilter.category) {
                int size = events.size();
                // With maxEvents 100 and 70 events already loaded, the next category may add at
                // most 30; once the list is full, the loop stops and later categories are skipped.
                int remaining = eventLimit.maxEvents - size;
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, eventFilter.withCategory(eventCategory), remaining));
            }
            index++;
        }
        HashMap metadata = new HashMap();
        // Joins the loaded ids with commas, so ids 4 and 7 give "event_id IN (4,7)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Metadata rows are grouped by event id, and because each group is a HashSet,
                // duplicate name/value pairs collapse into one entry.
                Set set = (Set) metadata.get(eventId);
                if (set == null) {
                    HashSet hashSet = new HashSet();
                    metadata.put(eventId, hashSet);
                    set = hashSet;
                }
                set.add(new EventParam(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The close sits in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        // Rebuild each event that has stored metadata with that metadata attached.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            if (metadata.containsKey(storedEvent.id)) {
                EventBuilder builder = storedEvent.payload.toBuilder();
                long eventId = storedEvent.id;
                for (EventParam param : (Set<EventParam>) metadata.get(eventId)) {
                    builder.putMetadata(param.name, param.value);
                }
                EventPayload payload = builder.build();
                // ListIterator.set replaces the element in place, which keeps the list order and
                // the original id and context.
                listIterator.set(new StoredEvent(eventId, storedEvent.context, payload));
            }
        }
        return events;
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 0:
                EventStore eventStore = (EventStore) ((EventUploader) this.first).eventStore;
                Iterable eventIds = (Iterable) this.second;
                // No statement is compiled when there are no ids to delete.
                if (eventIds.iterator().hasNext()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("DELETE FROM events WHERE _id in " + EventStore.toInClause(eventIds));
                    eventStore.getDatabase().compileStatement(sb.toString()).execute();
                    return null;
                }
                return null;
            default:
                EventUploader uploader = (EventUploader) this.first;
                // Each entry maps a key string to a count, and that count is recorded as dropped
                // under the invalid-payload error code.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    ((EventStore) uploader.metricsStore).recordDropped(((Integer) entry.getValue()).intValue(), ErrorCode.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            // Kind 3 finishes the intent whether the task succeeded or failed.
            case 3:
                ((IntentLauncher) this.first).finishIntent((Intent) this.second);
                return;
            default:
                boolean isSuccessful = task.isSuccessful();
                HomeActivity homeActivity = (HomeActivity) this.second;
                // On success the review flow is started with the ReviewInfo the task produced. On
                // failure the show_rate preference is turned off and the app's store listing is
                // opened through an ACTION_VIEW intent.
                if (isSuccessful) {
                    ((ReviewManager) this.first).launchReviewFlow(homeActivity, (ReviewInfo) task.getResult());
                    return;
                } else {
                    AppPrefs.putBoolean("show_rate", false);
                    homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + homeActivity.getPackageName())));
                    return;
                }
        }
    }

    @Override
    public Object then(Task task) {
        TaskCache taskCache = (TaskCache) this.first;
        String key = (String) this.second;
        // Locking on the cache instance serializes this removal with any other code that
        // synchronizes on the same cache.
        synchronized (taskCache) {
            taskCache.pendingTasks.remove(key);
        }
        // Returns the incoming task unchanged, so a chained continuation sees the original result.
        return task;
    }
}
