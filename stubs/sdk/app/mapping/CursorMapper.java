// Stand-in for a datatransport internal (not served): reads the transport_contexts rows (_id, backend_name, priority, extras) into contexts.
package app.mapping;

import android.database.Cursor;

import androidx.arch.core.util.Function;

import app.transport.TransportContext;

import java.util.ArrayList;
import java.util.List;

public final class CursorMapper implements Function<Cursor, Object> {
    public final int kind;

    public CursorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        List<TransportContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            contexts.add(new TransportContext(cursor.getString(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getBlob(3)));
        }
        return contexts;
    }
}
