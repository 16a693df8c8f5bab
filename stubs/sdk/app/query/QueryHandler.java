// Stand-in for a datatransport internal (not served): reads the log_event_dropped rows (source, reason, count) into a metrics record.
package app.query;

import android.database.Cursor;

import androidx.arch.core.util.Function;

import app.logging.ErrorCode;
import app.logging.LogEventRecord;
import app.logging.LogEventDropped;
import app.shared.SlotHolder;
import store.EventStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QueryHandler implements Function<Cursor, Object> {
    public final EventStore store;
    public final Map<String, List<LogEventDropped>> bySource;
    public final SlotHolder metrics;
    public final int kind;

    public QueryHandler(EventStore store, Map bySource, SlotHolder metrics, int kind) {
        this.store = store;
        this.bySource = bySource;
        this.metrics = metrics;
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            ErrorCode[] codes = ErrorCode.values();
            int reason = cursor.getInt(1);
            bySource.computeIfAbsent(cursor.getString(0), k -> new ArrayList<>())
                    .add(new LogEventDropped(cursor.getLong(2), reason >= 0 && reason < codes.length ? codes[reason] : null));
        }
        List events = (List) metrics.third;
        events.addAll(bySource.entrySet());
        return new LogEventRecord(null, events, null, (String) metrics.first);
    }
}
