/*
 * Tests a URL-keyed cache singleton and the journaled Session store beneath it. The PageCache
 * tests call initCaches on the application, write through putInMainCache, and read back bytes, a
 * file or a page. The Session tests open a directory with an app version and a size bound, and
 * write entries through an Editor whose newOutputStream and commit publish a value. They then
 * reopen the directory to check what the journal kept. The TemporaryFolder rule gives each Session
 * test its own directory, which is deleted afterwards.
 */
package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storesAndReadsFilesByUrl() {
        PageCache cache = PageCache.getInstance();
        cache.initCaches(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/ad/picture.png";
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7, 8};

        assertFalse(cache.containsMainCache(url));
        assertTrue(cache.putInMainCache(url, new ByteArrayInputStream(bytes)));

        assertTrue(cache.containsMainCache(url));
        assertArrayEquals(bytes, cache.readBytes(url));
        File file = cache.getFile(url);
        assertTrue(file.exists());
        assertEquals(bytes.length, file.length());
        assertFalse("an empty url is never cached", cache.containsMainCache(""));
    }

    @Test
    public void readsAnEmptyEntryAsNoBytes() throws Exception {
        final PageCache cache = PageCache.getInstance();
        cache.initCaches(RuntimeEnvironment.getApplication());
        final String url = "http://127.0.0.1/ad/empty.png";
        assertTrue(cache.putInMainCache(url, new ByteArrayInputStream(new byte[0])));

        final byte[][] read = new byte[1][];
        // The read runs on a daemon thread joined for at most 5 s, so a read that hangs on an
        // empty entry leaves read[0] null and fails the assertion instead of hanging the test run.
        Thread reader = new Thread(() -> read[0] = cache.readBytes(url));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertArrayEquals("the read ends", new byte[0], read[0]);
    }

    @Test
    public void sessionDropsLeastRecentlyUsedAndKeepsItsJournal() throws Exception {
        File dir = folder.newFolder("session");
        // The last argument is the size bound: 10 bytes.
        Session session = Session.open(dir, 1, 1, 10);
        put(session, "a", 6);
        put(session, "b", 3);
        // Reading a marks it as the most recently used entry; the returned value is closed at
        // once.
        session.get("a").close();
        // Adding c brings the size to 6+3+3=12, which is over 10, so b, the least recently used
        // entry, is dropped and 9 remains.
        put(session, "c", 3);

        assertNull("b was used least recently and the cache passed its size", session.get("b"));
        assertNotNull(session.get("a"));
        session.close();

        // Reopening rebuilds the entries from the journal: a with 6 bytes plus c with 3 gives 9.
        Session reopened = Session.open(dir, 1, 1, 10);
        assertEquals(6, reopened.get("a").getLength(0));
        assertEquals(9, reopened.size());
        reopened.close();

        // Version 2 differs from the version in the journal, so the stored entries are discarded.
        Session newVersion = Session.open(dir, 2, 1, 10);
        assertNull("another app version starts afresh", newVersion.get("a"));
    }

    @Test
    public void removeWhileEditingKeepsTheEntryAndItsSize() throws Exception {
        Session session = Session.open(folder.newFolder("editing"), 1, 1, 100);
        put(session, "a", 6);
        Session.Editor editor = session.edit("a");
        // An entry that is being edited cannot be removed, so remove returns false and the entry
        // stays.
        assertFalse(session.remove("a"));
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[4]);
        }
        editor.commit();
        // The commit replaces a's 6 bytes with 4, and the total size follows the new length.
        assertEquals(4, session.size());
        assertEquals(4, session.get("a").getLength(0));
    }

    @Test
    public void writeEntryCommitsAllItsBytes() throws Exception {
        Session session = Session.open(folder.newFolder("written"), 1, 1, 100);
        // writeEntry copies the whole stream into key k and commits it, so all 5 bytes count.
        assertTrue(PageCache.getInstance().writeEntry(session, "k", new ByteArrayInputStream(new byte[5])));
        assertEquals(5, session.size());
    }

    @Test
    public void loadAsyncOfAnEmptyKeyAnswersOnce() throws Exception {
        AtomicInteger answers = new AtomicInteger();
        PageCache.getInstance().loadAsync("", 1, (url, path) -> answers.incrementAndGet());
        // Waiting 500 ms gives any second, late answer time to arrive before the answers are
        // counted.
        Thread.sleep(500);
        assertEquals(1, answers.get());
    }

    /**
     * Writes length zero bytes as value 0 of key and commits it.
     */
    private static void put(Session session, String key, int length) throws Exception {
        Session.Editor editor = session.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[length]);
        }
        editor.commit();
    }
}
