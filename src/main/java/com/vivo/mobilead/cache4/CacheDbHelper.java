/*
 * Stores CacheEntry records in a SQLite table, one row per string key, holding a creation time, a
 * value and a last time. The helper opens its database at schema version 1, and onCreate runs one
 * statement to build the schema. saveRecord and refreshTime both call queryRecord first and then
 * either update the matching row or insert a new one. toContentValues turns an entry into a row
 * and toRecord turns a row back into an entry. closeDatabase releases the connection the helper
 * holds.
 */
package com.vivo.mobilead.cache4;

import app.crypto.strings.codec.impl.StringCipher;
import app.crypto.base64.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.ArgValidator;
import com.vivo.mobilead.cache.CacheEntry;

import java.util.Objects;

public class CacheDbHelper extends SQLiteOpenHelper implements CacheStore {
    private static final String[] COLUMNS = {};

    public CacheDbHelper(Context context) {
        // The context check can only run after this call because super must come first; a null
        // cursor factory gives default cursors, and onUpgrade is invoked only if the version 1
        // here is raised.
        super(context, StringCipher.decode(new byte[]{}, 219), null, 1);
        ArgValidator.checkNotNull(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Objects.requireNonNull(db);
        // Runs once, when the database file does not exist yet, so this is the only place the
        // schema is built.
        db.execSQL(StringDecoder.decode(new byte[]{}, 20));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 版本升级时可在此处添加数据迁移逻辑
    }

    @Override
    public void saveRecord(String key, CacheEntry entry) {
        ArgValidator.checkNotNull(key, entry);

        CacheEntry existing = queryRecord(key);
        if (existing != null) {
            // 已存在，使用原时间覆盖
            entry.time = existing.time;
            ContentValues values = toContentValues(entry);
            SQLiteDatabase database = getWritableDatabase();
            String[] args = {key};
            // The key is bound as a selection argument, so only rows with that key are updated.
            database.update(StringDecoder.decode(new byte[]{}, 235), values, StringDecoder.decode(new byte[]{}, 80), args);
        } else {
            // 不存在，插入新记录
            ContentValues values = toContentValues(entry);
            SQLiteDatabase database = getWritableDatabase();
            database.insert(StringDecoder.decode(new byte[]{}, 116), null, values);
        }
    }

    @Override
    public CacheEntry queryRecord(String key) {
        // A null key throws NullPointerException before the database is opened, and refreshTime
        // passes its key through here.
        Objects.requireNonNull(key);

        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = getReadableDatabase();
            String selection = StringDecoder.decode(new byte[]{}, 46);
            String[] selectionArgs = {key};
            cursor = database.query(
                    StringDecoder.decode(new byte[]{}, 142),
                    COLUMNS,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );
            // If several rows match, only the first is read; no row falls through to the null
            // return.
            if (cursor != null && cursor.moveToFirst()) {
                return toRecord(cursor);
            }
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 42) + e.getMessage();
        } finally {
            // Closes the cursor on every path, including the return at 78; the database stays open
            // until closeDatabase.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public CacheEntry refreshTime(String key, long newTime) {
        CacheEntry entry = queryRecord(key);
        try {
            if (entry == null) {
                // A missing key gets a new row with createTime 0 and an empty value:
                // refreshTime("k", 1000) inserts and returns ("k", 0, "", 1000).
                CacheEntry newEntry = new CacheEntry(key, 0L, "", newTime);
                ContentValues values = toContentValues(newEntry);
                SQLiteDatabase database = getWritableDatabase();
                database.insert(StringCipher.decode(new byte[]{}, 180), null, values);
                return newEntry;
            }

            // Updates the in-memory time before the write, so after a failed update the returned
            // entry still shows newTime.
            entry.time = newTime;
            ContentValues values = toContentValues(entry);
            SQLiteDatabase database = getWritableDatabase();
            String selection = StringDecoder.decode(new byte[]{}, 94);
            String[] args = {key};
            database.update(StringCipher.decode(new byte[]{}, 177), values, selection, args);
        } catch (Exception e) {
            e.getMessage();
        }
        // Null comes back only when the key was missing and the insert threw.
        return entry;
    }

    @Override
    public void closeDatabase() {
        // Later calls to getReadableDatabase or getWritableDatabase open the database again.
        close();
    }

    private ContentValues toContentValues(CacheEntry record) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, 47), record.key);
        values.put(StringCipher.decode(new byte[]{}, 236), record.createTime);
        values.put(StringCipher.decode(new byte[]{}, 45), record.value);
        values.put(StringDecoder.decode(new byte[]{}, 15), record.time);
        return values;
    }

    private CacheEntry toRecord(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor lacks, and
        // queryRecord catches it.
        int keyIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 142));
        int createTimeIndex = cursor.getColumnIndexOrThrow(StringCipher.decode(new byte[]{}, 247));
        int valueIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 4));
        int timeIndex = cursor.getColumnIndexOrThrow(StringCipher.decode(new byte[]{}, 119));

        String key = cursor.getString(keyIndex);
        long createTime = cursor.getLong(createTimeIndex);
        String value = cursor.getString(valueIndex);
        long time = cursor.getLong(timeIndex);

        return new CacheEntry(key, createTime, value, time);
    }
}
