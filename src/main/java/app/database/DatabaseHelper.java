package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database of events whose upload failed, kept for the next batch.
 */
public class DatabaseHelper extends CacheDatabaseHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
