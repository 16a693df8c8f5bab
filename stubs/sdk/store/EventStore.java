// Stand-in for a datatransport internal (not served): the SQLite event store: its database, clock and limits.
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.arch.core.util.Function;

import access.StoreAccess;
import app.logging.ErrorCode;
import app.sync.GuardedWork;
import event.EventFilter;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class EventStore implements StoreAccess {
    /** Gives the current time in milliseconds. */
    public interface Clock {
        long getTime();
    }

    public final Clock clock;
    public final EventLimit config;
    public final EventLimit limit;

    protected EventStore(Clock clock, EventLimit limit) {
        this.clock = clock;
        this.config = limit;
        this.limit = limit;
    }

    public abstract SQLiteDatabase getDatabase();

    public abstract ArrayList loadEvents(SQLiteDatabase database, EventFilter filter, int maxEvents);

    public abstract void recordDropped(long count, ErrorCode reason, String source);

    public Object runTask(GuardedWork work) {
        return work.execute();
    }

    /** Applies the function to the cursor and closes it. */
    public static Object withCursor(Cursor cursor, Function<Cursor, Object> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** (1,2,3) from the given ids. */
    public static String toInClause(Iterable ids) {
        StringBuilder clause = new StringBuilder("(");
        for (Iterator it = ids.iterator(); it.hasNext(); ) {
            clause.append(it.next());
            if (it.hasNext()) clause.append(',');
        }
        return clause.append(')').toString();
    }
}
