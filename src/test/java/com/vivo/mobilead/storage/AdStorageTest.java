package com.vivo.mobilead.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache4.CacheDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.crypto.base64.Base64CipherKt;

/**
 * The ad records' and cache times' SQL are protected strings (placeholders here), so their tables
 * are never created: these tests follow each store, read and delete to the error path it ends in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdStorageTest {

    private static void waitForStore(AdRecord record) throws InterruptedException {
        for (int i = 0; i < 250 && record.getDuration() == 0; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void adRecordsOpenTheirDatabaseAndEveryStoreReadAndDeleteEndsInItsErrorPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.init(context);

        AdRecord first = new AdRecord("{\"ad\":1}", "key1", 1000L, 1, 0, 0L);
        first.setContent("content");
        manager.insert(first);
        waitForStore(first);
        // the database file is made under the helper's name, its table's SQL fails: insert's row id -1
        assertTrue(context.getDatabasePath(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 147)).exists());
        assertEquals(-1L, first.getDuration());

        assertTrue(manager.queryAll().isEmpty());
        manager.update(first);
        manager.delete(first);
        manager.insert(null);

        // the worker thread outlives the failed update and delete: a later store still runs
        AdRecord second = new AdRecord("{\"ad\":2}", "key2", 2000L, 1, 0, 0L);
        manager.insert(second);
        waitForStore(second);
        assertEquals(-1L, second.getDuration());
    }

    @Test
    public void aFailedOpenOfTheAdRecordsDatabaseIsRetriedByTheNextStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.init(context);
        File path = context.getDatabasePath(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 147));
        // a directory where the database file belongs: the open throws, the read catches it
        assertTrue(path.mkdirs());
        assertTrue(manager.queryAll().isEmpty());
        assertTrue(path.delete());

        AdRecord record = new AdRecord("{\"ad\":3}", "key3", 3000L, 1, 0, 0L);
        manager.insert(record);
        waitForStore(record);
        assertEquals("the database was opened again: the insert ran", -1L, record.getDuration());
    }

    @Test
    public void cacheTimesReadAndRefreshNothingAndAStoreThrowsToItsCaller() {
        CacheDbHelper helper = new CacheDbHelper(RuntimeEnvironment.getApplication());
        CacheEntry entry = new CacheEntry("page", 1000L, "value", 2000L);
        try {
            // opening runs onCreate's SQL: the read catches its failure
            assertNull(helper.queryRecord("page"));
            // no entry is found, so a new one is to be inserted; the open fails and is caught
            assertNull(helper.refreshTime("page", 3000L));
            try {
                helper.saveRecord("page", entry);
                fail("saveRecord catches nothing");
            } catch (SQLiteException expected) {
            }
            assertEquals(2000L, entry.time);
        } finally {
            helper.closeDatabase();
        }
    }

    @Test
    public void refreshingTheTimeOfAKeyWithNoRecordReturnsTheNewEntry() {
        // left without its protected table SQL the database opens, and insert catches its own failure
        CacheDbHelper helper = new CacheDbHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }
        };
        try {
            CacheEntry entry = helper.refreshTime("page", 3000L);
            assertEquals("page", entry.key);
            assertEquals(3000L, entry.time);
        } finally {
            helper.closeDatabase();
        }
    }
}
