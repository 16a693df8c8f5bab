package dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper over a prebuilt database shipped in assets: on the first open, assets/&lt;name&gt; is copied
 * to the app's database path, and then opened. The schema comes with the file, so onCreate and
 * onUpgrade do nothing unless a subclass overrides them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private final String name;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context.getApplicationContext();
        this.name = name;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        copyFromAssets();
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        copyFromAssets();
        return super.getWritableDatabase();
    }

    private void copyFromAssets() {
        File file = context.getDatabasePath(name);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            file.delete();
            throw new SQLiteException("Cannot copy assets/" + name, e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
