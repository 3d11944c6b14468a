/*
 * Keeps a SQLite store of AdEvent records. Inserts, deletes and count updates run on one
 * background HandlerThread, while queryAll reads on the caller's thread. A single process-wide
 * instance comes from getInstance, and initialize must run first, because until then the write
 * methods return without posting any work. Every database access pairs openDatabase with release,
 * which share a reference counter: the first concurrent user opens the writable database and the
 * last one closes it. Rows are mapped to and from AdEvent through toContentValues and the cursor
 * reading in queryAll, and the row id returned on insert becomes the key for later deletes and
 * updates.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class CacheDatabase {
   /**
    * Marked volatile so the double-checked lock in getInstance shows other threads a fully
    * constructed object.
    */
   private static volatile CacheDatabase instance;
   private DatabaseHelper dbHelper;
   private SQLiteDatabase database;
   /**
    * Counts the callers currently between openDatabase and release; the database object is kept
    * open only while this is above zero.
    */
   private AtomicInteger refCount = new AtomicInteger();
   /**
    * Posts write tasks to handlerThread's looper, so inserts, deletes and updates run one at a
    * time in the order they were posted. It is null until initialize runs.
    */
   private Handler handler;
   private HandlerThread handlerThread;

   /**
    * Creates the single instance lazily. The outer null check avoids taking the lock once the
    * instance is set, and the inner check under the class lock stops two threads from both
    * constructing one.
    */
   public static CacheDatabase getInstance() {
      if (instance == null) {
         synchronized (CacheDatabase.class) {
            if (instance == null) {
               instance = new CacheDatabase();
            }
         }
      }
      return instance;
   }

   /**
    * Must be called before insert, delete or update, since those return at once while handler is
    * null. The helper gets the application context rather than the passed one, so it does not keep
    * a shorter-lived context alive.
    */
   public synchronized void initialize(Context context) {
      this.dbHelper = new DatabaseHelper(context.getApplicationContext());
      this.handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 125));
      // The thread must be started before getLooper is called; otherwise there is no looper to
      // build the Handler on.
      this.handlerThread.start();
      this.handler = new Handler(handlerThread.getLooper());
   }

   /**
    * Queues the write and returns at once. The event is read later on the background thread, so
    * its fields at the moment the task runs are what get stored.
    */
   public void insert(final AdEvent event) {
      if (handler == null) {
         return;
      }
      handler.post(new SafeRunnable() {
         @Override
         public void safelyRun() {
            String tag = StringDecoder.decode(new byte[]{}, 141) + System.currentTimeMillis();
            Logger.logVerbose(
                    StringDecryptKt.decrypt2(new byte[]{}, 22),
                    tag);
            // The null check sits inside the task after the first log, so a null event still
            // produces the timestamp log line.
            if (event == null) {
               return;
            }
            String err = StringDecoder.decode(new byte[]{}, 215);
            try {
               Logger.logVerbose(
                       err, StringDecoder.decode(new byte[]{}, 187) +
                       event.getUrl() + StringDecoder.decode(new byte[]{}, 85) +
                       event.getSource() + StringDecryptKt.decrypt2(new byte[]{}, 121)
                       + event.getSignature()
               );
               // This call takes a share of the reference-counted database; the release in the
               // finally block must pair with it even when the insert throws.
               SQLiteDatabase db = openDatabase();
               long id = db.insert(StringDecryptKt.decrypt2(new byte[]{}, 5),
                       null, toContentValues(event));
               // SQLiteDatabase.insert returns the new row id, or -1 on failure. Storing it
               // through setExpireTime makes it the value that delete and update later put into
               // their where clauses.
               event.setExpireTime(id);
               Logger.logVerbose(
                       StringDecryptKt.decrypt2(new byte[]{}, 108),
                       StringDecoder.decode(new byte[]{}, 217) + System.currentTimeMillis()
               );
            } catch (Exception e) {
               Logger.logError(
                       StringDecryptKt.decrypt2(new byte[]{}, 52),
                       StringDecryptKt.decrypt2(new byte[]{}, 202) + e
               );
            } finally {
               release();
            }
         }
      });
   }

   /**
    * Like insert, this is queued on the background thread. The row is matched only by the value
    * from getExpireTime, so the event must be one whose key was set by insert or read back by
    * queryAll.
    */
   public void delete(final AdEvent event) {
      if (handler == null) {
         return;
      }
      handler.post(new SafeRunnable() {
         @Override
         public void safelyRun() {
            if (event == null) {
               return;
            }
            String err = StringDecoder.decode(new byte[]{}, 222);
            try {
               Logger.logDebug(
                       err, StringDecoder.decode(new byte[]{}, 142) + event.getUrl() +
                       StringDecryptKt.decrypt2(new byte[]{}, 171) + event.getSource()
                       + StringDecoder.decode(new byte[]{}, 93) + event.getExpireTime() +
                       StringDecryptKt.decrypt2(new byte[]{}, 243) + event.getCount()
               );
               SQLiteDatabase db = openDatabase();
               ContentValues values = new ContentValues();
               values.put(StringDecryptKt.decrypt2(new byte[]{}, 151),
                       Integer.valueOf(2));
               String whereClause = StringDecryptKt.decrypt2(new byte[]{}, 146)
                       + event.getExpireTime();
               // delete returns the number of rows removed, and the log records only whether that
               // was above zero; false means no row carried that key.
               int effectRows = db.delete(StringDecoder.decode(new byte[]{}, 98),
                       whereClause, null);
               Logger.logDebug(
                       StringDecoder.decode(new byte[]{}, 253), StringDecryptKt.decrypt2(new byte[]{}, 121) +
                       event.getExpireTime() + StringDecoder.decode(new byte[]{}, 86) + (
                       effectRows > 0)
               );
            } catch (Exception e) {
               Logger.logError(
                       StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 50) + e
               );
            } finally {
               release();
            }
         }
      });
   }

   /**
    * Writes only the event's current count back to its row, keyed the same way as delete; the
    * row's other columns keep their stored values.
    */
   public void update(final AdEvent event) {
      if (handler == null) {
         return;
      }
      handler.post(new SafeRunnable() {
         @Override
         public void safelyRun() {
            if (event == null) {
               return;
            }
            String err = StringDecoder.decode(new byte[]{}, 238);
            try {
               Logger.logDebug(
                       err, StringDecryptKt.decrypt2(new byte[]{}, 199) + event.getUrl() +
                       StringDecryptKt.decrypt2(new byte[]{}, 201) + event.getSource() +
                       StringDecoder.decode(new byte[]{}, 117) + event.getExpireTime() +
                       StringDecoder.decode(new byte[]{}, 93) + event.getCount()
               );
               SQLiteDatabase db = openDatabase();
               ContentValues values = new ContentValues();
               values.put(StringDecryptKt.decrypt2(new byte[]{}, 219), event.getCount());
               String whereClause = StringDecryptKt.decrypt2(new byte[]{}, 177) + event.getExpireTime();
               // update returns the affected row count; zero, logged as false, means the row was
               // already deleted or the key matched nothing.
               int effectRows = db.update(StringDecryptKt.decrypt2(new byte[]{}, 33), values, whereClause, null);
               Logger.logDebug(
                       StringDecryptKt.decrypt2(new byte[]{}, 148),
                       StringDecoder.decode(new byte[]{}, 243) + event.getExpireTime() +
                       StringDecoder.decode(new byte[]{}, 240) + (effectRows > 0)
               );
            } catch (Exception e) {
               Logger.logError(
                       StringDecryptKt.decrypt2(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 233) + e
               );
            } finally {
               release();
            }
         }
      });
   }

   /**
    * Builds the column map for a new row from the event's fields. ContentValues.put replaces an
    * existing entry with the same key, so the signature entry, added last, wins over any earlier
    * entry under that key.
    */
   private ContentValues toContentValues(AdEvent event) {
      ContentValues values = new ContentValues();
      values.put(StringDecoder.decode(new byte[]{}, 11), event.getUrl());
      values.put(StringDecryptKt.decrypt2(new byte[]{}, 194), event.getType());
      values.put(StringDecoder.decode(new byte[]{}, 120), event.getCreateTime());
      values.put(StringDecoder.decode(new byte[]{}, 246), event.getCount());
      values.put(StringDecoder.decode(new byte[]{}, 102), event.getSource());
      values.put(StringDecoder.decode(new byte[]{}, 78), event.getToken());
      values.put(StringDecoder.decode(new byte[]{}, 153), event.getAdId());
      values.put(StringDecoder.decode(new byte[]{}, 207), event.getPriority());
      values.put(StringDecryptKt.decrypt2(new byte[]{}, 253),
              event.getRetryCount());
      if (!TextUtils.isEmpty(event.getSignature())) {
         values.put(StringDecoder.decode(new byte[]{}, 78),
                 event.getSignature());
      }
      return values;
   }

   /**
    * Reads rows synchronously on the calling thread rather than through handler, so it can overlap
    * a queued write; the reference count keeps the shared database open until both have released
    * it. Exceptions during the read are logged and the rows gathered so far are returned, so the
    * list may be partial but is never null.
    */
   public List<AdEvent> queryAll() {
      List<AdEvent> events = new ArrayList<>();
      Cursor cursor = null;
      try {
         try {
            SQLiteDatabase db = openDatabase();
            cursor = queryCursor(db);
            if (cursor != null) {
               while (cursor.moveToNext()) {
                  int count = cursor.getInt(
                          cursor.getColumnIndexOrThrow(StringDecryptKt.decrypt2(new byte[]{}, 37)));
                  // A negative stored count is replaced by 5 before the increment, so each
                  // returned count is one above the stored value: 3 becomes 4, and -1 becomes 5
                  // and then 6. The raised value is not written back here; update does that when
                  // it is called.
                  if (count < 0) {
                     count = 5;
                  }
                  count++;
                  // getColumnIndexOrThrow throws IllegalArgumentException for a missing column,
                  // which ends the loop and drops into the catch below with the events read so
                  // far.
                  long expire = cursor.getLong(cursor.getColumnIndexOrThrow(
                          StringDecryptKt.decrypt2(new byte[]{}, 112)));
                  String url = cursor.getString(
                          cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 52)));
                  String source = cursor.getString(
                          cursor.getColumnIndexOrThrow(StringDecryptKt.decrypt2(new byte[]{}, 176)));
                  long create = cursor.getLong(cursor.getColumnIndexOrThrow(
                          StringDecryptKt.decrypt2(new byte[]{}, 255)));
                  int type = cursor.getInt(
                          cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 157)));
                  String token = cursor.getString(
                          cursor.getColumnIndexOrThrow(StringDecryptKt.decrypt2(new byte[]{}, 151)));
                  String adId = cursor.getString(
                          cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 139)));
                  String sign = cursor.getString(
                          cursor.getColumnIndexOrThrow(StringDecryptKt.decrypt2(new byte[]{}, 50)));
                  int priority = cursor.getInt(
                          cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 98)));
                  int retry = cursor.getInt(cursor.getColumnIndexOrThrow(
                          StringDecoder.decode(new byte[]{}, 231)));
                  // expire goes into the constructor, so the event carries the row key that delete
                  // and update need.
                  AdEvent event = new AdEvent(url, source, create, type, count, expire);
                  event.setToken(token);
                  event.setAdId(adId);
                  event.setSignature(sign);
                  event.setPriority(priority);
                  event.setRetryCount(retry);
                  events.add(event);
               }
            } else {
               // A null cursor is only logged, and the returned list stays empty.
               Logger.logError(
                       StringDecryptKt.decrypt2(new byte[]{}, 218),
                       StringDecryptKt.decrypt2(new byte[]{}, 116)
               );
            }
         } catch (Exception e) {
            Logger.logErrorWithThrowable(
                    StringDecryptKt.decrypt2(new byte[]{}, 108),
                    StringDecoder.decode(new byte[]{}, 74),
                    e);
         }
      } catch (Throwable t) {
         // Unexpected failure: still close the cursor and release the database, then rethrow
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Exception e) {
               Logger.logErrorWithThrowable(
                       StringDecryptKt.decrypt2(new byte[]{}, 230),
                       StringDecryptKt.decrypt2(new byte[]{}, 250),
                       e);
            }
         }
         release();
         throw t;
      }
      // On the normal path the cursor is closed before release, so it is finished with the
      // database before the last user might close it.
      if (cursor != null) {
         try {
            cursor.close();
         } catch (Exception e) {
            Logger.logErrorWithThrowable(
                    StringDecryptKt.decrypt2(new byte[]{}, 99),
                    StringDecryptKt.decrypt2(new byte[]{}, 202),
                    e);
         }
      }
      release();
      Logger.logDebug(StringDecryptKt.decrypt2(new byte[]{}, 221),
              StringDecoder.decode(new byte[]{}, 105) + events.size());
      return events;
   }

   private Cursor queryCursor(SQLiteDatabase db) {
      StringBuffer selection = new StringBuffer()
              .append(StringDecryptKt.decrypt2(new byte[]{}, 47))
              .append(StringDecoder.decode(new byte[]{}, 165))
              .append(StringDecoder.decode(new byte[]{}, 200));
      // No selection arguments, grouping, ordering or limit are given, so rows come back in
      // whatever order SQLite returns them.
      Cursor cursor = db.query(StringDecoder.decode(new byte[]{}, 195), null, selection.toString(),
              null, null, null, null);
      return cursor;
   }

   /**
    * Returns null without touching the counter when initialize has not run. Otherwise it
    * increments refCount, and only the caller that moves it from 0 to 1 opens the database, while
    * later callers reuse the same object. Being synchronized keeps the increment and the open
    * together relative to release.
    */
   private synchronized SQLiteDatabase openDatabase() {
      if (dbHelper == null) {
         Logger.logVerbose(StringDecoder.decode(new byte[]{}, 128),
                 StringDecoder.decode(new byte[]{}, 54));
         return null;
      }
      // The first user opens the shared database
      if (refCount.incrementAndGet() == 1) {
         this.database = dbHelper.getWritableDatabase();
      }
      return database;
   }

   private synchronized void release() {
      // Returns without decrementing here, which matches openDatabase, since that method did not
      // increment when dbHelper was null.
      if (dbHelper == null) {
         Logger.logVerbose(StringDecoder.decode(new byte[]{}, 78),
                 StringDecoder.decode(new byte[]{}, 79));
         return;
      }
      // The database can be null with the counter already raised, for example when
      // getWritableDatabase threw after the increment, so the count is still lowered to keep it
      // matched.
      if (this.database == null) {
         Logger.logVerbose(StringDecoder.decode(new byte[]{}, 140),
                 StringDecryptKt.decrypt2(new byte[]{}, 123));
         refCount.decrementAndGet();
         return;
      }
      try {
         // The last user closes the shared database
         int count = refCount.decrementAndGet();
         // Only the caller that brings the count to zero closes the database. Resetting the field
         // to null lets the next openDatabase open a fresh one, and any exception from close is
         // swallowed, so release never throws into the finally blocks that call it.
         if (count == 0) {
            this.database.close();
            this.database = null;
         }
      } catch (Exception e) {
      }
   }
}
