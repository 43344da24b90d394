/*
 * open checks its arguments, replays the journal into an access-ordered map of entries and a
 * running byte total, then compacts the journal and keeps it open for appending. Writes go through
 * an Editor onto key.index.tmp files. commit renames them onto key.index, records their lengths in
 * a CLEAN line and evicts least recently used keys beyond maxSize, while abort deletes the tmp
 * files. get hands out a Snapshot of streams open on the committed files, and remove deletes those
 * files and appends a REMOVE line. The map, the total and the journal writer are guarded by the
 * cache's monitor.
 */
package com.vivo.mobilead.cache3;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A disk cache of limited size: each key holds valueCount files in one directory, the least
 * recently used keys go first once the files pass maxSize. A journal in the directory lists the
 * complete entries ("CLEAN key length...") and the removed ones ("REMOVE key"), so the cache
 * survives restarts; a journal of another app version or value count starts the cache afresh.
 */
public final class Session implements Closeable {
    private static final String JOURNAL = "journal";
    private static final String MAGIC = "cache3.Session";
    private static final String CLEAN = "CLEAN";
    private static final String REMOVE = "REMOVE";

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * The true flag makes the map access-ordered: get and put move a key to the end, so iteration
     * starts at the least recently used key, which trimToSize evicts first.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Sum of all mapped entries' lengths, kept current by readJournal, get, remove and
     * completeEdit, and compared with maxSize when trimming.
     */
    private long size;
    /**
     * Append writer on the journal; null after close, which edit checks before handing out an
     * editor.
     */
    private Writer journal;

    private Session(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static Session open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot make " + directory);
        }
        Session session = new Session(directory, appVersion, valueCount, maxSize);
        // Reading first loads the entries that survive; the rewrite then leaves one CLEAN line per
        // entry and drops REMOVE lines and lines of entries whose files were missing.
        session.readJournal();
        session.rewriteJournal();
        return session;
    }

    /** Closes a snapshot, if there is one. */
    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private void readJournal() {
        File file = new File(directory, JOURNAL);
        // With no journal the cache starts empty.
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String header = reader.readLine();
            // With appVersion 3 and valueCount 2 the first line must read "cache3.Session 3 2";
            // anything else deletes every file in the directory and starts empty.
            if (!(MAGIC + " " + appVersion + " " + valueCount).equals(header)) {
                deleteContents();
                return;
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                // Lines are replayed in order, so a later REMOVE undoes an earlier CLEAN and a
                // later CLEAN replaces an earlier one; lines of any other shape are skipped.
                if (parts.length == 2 && REMOVE.equals(parts[0])) {
                    entries.remove(parts[1]);
                } else if (parts.length == 2 + valueCount && CLEAN.equals(parts[0])) {
                    Entry entry = new Entry(parts[1]);
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                    entries.put(entry.key, entry);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // An unreadable journal or a length that is not a number discards all entries and all
            // files.
            entries.clear();
            deleteContents();
        }
        // An entry counts only if all its value files exist; otherwise its files are deleted and
        // it leaves the map.
        for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                complete &= entry.cleanFile(i).exists();
            }
            if (complete) {
                size += entry.total();
            } else {
                entry.delete();
                it.remove();
            }
        }
    }

    private void deleteContents() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private synchronized void rewriteJournal() throws IOException {
        if (journal != null) {
            journal.close();
        }
        // The new journal is written whole to journal.tmp and then renamed onto journal, so an
        // interrupted write leaves the earlier journal as it was.
        File tmp = new File(directory, JOURNAL + ".tmp");
        try (Writer writer = new BufferedWriter(new FileWriter(tmp))) {
            writer.write(MAGIC + " " + appVersion + " " + valueCount + "\n");
            for (Entry entry : entries.values()) {
                writer.write(entry.cleanLine());
            }
        }
        File file = new File(directory, JOURNAL);
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write the journal");
        }
        // Later REMOVE and CLEAN lines are appended to the rewritten file.
        journal = new BufferedWriter(new FileWriter(file, true));
    }

    private static void checkKey(String key) {
        // Keys become file names and journal tokens: a space would split a journal line, a newline
        // would end it and a slash would reach into another directory.
        if (key == null || key.isEmpty() || key.contains(" ") || key.contains("\n") || key.contains("/")) {
            throw new IllegalArgumentException("bad cache key: " + key);
        }
    }

    /** The complete entry of the key, or null. Its streams read the files as they were when it was taken. */
    public synchronized Snapshot get(String key) throws IOException {
        checkKey(key);
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        // A writer may have flushed its stream after the commit: the files tell the true lengths.
        for (int i = 0; i < valueCount; i++) {
            long length = entry.cleanFile(i).length();
            // size follows the difference: recorded 10, file now 15, size grows by 5.
            size += length - entry.lengths[i];
            entry.lengths[i] = length;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException e) {
            // If a file vanished since its commit, the streams already opened are closed and the
            // caller sees a miss.
            for (InputStream in : ins) {
                if (in != null) {
                    in.close();
                }
            }
            return null;
        }
        // The snapshot gets its own copy of the lengths, so later commits of the key leave them
        // unchanged.
        return new Snapshot(ins, entry.lengths.clone());
    }

    /** The file that holds the value at index of the key's entry (it may not exist). */
    public File getFile(String key, int index) {
        checkKey(key);
        // Same key.index naming as the committed files, but reading through it bypasses the
        // journal and the access order.
        return new File(directory, key + "." + index);
    }

    /** An editor for the key, or null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        checkKey(key);
        if (journal == null) {
            throw new IllegalStateException("cache is closed");
        }
        Entry entry = entries.get(key);
        if (entry == null) {
            // A new key's entry stays out of the map until its commit, so get and remove don't see
            // it meanwhile.
            entry = new Entry(key);
        } else if (entry.editing) {
            return null;
        }
        // The flag blocks a second editor, removal and eviction of the key until commit or abort
        // clears it.
        entry.editing = true;
        return new Editor(entry);
    }

    public synchronized boolean remove(String key) throws IOException {
        checkKey(key);
        Entry entry = entries.get(key);
        // An entry under edit can't be removed; the answer is then false, as for a missing key.
        if (entry == null || entry.editing) {
            return false;
        }
        entries.remove(key);
        size -= entry.total();
        entry.delete();
        // The REMOVE line is buffered until the next flush, commit or close.
        journal.write(REMOVE + " " + key + "\n");
        return true;
    }

    public synchronized void flush() throws IOException {
        if (journal != null) {
            trimToSize();
            journal.flush();
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (journal != null) {
            trimToSize();
            journal.close();
            journal = null;
        }
    }

    public synchronized long size() {
        return size;
    }

    private void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        ArrayList<String> evict = new ArrayList<>();
        // Evictions are chosen first and done afterwards, since removing while iterating would
        // change the map under its iterator. Example: maxSize 100, size 130, oldest entries 20 and
        // 15: 130-20 is 110, still over, 110-15 is 95, so both go.
        long left = size;
        while (left > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            // Entries under edit are skipped, so the cache can stay above maxSize while they are
            // open.
            if (!entry.editing) {
                evict.add(entry.key);
                left -= entry.total();
            }
        }
        for (String key : evict) {
            remove(key);
        }
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // Cleared first so the key can be edited again however the edit ends, even if the commit
        // throws.
        entry.editing = false;
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                // A commit where some index was never opened for writing turns into an abort.
                if (!entry.dirtyFile(i).exists()) {
                    success = false;
                }
            }
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                // Abort drops only the tmp files; committed files of the key stay as they were.
                entry.dirtyFile(i).delete();
            }
            return;
        }
        // For a replaced entry, old is the total of its previous lengths, read before they are
        // overwritten; a new key counts from 0. Example: old 30, new files 12 and 8, size changes
        // by -10.
        long old = entries.containsKey(entry.key) ? entry.total() : 0;
        for (int i = 0; i < valueCount; i++) {
            File clean = entry.cleanFile(i);
            // The committed file is deleted first, since File.renameTo may fail when the target
            // exists.
            clean.delete();
            if (!entry.dirtyFile(i).renameTo(clean)) {
                throw new IOException("cannot commit " + clean);
            }
            entry.lengths[i] = clean.length();
        }
        entries.put(entry.key, entry);
        size += entry.total() - old;
        // This CLEAN line supersedes earlier lines of the key on the next read.
        journal.write(entry.cleanLine());
        // Trimming may append REMOVE lines, even for this key when its files alone exceed maxSize;
        // the flush then writes them together with the CLEAN line.
        trimToSize();
        journal.flush();
    }

    private final class Entry {
        final String key;
        /**
         * One length per value, sized by the cache's valueCount.
         */
        final long[] lengths = new long[valueCount];
        boolean editing;

        Entry(String key) {
            this.key = key;
        }

        File cleanFile(int i) {
            // Key k, index 1: the committed file is k.1 and the one being written is k.1.tmp.
            return new File(directory, key + "." + i);
        }

        File dirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }

        long total() {
            long sum = 0;
            for (long length : lengths) {
                sum += length;
            }
            return sum;
        }

        void delete() {
            for (int i = 0; i < valueCount; i++) {
                cleanFile(i).delete();
            }
        }

        String cleanLine() {
            StringBuilder sb = new StringBuilder(CLEAN).append(' ').append(key);
            for (long length : lengths) {
                sb.append(' ').append(length);
            }
            return sb.append('\n').toString();
        }
    }

    /** Writes the values of one entry; commit makes them the entry, abort drops them. */
    public final class Editor {
        private final Entry entry;
        private boolean done;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call truncates the tmp file; a commit needs every index to have been opened
            // here at least once.
            return new FileOutputStream(entry.dirtyFile(index));
        }

        public void commit() throws IOException {
            // done makes the first of commit and abort final; later calls do nothing.
            if (!done) {
                done = true;
                completeEdit(this, true);
            }
        }

        public void abort() throws IOException {
            if (!done) {
                done = true;
                completeEdit(this, false);
            }
        }
    }

    /** The values of one entry as they were when it was read. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            // Each stream is read once; reading an index again gives only what is left.
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                try {
                    // Errors are ignored so that one failing stream doesn't leave the others open.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
