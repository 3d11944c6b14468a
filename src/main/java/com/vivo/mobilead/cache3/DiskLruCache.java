/*
 * Keeps a journal file beside the value files and replays it on open to rebuild the in-memory
 * entry map, dropping entries left mid-edit and summing committed lengths into the size. Writers
 * get an Editor from edit, write value files under a .tmp name, and commit or abort through
 * completeEdit, which renames them into place, logs CLEAN or REMOVE and trims the cache. Readers
 * get a Snapshot of open streams from get. Map and size are guarded by the cache's lock, and open
 * must come first since it creates the journal writer.
 */
package com.vivo.mobilead.cache3;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A size-bounded cache of files in one folder. A journal records each entry as DIRTY while it is
 * written, CLEAN with its value lengths once committed, REMOVE when dropped and READ when used, so
 * the cache comes back after a restart; the least recently used entries go when it grows too big.
 */
public final class DiskLruCache implements Closeable {
    static final String JOURNAL = "journal";
    /**
     * The journal starts with this line, then the app version, the value count and a blank line;
     * readJournal rejects any other header.
     */
    static final String MAGIC = "disk.lru.cache";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final File directory;
    private final File journalFile;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the committed value lengths of the entries in the map; trimToSize evicts while it
     * exceeds maxSize.
     */
    private long size;
    private Writer journalWriter;
    /**
     * Access order: each lookup moves an entry to the end, so the first key is the least recently
     * used and is the one trimToSize evicts first.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, JOURNAL);
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        // An existing journal is replayed and then opened for appending, so its history is kept.
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.journalWriter = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(cache.journalFile, true), StandardCharsets.US_ASCII));
                return cache;
            } catch (IOException corrupt) {
                // A journal that cannot be read (bad header, malformed line or I/O error) discards
                // the whole cache: every file directly in the directory is deleted and map and
                // size are reset before a fresh journal is written below.
                cache.close();
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                cache.entries.clear();
                cache.size = 0;
            }
        }
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    /** Closes a snapshot, if any. */
    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(journalFile), StandardCharsets.US_ASCII))) {
            // All four header lines must match exactly, so a cache opened with another appVersion
            // or valueCount starts empty.
            if (!MAGIC.equals(reader.readLine()) || !String.valueOf(appVersion).equals(reader.readLine())
                    || !String.valueOf(valueCount).equals(reader.readLine()) || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            String line;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
            }
        }
        Iterator<Entry> it = entries.values().iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            // An entry whose last DIRTY had no later CLEAN was mid-edit when the journal ended,
            // and one never marked CLEAN has no committed values; both lose their files and leave
            // the map.
            if (entry.editor != null || !entry.readable) {
                for (int i = 0; i < valueCount; i++) {
                    entry.getCleanFile(i).delete();
                    entry.getDirtyFile(i).delete();
                }
                it.remove();
            } else {
                for (long length : entry.lengths) {
                    size += length;
                }
            }
        }
    }

    private void readJournalLine(String line) throws IOException {
        // With valueCount 2, a committed line reads CLEAN key 10 20, which splits into four parts.
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        // REMOVE forgets the key; any later line for it starts a fresh entry.
        if (REMOVE.equals(parts[0]) && parts.length == 2) {
            entries.remove(key);
            return;
        }
        // The lookup also moves the key to the end of the access order, which is how READ lines
        // restore recency.
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        }
        // Only the exact part count is accepted; CLEAN also clears a pending editor, closing the
        // edit an earlier DIRTY opened.
        if (CLEAN.equals(parts[0]) && parts.length == 2 + valueCount) {
            entry.readable = true;
            entry.editor = null;
            try {
                for (int i = 0; i < valueCount; i++) {
                    entry.lengths[i] = Long.parseLong(parts[2 + i]);
                }
            } catch (NumberFormatException e) {
                throw new IOException("unexpected journal line: " + line);
            }
        } else if (DIRTY.equals(parts[0]) && parts.length == 2) {
            entry.editor = new Editor(entry);
        } else if (!READ.equals(parts[0]) || parts.length != 2) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        // Writing to a temp file and renaming it over the journal means a failure mid-write leaves
        // the old journal whole.
        File tmp = new File(directory, JOURNAL + ".tmp");
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.US_ASCII))) {
            writer.write(MAGIC + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : entries.values()) {
                // An entry still being edited is written as DIRTY so a reopen discards it; the
                // others carry their lengths.
                writer.write(entry.editor != null ? DIRTY + " " + entry.key + "\n" : CLEAN + " " + entry.key + entry.getLengths() + "\n");
            }
        }
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("cannot write " + journalFile);
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), StandardCharsets.US_ASCII));
    }

    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (FileNotFoundException e) {
            // If any value file is missing, the streams already opened are closed (null slots are
            // skipped) and the entry is reported absent.
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        // The READ line stays in the writer's buffer until flush or a later edit flushes it.
        journalWriter.append(READ + " " + key + "\n");
        // The snapshot copies the lengths, so a later commit does not change what it reports.
        return new Snapshot(ins, entry.lengths);
    }

    /** The file holding value {@code index} of a committed entry, or null. */
    public synchronized File getFile(String key, int index) {
        Entry entry = entries.get(key);
        return entry == null || !entry.readable ? null : entry.getCleanFile(index);
    }

    public synchronized Editor edit(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.editor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.editor = editor;
        // DIRTY is flushed at once so a reopen after a crash sees this key was mid-edit.
        journalWriter.write(DIRTY + " " + key + "\n");
        journalWriter.flush();
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success && dirty.exists()) {
                File clean = entry.getCleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                // Size moves by the difference: replacing a 100-byte value with a 150-byte one
                // takes a size of 1000 to 1050.
                size = size - entry.lengths[i] + clean.length();
                entry.lengths[i] = clean.length();
            } else {
                dirty.delete();
                // Once one value fails, every later value in this loop counts as failed too and
                // its temp file is deleted, though earlier values were already renamed into place.
                success = false;
            }
        }
        entry.editor = null;
        // An entry committed before keeps its values when this edit fails; a new entry whose first
        // edit fails is removed along with its files.
        if (entry.readable || success) {
            entry.readable = true;
            journalWriter.write(CLEAN + " " + entry.key + entry.getLengths() + "\n");
        } else {
            for (int i = 0; i < valueCount; i++) {
                entry.getCleanFile(i).delete();
                size -= entry.lengths[i];
                entry.lengths[i] = 0;
            }
            entries.remove(entry.key);
            journalWriter.write(REMOVE + " " + entry.key + "\n");
        }
        journalWriter.flush();
        // A commit can push size past maxSize, so the least recently used entries are evicted
        // here.
        trimToSize();
    }

    public synchronized boolean remove(String key) throws IOException {
        Entry entry = entries.get(key);
        // An entry under edit cannot be removed; the caller gets false.
        if (entry == null || entry.editor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            // Size drops by the recorded lengths even when the file was already gone.
            size -= entry.lengths[i];
        }
        entries.remove(key);
        journalWriter.append(REMOVE + " " + key + "\n");
        return true;
    }

    private void trimToSize() throws IOException {
        while (size > maxSize && !entries.isEmpty()) {
            // The first key in access order is the least recently used.
            remove(entries.keySet().iterator().next());
        }
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void flush() throws IOException {
        trimToSize();
        journalWriter.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
            journalWriter = null;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The committed values of one entry, open for reading. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths.clone();
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes the values of one entry; they show only after {@link #commit()}. */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call opens a stream that truncates the value's temp file; nothing reaches the
            // clean file until commit.
            return new FileOutputStream(entry.getDirtyFile(index));
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        private final String key;
        private final long[] lengths;
        private boolean readable;
        private Editor editor;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        /**
         * Each length gets a leading space, so lengths 10 and 20 give " 10 20", which is appended
         * straight after the key.
         */
        private String getLengths() {
            StringBuilder result = new StringBuilder();
            for (long length : lengths) {
                result.append(' ').append(length);
            }
            return result.toString();
        }

        private File getCleanFile(int i) {
            // Value i of key k lives in file k.i, and in k.i.tmp while being written.
            return new File(directory, key + "." + i);
        }

        private File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
