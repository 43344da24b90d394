/*
 * Persists ad records in a single SQLite database through DatabaseHelper, shared by one lazily
 * created singleton. Reads run synchronously on the caller's thread, while inserts, updates and
 * deletes are posted to a private HandlerThread, so they run one after another and are silently
 * dropped until init has been called. Every operation brackets its work with openDatabase and
 * releaseDatabase, which keep a reference count so the connection opens on the first user and
 * closes when the last user lets go. The value stored in an AdRecord's duration after insert is
 * the new row id, and update and delete use it to find the row again.
 */
package com.vivo.mobilead.storage;

import shield.strings.codec.runtime.impl.AltStringDecoder;
import app.crypto.base64.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    /**
     * Background thread that runs every posted write; created and started in init.
     */
    private HandlerThread handlerThread;
    /**
     * Null until init runs, and insert, update and delete return without doing anything while it
     * is null.
     */
    private Handler handler;
    /**
     * Number of callers currently between openDatabase and releaseDatabase; changed only inside
     * those two synchronized methods.
     */
    private AtomicInteger refCount = new AtomicInteger();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile DatabaseManager instance;
    private DatabaseHelper helper;
    /**
     * Connection shared by all current users, opened when refCount goes from 0 to 1 and set back
     * to null when it returns to 0.
     */
    private SQLiteDatabase database;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any write is posted, because the handler it creates is what insert, update
     * and delete need; calling it again replaces the helper and starts another thread.
     */
    public synchronized void init(Context context) {
        // Uses the application context so the helper does not keep an Activity or other
        // short-lived context alive.
        helper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(AltStringDecoder.decode(new byte[]{}, 44));
        handlerThread.start();
        // The handler is bound to the new thread's looper, so posted runnables run on that thread
        // and not on the caller's.
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 查询数据库中所有记录
     * @return 查询到的数据集合
     */
    public List<AdRecord> queryAll() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<AdRecord> list = new ArrayList<>();
        try {
            // Can return null when init has not run; queryCursor then throws, the Exception branch
            // logs it, and an empty list is returned.
            db = openDatabase();
            cursor = queryCursor(db);
            // Each row becomes one AdRecord, and a missing column makes getColumnIndexOrThrow
            // throw, which ends the loop and returns the records built so far.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor.getInt(cursor
                            .getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 230)));
                    // A negative stored index is treated as 5, so the increment below turns it
                    // into 6.
                    if (index < 0) {
                        // 索引无效时使用默认值
                        index = 5;
                    }
                    // The value read is raised by one in memory only, so a stored 2 gives a record
                    // with index 3; it is written back only if update is called with this record.
                    ++index;

                    long createTime = cursor.getLong(cursor
                            .getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 84)));
                    String data = cursor.getString(cursor
                            .getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 45)));
                    String key = cursor.getString(cursor
                            .getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 216)));
                    long duration = cursor.getLong(cursor
                            .getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 220)));

                    int adType = cursor.getInt(cursor
                            .getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 205)));

                    String posId = cursor.getString(cursor
                            .getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 202)));

                    String name = cursor.getString(cursor
                            .getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 186)));

                    String content = cursor.getString(cursor
                            .getColumnIndexOrThrow(AltStringDecoder.decode(new byte[]{}, 135)));

                    int priority = cursor.getInt(cursor
                            .getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 253)));
                    int status = cursor.getInt(cursor
                            .getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 46)));

                    // The duration passed here is the stored row id, which update and delete later
                    // use to find this row.
                    AdRecord ad = new AdRecord(data, key, duration, adType, index, createTime);
                    ad.setSlotId(posId);
                    ad.setName(name);
                    ad.setContent(content);
                    ad.setPriority(priority);
                    ad.setStatus(status);
                    list.add(ad);
                }
            } else {
                // Logged when the query returned no cursor; an empty list is still returned.
                LogUtil.error(AltStringDecoder.decode(new byte[]{}, 175),
                        StringDecoder.decode(new byte[]{}, 39));
            }
        } catch (Exception e) {
            // Ordinary failures are logged and not rethrown, so the method falls through to the
            // common cleanup below and returns whatever rows were read.
            LogUtil.error(AltStringDecoder.decode(new byte[]{}, 236),
                    StringDecoder.decode(new byte[]{}, 127), e);
        } catch (Throwable t) {
            // Errors that are not Exceptions get the same cleanup as the normal path before being
            // rethrown, so the cursor is closed and the reference count is released on every path
            // out.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(AltStringDecoder.decode(new byte[]{}, 126),
                            AltStringDecoder.decode(new byte[]{}, 43), e);
                }
            }
            releaseDatabase();
            throw t;
        }
        // Runs after success and after a caught Exception, so releaseDatabase is called exactly
        // once for each openDatabase call in this method.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 206),
                        AltStringDecoder.decode(new byte[]{}, 83), e);
            }
        }

        releaseDatabase();

        LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 13),
                AltStringDecoder.decode(new byte[]{}, 145) + list.size());

        // The list is never null, but it can be empty after an error.
        return list;
    }

    /**
     * 插入数据
     * @param ad 要插入的数据
     */
    public void insert(final AdRecord ad) {
        // Without init there is no thread to run the insert on, and the record is dropped without
        // any log.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                SQLiteDatabase db = null;
                LogUtil.info(StringDecoder.decode(new byte[]{}, 144),
                        StringDecoder.decode(new byte[]{}, 59) + System.currentTimeMillis());
                // The null check happens on the background thread after the first log line, so a
                // null record is logged and then ignored.
                if (ad == null) {
                    return;
                }
                try {
                    LogUtil.info(StringDecoder.decode(new byte[]{}, 253),
                            AltStringDecoder.decode(new byte[]{}, 4) + ad.getData()
                                    + StringDecoder.decode(new byte[]{}, 47) + ad.getKey()
                                    + StringDecoder.decode(new byte[]{}, 73) + ad.getContent());
                    db = openDatabase();
                    // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
                    long duration = db.insert(
                            StringDecoder.decode(new byte[]{}, 51), null, buildValues(ad));
                    // The row id is stored in duration, so a record passed to update or delete
                    // must be the same object that went through insert, or a record read back by
                    // queryAll.
                    ad.setDuration(duration);
                    LogUtil.info(AltStringDecoder.decode(new byte[]{}, 108),
                            StringDecoder.decode(new byte[]{}, 234) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(AltStringDecoder.decode(new byte[]{}, 151),
                            StringDecoder.decode(new byte[]{}, 47) + e);
                } finally {
                    // The reference count is released whether the insert succeeded or threw.
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 更新数据，索引字段
     * @param ad 数据
     */
    public void update(final AdRecord ad) {
        // Without init the update is dropped, like insert.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                SQLiteDatabase db = null;
                if (ad == null) {
                    return;
                }
                try {
                    LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 6),
                            AltStringDecoder.decode(new byte[]{}, 101) + ad.getData()
                                    + StringDecoder.decode(new byte[]{}, 214) + ad.getKey()
                                    + AltStringDecoder.decode(new byte[]{}, 86) + ad.getDuration()
                                    + StringDecoder.decode(new byte[]{}, 79) + ad.getIndex());
                    db = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only the index is written, so the other fields of the record are left
                    // unchanged in the row.
                    values.put(StringDecoder.decode(new byte[]{}, 32), ad.getIndex());
                    // The where clause matches the row whose id equals the record's duration,
                    // which is joined into the SQL text directly.
                    int result = db.update(AltStringDecoder.decode(new byte[]{}, 214), values,
                            StringDecoder.decode(new byte[]{}, 239) + ad.getDuration(), null);
                    // Success means at least one row matched the row id.
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 62),
                            StringDecoder.decode(new byte[]{}, 251) + ad.getDuration()
                                    + StringDecoder.decode(new byte[]{}, 177) + (result > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 34),
                            StringDecoder.decode(new byte[]{}, 103) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 删除数据
     * @param ad 删除的数据
     */
    public void delete(final AdRecord ad) {
        // Without init the delete is dropped, like the other writes.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                SQLiteDatabase db = null;
                if (ad == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 16),
                            AltStringDecoder.decode(new byte[]{}, 120) + ad.getData()
                                    + AltStringDecoder.decode(new byte[]{}, 3) + ad.getKey()
                                    + StringDecoder.decode(new byte[]{}, 31) + ad.getDuration()
                                    + StringDecoder.decode(new byte[]{}, 40) + ad.getIndex());
                    db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 108), 2);
                    // Removes the rows matching the record's duration, which holds the row id from
                    // insert.
                    int result = db.delete(StringDecoder.decode(new byte[]{}, 58),
                            StringDecoder.decode(new byte[]{}, 31) + ad.getDuration(), null);
                    LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 226),
                            AltStringDecoder.decode(new byte[]{}, 116) + ad.getDuration()
                                    + AltStringDecoder.decode(new byte[]{}, 123) + (result > 0));
                } catch (Exception e) {
                    LogUtil.error(AltStringDecoder.decode(new byte[]{}, 123),
                            AltStringDecoder.decode(new byte[]{}, 152) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Does not include the row id, which the database assigns and insert then stores into the
     * record's duration.
     */
    private ContentValues buildValues(AdRecord ad) {
        ContentValues values = new ContentValues();
        values.put(AltStringDecoder.decode(new byte[]{}, 149), ad.getData());
        values.put(StringDecoder.decode(new byte[]{}, 251), ad.getLoadType());
        values.put(StringDecoder.decode(new byte[]{}, 39), ad.getCreateTime());
        values.put(AltStringDecoder.decode(new byte[]{}, 224), ad.getIndex());
        values.put(StringDecoder.decode(new byte[]{}, 170), ad.getKey());
        values.put(AltStringDecoder.decode(new byte[]{}, 190), ad.getSlotId());
        values.put(StringDecoder.decode(new byte[]{}, 220), ad.getName());

        values.put(StringDecoder.decode(new byte[]{}, 104), ad.getPriority());
        values.put(AltStringDecoder.decode(new byte[]{}, 133), ad.getStatus());
        // Empty or null content is left out of the values, so the column keeps whatever value the
        // table gives it by default instead of storing an empty string.
        if (!TextUtils.isEmpty(ad.getContent())) {
            values.put(AltStringDecoder.decode(new byte[]{}, 210), ad.getContent());
        }

        return values;
    }

    /**
     * Builds the selection from three fixed parts and requests all columns, because a null
     * projection returns every column of the table.
     */
    private Cursor queryCursor(SQLiteDatabase db) {
        String selection = new StringBuffer().append(StringDecoder.decode(new byte[]{}, 242))
                .append(StringDecoder.decode(new byte[]{}, 116))
                .append(AltStringDecoder.decode(new byte[]{}, 48)).toString();
        Cursor cursor = db.query(StringDecoder.decode(new byte[]{}, 140), null, selection,
                null, null, null, null);
        return cursor;
    }

    /**
     * Synchronized on the instance, so the caller's thread and the background thread cannot both
     * see a count of 1 and open the database twice.
     */
    private synchronized SQLiteDatabase openDatabase() {
        // Returns without counting, which matches releaseDatabase also returning early when helper
        // is null.
        if (helper == null) {
            LogUtil.info(AltStringDecoder.decode(new byte[]{}, 233),
                    AltStringDecoder.decode(new byte[]{}, 142));
            return null;
        }
        // Only the first user opens the connection, and later users get the same shared object. If
        // getWritableDatabase throws, the count has already gone up, and the caller's
        // releaseDatabase brings it back down through the null-database branch below.
        if (refCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Must be called once for each openDatabase call, including after failures, or the count never
     * reaches 0 and the connection stays open.
     */
    private synchronized void releaseDatabase() {
        if (helper == null) {
            LogUtil.info(AltStringDecoder.decode(new byte[]{}, 232),
                    StringDecoder.decode(new byte[]{}, 47));
            return;
        }

        // Reached when opening failed and left database null; the count is still decremented so it
        // stays in step with openDatabase.
        if (database == null) {
            refCount.decrementAndGet();
            LogUtil.info(StringDecoder.decode(new byte[]{}, 244),
                    AltStringDecoder.decode(new byte[]{}, 167));
            return;
        }

        try {
            // Only the last user closes the connection and clears the field, so the next
            // openDatabase call reopens it. Exceptions from close are ignored, and the count still
            // drops.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {

        }
    }
}
