/*
 * Extracts a zip stream into a directory, builds missing directory chains, and deletes file trees
 * either directly or on a background pool. unzip builds each entry's target from the directory
 * path and rejects any entry whose canonical path leaves the directory's canonical path. It
 * creates parent directories through createFile and makeDirs, and copies data through one shared
 * buffer. Any exception during extraction is logged and reported as false, and the streams are
 * closed in the finally block. deleteInBackground lets only one deletion run at a time by locking
 * the class object.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.ThreadUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class FileUtils2 {
    /**
     * Swallows every Throwable from close, unlike IoUtils.closeQuietly, which rethrows runtime
     * exceptions.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Returns true only once the zip stream has no more entries and every entry was written.
     * Returns false at the first rejected entry or on any exception, and files already extracted
     * stay in place. Once the zip stream exists, closing it in the finally block also closes the
     * input stream.
     */
    public static boolean unzip(String path, InputStream inputStream) {
        File targetDir = new File(path);
        OutputStream fileOutputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            if (!targetDir.exists()) {
                makeDirs(targetDir);
            }
            // Entry names are appended to this absolute-path string, while the canonical form
            // below is what each resolved entry is checked against.
            String prefix = targetDir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 85);
            String basePath = targetDir.getCanonicalPath();
            // From Android N on, the zip stream is built with an explicit charset for entry names;
            // older versions use the ZipInputStream default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipInputStream = new ZipInputStream(inputStream, Charset.forName(StringDecryptKt.decode(new byte[]{}, 178)));
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            // One buffer is reused for every entry, and each read fills at most its first 4096
            // bytes.
            byte[] buffer = new byte[20480];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    return true;
                }
                File entryFile = new File(prefix + nextEntry.getName());
                // Entries whose name contains this marker abort the extraction
                if (nextEntry.getName().contains(StringDecryptKt.decode(new byte[]{}, 74))) {
                    return false;
                }
                // Entries that resolve outside the target directory abort the extraction
                String entryPath = entryFile.getCanonicalPath();
                // A name such as ../x canonicalizes to the parent of basePath, fails both tests
                // and returns false. Adding the separator keeps a sibling directory like base2
                // from passing as a child of base.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                    return false;
                }
                // Directory entries only create their directory; no output stream is opened for
                // them.
                if (nextEntry.isDirectory()) {
                    makeDirs(entryFile);
                    continue;
                }
                // An existing file is removed first so that createNewFile starts from an empty
                // file; a failed delete is ignored.
                try {
                    if (entryFile.exists()) {
                        entryFile.delete();
                    }
                } catch (Exception unused) {
                }
                createFile(entryFile);
                fileOutputStream = new FileOutputStream(entryFile);
                while (true) {
                    int read = zipInputStream.read(buffer, 0, 4096);
                    // A zero-byte read is retried once. A second zero closes the output and
                    // throws, and the outer catch turns that into false. A negative count marks
                    // the end of the current entry.
                    if (read == 0) {
                        read = zipInputStream.read(buffer, 0, 4096);
                    }
                    if (read < 0) {
                        break;
                    } else if (read == 0) {
                        closeQuietly(fileOutputStream);
                        throw new IOException(StringDecoder.decode(new byte[]{}, 135));
                    } else {
                        fileOutputStream.write(buffer, 0, read);
                    }
                }
                closeQuietly(fileOutputStream);
                // Cleared so that the finally block does not flush and close an already closed
                // stream.
                fileOutputStream = null;
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Logger.logError(StringDecoder.decode(new byte[]{}, 1), message);
            return false;
        } finally {
            // Non-null here only when an exception interrupted an entry's copy, so the partial
            // file is flushed and closed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (Exception unused) {
                }
                closeQuietly(fileOutputStream);
            }
            closeQuietly(zipInputStream);
        }
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. Failed deletions are ignored, and a null or missing file does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File child : listFiles) {
                        deleteRecursively(child);
                    }
                }
            }
            file.delete();
        }
    }

    // Creates the missing directories from the outermost one inwards; returns whether every one was created.
    private static boolean makeDirs(File file) {
        try {
            Stack stack = new Stack();
            // Walks upward, pushing each missing level. If /a exists and /a/b/c is requested, the
            // stack holds /a/b/c and then /a/b, so /a/b is popped and created first.
            while (file != null && !file.exists()) {
                stack.push(file);
                file = file.getParentFile();
            }
            boolean created = true;
            while (stack.size() > 0) {
                File dir = (File) stack.pop();
                // Once one mkdir fails, the && short-circuits, later levels are not attempted and
                // the result is false.
                created = created && dir.mkdir();
            }
            return created;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns false when the file already exists; IO failures from createNewFile propagate to the
     * caller.
     */
    private static boolean createFile(File file) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            makeDirs(parentFile);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Returns at once and runs the deletion later on the cached pool; a null or empty path does
     * nothing.
     */
    public static void deleteInBackground(final String path) {
        ThreadUtil.executeOnCachedPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    // Locking the class object keeps two background deletions from running at the
                    // same time.
                    synchronized (FileUtils2.class) {
                        FileUtils2.deleteRecursively(new File(path));
                    }
                } catch (Throwable th) {
                    String message = th.getMessage();
                    Logger.logError(StringDecoder.decode(new byte[]{}, 145), message);
                }
            }
        });
    }
}
