/*
 * Opens and maintains a local SQLite database holding one table through SQLiteOpenHelper
 * callbacks. The shorter constructors chain into the four-argument one, so the one-argument form
 * uses the application context, a decoded database name, version 4 and no cursor factory. Creation
 * builds the table from concatenated fragments, and both upgrade and downgrade drop the table and
 * recreate it, so stored rows are lost on any version change. SQL failures are logged rather than
 * thrown.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.Logger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 数据库创建工具类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Taking the application context keeps the helper from holding on to an Activity that was
        // passed in.
        this(context.getApplicationContext(), StringDecoder.decode(new byte[]{}, 111));
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTables already catches execSQL failures; this catch also covers exceptions raised
        // while the statement text is being built.
        try {
            createTables(db);
        } catch (Exception e) {
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 122), StringDecryptKt.decrypt2(new byte[]{}, 15) + e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        String[] sqls = new String[]{
                buildCreateSql(StringDecoder.decode(new byte[]{}, 104)),
        };
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(new byte[]{}, 224), StringDecryptKt.decrypt2(new byte[]{}, 124) + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is older, so this check
        // always holds for framework calls and matters only for direct calls.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding replaces SQLiteOpenHelper's default, which throws on a downgrade, with the
        // same drop-and-recreate path as an upgrade.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        String[] sqls = new String[]{
                buildDropSql(StringDecoder.decode(new byte[]{}, 207)),
        };
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            Logger.logError(StringDecryptKt.decrypt2(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 196) + e.getMessage());
        }
    }


    private String buildCreateSql(String tbName) {
        // The statement is a decoded prefix, the table name and decoded column fragments in order;
        // a schema change here needs a higher version in the two-argument constructor so existing
        // installs rebuild the table.
        return StringDecoder.decode(new byte[]{}, 79) +
                tbName +
                StringDecoder.decode(new byte[]{}, 223) +
                StringDecryptKt.decrypt2(new byte[]{}, 174) +
                StringDecoder.decode(new byte[]{}, 39) + StringDecryptKt.decrypt2(new byte[]{}, 64) +
                StringDecoder.decode(new byte[]{}, 38) +
                StringDecoder.decode(new byte[]{}, 9) +
                StringDecoder.decode(new byte[]{}, 136) +
                StringDecryptKt.decrypt2(new byte[]{}, 130) +
                StringDecryptKt.decrypt2(new byte[]{}, 210) +
                StringDecoder.decode(new byte[]{}, 100) +
                StringDecryptKt.decrypt2(new byte[]{}, 48) +
                StringDecoder.decode(new byte[]{}, 112)
                + StringDecryptKt.decrypt2(new byte[]{}, 38)
                + StringDecryptKt.decrypt2(new byte[]{}, 86) +
                StringDecoder.decode(new byte[]{}, 21) +
                StringDecoder.decode(new byte[]{}, 130) +
                StringDecoder.decode(new byte[]{}, 210) +
                StringDecryptKt.decrypt2(new byte[]{}, 136) +
                StringDecoder.decode(new byte[]{}, 11) +
                StringDecoder.decode(new byte[]{}, 178) +
                StringDecoder.decode(new byte[]{}, 254) +
                StringDecoder.decode(new byte[]{}, 215) +
                StringDecoder.decode(new byte[]{}, 86);
    }

    private String buildDropSql(String tbName) {
        return StringDecryptKt.decrypt2(new byte[]{}, 245) + tbName;
    }
}
