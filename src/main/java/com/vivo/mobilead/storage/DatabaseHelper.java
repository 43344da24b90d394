/*
 * Opens a SQLite database at version 4 by default and creates a single table on first open. On any
 * version change, up or down, it drops that table and recreates it, so stored rows are lost across
 * versions. The constructors chain down to the four-argument one, and the one-argument form uses
 * the application context and a built-in database name. Errors while creating or dropping are
 * caught and logged rather than thrown, so a failed statement leaves the database open without the
 * table.
 */
package com.vivo.mobilead.storage;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Taking the application context keeps the helper from holding on to a shorter-lived
        // context such as an Activity.
        this(context.getApplicationContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 147));
    }

    public DatabaseHelper(Context context, String name) {
        // SQLiteOpenHelper compares this version with the one stored in the file to choose between
        // onCreate, onUpgrade and onDowngrade. Changing it therefore wipes the table on existing
        // installs.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        try {
            createTable(db);
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 231) + e;
            LogUtil.e(StringDecoder.decode(new byte[]{}, 131), message);
        }
    }

    private void createTable(SQLiteDatabase db) {
        try {
            String createSql = buildCreateSql(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 26));
            db.execSQL(createSql);
        } catch (Exception e) {
            String message = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 8) + e.getMessage();
            LogUtil.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 202), message);
        }
    }

    /**
     * Puts the table name into a statement whose column definitions come entirely from constant
     * pieces, so only the table name varies.
     */
    private String buildCreateSql(String table) {
        return Base64CipherKt.decodeAndDecrypt(new byte[]{}, 10) + table + StringDecoder.decode(new byte[]{}, 92) + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 87) + StringDecoder.decode(new byte[]{}, 153) + StringDecoder.decode(new byte[]{}, 191) + StringDecoder.decode(new byte[]{}, 56) + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 36) + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 9) + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 27) + StringDecoder.decode(new byte[]{}, 141) + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 47) + StringDecoder.decode(new byte[]{}, 164) + StringDecoder.decode(new byte[]{}, 205) + StringDecoder.decode(new byte[]{}, 108) + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 241) + StringDecoder.decode(new byte[]{}, 22) + StringDecoder.decode(new byte[]{}, 182) + StringDecoder.decode(new byte[]{}, 107) + StringDecoder.decode(new byte[]{}, 85) + StringDecoder.decode(new byte[]{}, 75) + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 193) + StringDecoder.decode(new byte[]{}, 70) + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 205) + StringDecoder.decode(new byte[]{}, 78);
    }

    // Schema changes are handled by dropping and recreating the table
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // The drop runs first so that onCreate starts with no table.
            dropTable(db);
            onCreate(db);
        }
    }

    private void dropTable(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecoder.decode(new byte[]{}, 61)));
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 40) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 126), message);
        }
    }

    private String buildDropSql(String table) {
        return StringDecoder.decode(new byte[]{}, 53) + table;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this makes a lower version than the stored one reset the table, instead of
        // SQLiteOpenHelper's default behaviour of throwing an exception.
        if (newVersion < oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }
}
