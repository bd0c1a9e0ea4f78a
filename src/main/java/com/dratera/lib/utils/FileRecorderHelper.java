/*
 * Reads and writes whole text files while guarding each path with a read-write lock kept in a
 * shared map. file2String takes the read lock of the file's absolute path, and string2File takes
 * the write lock of the path string it is given. Readers of one key can run together, but they
 * wait for a writer of that key. Each method fetches or creates its lock before the I/O. After
 * unlocking in finally, it tries to drop the lock from the map once no thread holds it or waits on
 * it, so the map does not keep an entry for every path ever touched.
 */
package com.dratera.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileRecorderHelper {

    /**
     * Keys are path strings compared as text; file2String uses absolute paths while string2File
     * uses the path exactly as passed.
     */
    private static ConcurrentMap<String, ReentrantReadWriteLock> sCurrentLocks = new ConcurrentHashMap<String, ReentrantReadWriteLock>();

    /**
     * Resolves fileName inside a subdirectory of the app cache dir without creating anything on
     * disk; returns null only for a null context.
     */
    public static File getFile(Context context, String directoryName,
                               String fileName) {
        if (context == null) {
            return null;
        }

        File appCacheDir = new File(context.getCacheDir(), directoryName);

        return new File(appCacheDir, fileName);
    }

    /**
     * Returns null when the file is missing, an empty string if reading fails, otherwise the whole
     * content decoded with encoding, or with the platform default when encoding is empty.
     */
    public static String file2String(File file, String encoding) {
        if (file == null || !file.exists()) {
            return null;
        }

        StringWriter output2String = new StringWriter();
        String string = "";
        InputStreamReader in = null;
        // The lock is taken before the try, so the finally block releases a lock this call really
        // holds.
        createOrGetLock(file.getAbsolutePath()).readLock().lock();
        try {
            if (TextUtils.isEmpty(encoding)) {
                in = new InputStreamReader(new FileInputStream(file));
            } else {
                in = new InputStreamReader(new FileInputStream(file), encoding);
            }
            char[] buffer = new char[1024];
            int len = 0;
            while (-1 != (len = in.read(buffer))) {
                output2String.write(buffer, 0, len);
            }
            // Set only after the full read, so a failure partway through returns the empty string
            // rather than partial text.
            string = output2String.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output2String != null) {
                try {
                    output2String.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Unlock must come before tryToRemoveLock, which keeps the entry while the read count
            // is above zero.
            createOrGetLock(file.getAbsolutePath()).readLock().unlock();
            tryToRemoveLock(file.getAbsolutePath());
        }
        return string;
    }

    /**
     * Creates missing parent dirs, overwrites the file with string and returns false only when an
     * IOException is thrown during the write.
     */
    public static boolean string2File(String string, String outputPath) {
        boolean result = true;
        createOrGetLock(outputPath).writeLock().lock();
        BufferedReader in = null;
        BufferedWriter out = null;
        try {
            File file = new File(outputPath);
            // The mkdirs result is ignored; if the directory still does not exist, FileWriter
            // below throws an IOException and the result becomes false.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            in = new BufferedReader(new StringReader(string));
            // FileWriter truncates any existing content and encodes with the platform default,
            // whereas file2String can decode with an explicit encoding.
            out = new BufferedWriter(new FileWriter(file));
            char[] buffer = new char[2048];
            int len = 0;
            while (-1 != (len = in.read(buffer))) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            createOrGetLock(outputPath).writeLock().unlock();
            tryToRemoveLock(outputPath);
        }
        return result;
    }

    /**
     * putIfAbsent keeps only the first lock inserted for a new path, and each caller re-reads the
     * map afterwards, so racing callers all end up with that same lock.
     */
    private static ReentrantReadWriteLock createOrGetLock(String path) {
        ReentrantReadWriteLock lock = null;
        if (sCurrentLocks.containsKey(path)) {
            lock = sCurrentLocks.get(path);
        } else {
            sCurrentLocks.putIfAbsent(path, new ReentrantReadWriteLock());
            lock = sCurrentLocks.get(path);
        }
        return lock;
    }

    /**
     * Drops a path's lock only when no thread is queued on it and no thread holds either its read
     * lock or its write lock.
     */
    private static void tryToRemoveLock(String path) {
        if (sCurrentLocks.containsKey(path)) {
            ReentrantReadWriteLock lock = sCurrentLocks.get(path);
            if (!lock.hasQueuedThreads() && lock.getReadLockCount() == 0
                    && !lock.isWriteLocked()) {
                // The two-argument remove deletes the entry only if the map still holds this same
                // lock instance.
                sCurrentLocks.remove(path, lock);
            }
        }
    }

}
