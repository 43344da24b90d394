/*
 * Reads and writes values through content providers reached with the context's ContentResolver,
 * picking the target Uri from an integer type code. insertValues handles type codes 6 and 7 and
 * queryValue handles 0 through 5. Some Uris get the password argument appended, while others are
 * fixed. Both methods turn an unknown type or any exception into a failure result (false or null)
 * instead of throwing, so callers only check the return value.
 */
package com.vivo.mobilead.cache2;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentProviderHelper {
    /**
     * Stored as given and used for every provider call; a null context makes each call fail inside
     * the try and return false or null.
     */
    private Context context;

    public ContentProviderHelper(Context context) {
        this.context = context;
    }

    //插入数据库
    public boolean insertValues(int type, String password, ContentValues[] contentValues) {
        boolean success = false;

        // Stays null for any type other than 6 or 7, which ends the method with false before any
        // provider is touched.
        Uri uri = null;
        switch (type) {
            case 6: {
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 218) + password);
                break;
            }
            case 7: {
                uri = Uri.parse(Base64CipherKt.decode(new byte[]{}, 137) + password);
                break;
            }
        }

        if (uri == null) {
            return false;
        }

        try {
            //外界的进程通过ContentResolver接口可以访问又一个ContentProvider提供的数据，
            //前提是ContentProvider是对外可公开访问的，并且有read和wirte对于的权限
            int reslut = context.getContentResolver().bulkInsert(uri, contentValues);
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 90), Base64CipherKt.decode(new byte[]{}, 43) + reslut);
            // bulkInsert returns the number of rows inserted, so success means any non-zero count;
            // an empty array or a provider that inserts nothing gives false.
            success = reslut == 0 ? false : true;
        } catch (Exception e) {
            // Any exception while inserting is logged and reported as false rather than propagated
            // to the caller.
            DebugLog.logError(Base64CipherKt.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 222));
            success = false;
        }

        return success;
    }

    //查询数据库
    public String queryValue(int type, String password) {
        String value = null;

        // Types 0, 3 and 5 use a fixed Uri and ignore password, while 1, 2 and 4 append it; any
        // other type leaves uri null and the method returns null.
        Uri uri = null;
        switch (type) {
            case 0: {
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 51));
                break;
            }
            case 1: {
                uri = Uri.parse(Base64CipherKt.decode(new byte[]{}, 18) + password);
                break;
            }
            case 2: {
                uri = Uri.parse(Base64CipherKt.decode(new byte[]{}, 95) + password);
                break;
            }
            case 3: {
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 139));
                break;
            }
            case 4: {
                uri = Uri.parse(Base64CipherKt.decode(new byte[]{}, 244) + password);
                break;
            }
            case 5: {
                uri = Uri.parse(Base64CipherKt.decode(new byte[]{}, 67));
                break;
            }
        }

        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            //特别需要注意的是ContentResolver是个抽象类，我们无法直接访问，
            //需要通过getContentResolver方法获取
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor is only logged, so value stays null and the caller cannot tell it
            // apart from an empty result.
            if (cursor != null) {
                // Only the first row is read; an empty cursor leaves value null.
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(Base64CipherKt.decode(new byte[]{}, 26)));
                }
            } else {
                DebugLog.logInfo( Base64CipherKt.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 15));
            }
        } catch (Exception e) {
            DebugLog.logError(Base64CipherKt.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 50));
            value = null;
        } finally {
            // Closing in finally releases the cursor on every path, including when reading the
            // column threw.
            if (cursor != null) {
                //关闭
                cursor.close();
            }
        }

        return value;
    }
}
