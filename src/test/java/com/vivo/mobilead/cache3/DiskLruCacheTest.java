/*
 * Exercises DiskLruCache through its editor and snapshot API. put writes and commits value 0 of a
 * key, and read returns that value as UTF-8 text or null. One test closes and reopens the cache in
 * the same folder to see which entries the journal brings back. The other checks eviction by
 * recency once the size limit is passed.
 */
package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskLruCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void put(DiskLruCache cache, String key, String value) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(value.getBytes("UTF-8"));
        }
        editor.commit();
    }

    private static String read(DiskLruCache cache, String key) throws Exception {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            return null;
        }
        try (InputStream in = snapshot.getInputStream(0)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void theJournalBringsBackCommittedEntriesOnlyAfterReopening() throws Exception {
        File dir = folder.newFolder();
        // App version 1, one value per entry, at most 1024 bytes.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 1024);
        put(cache, "kept", "abc");
        put(cache, "dropped", "xyz");
        cache.remove("dropped");
        DiskLruCache.Editor aborted = cache.edit("aborted");
        try (OutputStream out = aborted.newOutputStream(0)) {
            out.write(1);
        }
        aborted.abort();
        DiskLruCache.Editor unfinished = cache.edit("unfinished");
        // This editor is opened and written to, but it is neither committed nor aborted before
        // close.
        unfinished.newOutputStream(0).close();
        cache.close();

        DiskLruCache reopened = DiskLruCache.open(dir, 1, 1, 1024);
        assertEquals("abc", read(reopened, "kept"));
        // size() counts only the three bytes of "abc"; the removed, aborted and unfinished entries
        // add nothing.
        assertEquals(3, reopened.size());
        assertNull(reopened.get("dropped"));
        assertNull(reopened.get("aborted"));
        assertNull(reopened.get("unfinished"));
        assertNotNull(reopened.getFile("kept", 0));
        // a journal written by another app version is not trusted: the cache starts empty
        reopened.close();
        assertNull(DiskLruCache.open(dir, 2, 1, 1024).get("kept"));
    }

    @Test
    public void theLeastRecentlyUsedEntryGoesWhenTheCacheGrowsTooBig() throws Exception {
        DiskLruCache cache = DiskLruCache.open(folder.newFolder(), 1, 1, 10);
        put(cache, "a", "1234");
        put(cache, "b", "1234");
        // Reading a makes it more recent than b. Adding c then brings the total to 4 + 4 + 4 = 12
        // bytes, over the limit of 10, so b is evicted and 8 bytes remain.
        read(cache, "a");
        put(cache, "c", "1234");

        assertEquals("1234", read(cache, "a"));
        assertNull(read(cache, "b"));
        assertEquals("1234", read(cache, "c"));
        assertEquals(8, cache.size());
    }
}
