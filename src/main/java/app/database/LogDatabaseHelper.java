package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database of log records (device changes and other logs) waiting for upload.
 */
public class LogDatabaseHelper extends CacheDatabaseHelper {

    public LogDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
