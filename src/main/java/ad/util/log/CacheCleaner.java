/*
 * Empties the cache and external cache directories, plus the files, databases and shared_prefs
 * folders under the data directory. The top folders themselves are kept.
 */
package ad.util.log;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's own data: its caches, files, databases and preferences.
 */
public class CacheCleaner {

    public static void clearAll(Context context) {
        // The data directory is taken as the parent of the files directory.
        File dataDir = context.getFilesDir().getParentFile();
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (dataDir != null) {
            deleteContents(new File(dataDir, "files"));
            deleteContents(new File(dataDir, "databases"));
            deleteContents(new File(dataDir, "shared_prefs"));
        }
    }

    private static void deleteContents(File dir) {
        // A null directory, such as a missing external cache, or one that cannot be listed does
        // nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children go first, because File.delete does not remove a directory that still
                // has content.
                deleteContents(f);
            }
            f.delete();
        }
    }
}
