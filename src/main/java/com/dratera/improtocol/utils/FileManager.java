/*
 * Static helpers for device files. They build paths under an app root folder on external storage,
 * copy streams and files, delete directory trees, query the media store for images and look up
 * emotion images among the assets. The root folder name is read once, when the class loads, and
 * the folder helpers build on it, several adding the current user id from preferences. Folder
 * getters create their directory when asked. The copy, query and asset helpers log or swallow
 * errors and return null or false instead of throwing.
 */
package com.dratera.improtocol.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratera.improtocol.AppPreference;
import com.dratera.lib.ZHApplication;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileManager {

    private static final String TAG = "FileManager";


    public static final String APK_DIR = "apks";

    public static final String LARGE_IMAGE_DOWNLOAD_DIR = "images";

    public static final String TMP_IMAGES_DIR = "tmp";

    public static final String LOG_DIR = "log";

    public static final String SHARED_FILE = "sharefile";

    public static final String CHAT = "chat";

    public static final String UPLOAD = "upload";

    /**
     * Set once by the static block and read by getRootFolder and by the audio and private folder
     * helpers.
     */
    private static String ROOT_DIR = null;
    static {
        // ZHApplication.INSTANCE must already exist when FileManager is first loaded, because the
        // initializer dereferences it.
        ROOT_DIR = ZHApplication.INSTANCE.getAppStyle().getRootDir();
    }

    /**
     * Reads the DATA column of the given content URI and returns the file path from the first row.
     * Any failure, including a null cursor or no matching row, is logged and gives null.
     */
    public static String getRealPathFromURI(Activity context, Uri contentUri) {
        String result;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery hands the cursor's lifecycle to the activity, so the cursor is not
            // closed here.
            Cursor cursor = context.managedQuery(contentUri, proj, null,
                    null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);

        } catch (Throwable e) {
            MLog.e(TAG, "exception happened", e);
            result = null;
        }

        return result;
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then flushes. Neither stream is closed here;
     * that is left to the caller. On an IOException it returns false, and the output may then hold
     * a partial copy.
     */
    public static boolean copyStream(InputStream is, OutputStream os) {
        try {
            byte[] info = new byte[8192];
            int len;
            while ((len = is.read(info)) != -1) {
                os.write(info, 0, len);
            }
            os.flush();
            return true;

        } catch (FileNotFoundException e) {
            MLog.e(TAG, "copy photo", e);
        } catch (IOException e) {
            MLog.e(TAG, "copy photo", e);
        }
        return false;
    }

    /**
     * Opens both files, lets copyStream move the bytes and closes both streams in finally. A
     * missing source or a target that cannot be opened returns false. An existing target is
     * truncated and overwritten by FileOutputStream.
     */
    public static boolean copyFile(File src, File tar) {
        FileInputStream is = null;
        FileOutputStream os = null;
        boolean res = false;
        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(tar);
            res = copyStream(is, os);
        } catch (FileNotFoundException e) {
            MLog.e(TAG, "copy photo", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                MLog.e(TAG, "close inputstream: ", e);
            }
        }
        return res;
    }


    /**
     * Gathers the file paths of media-store images, external ones first and then internal ones. It
     * returns null instead of an empty list when no row is found. An exception is logged, and the
     * paths collected before it are returned.
     */
    public ArrayList<String> getBrowsedFiles(Context context) {
        ArrayList<String> listImageId = null;
        Cursor curSD = null;
        Cursor curSYS = null;
        try {
            MLog.i(TAG, "start collect local files");
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN};
            Uri externalURI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri internalURI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            ContentResolver contentResolver = context.getContentResolver();
            curSD = contentResolver.query(externalURI, projection, "", null, "");
            curSYS = contentResolver.query(internalURI, projection, "", null, "");

            int dateColumn;

            if (curSD != null) {
                MLog.i(TAG, "start collect SD files");
                if (curSD.moveToFirst()) {
                    // This index is of the DATA column, so each value read through it is a file
                    // path.
                    dateColumn = curSD.getColumnIndex(MediaStore.Images.Media.DATA);
                    do {
                        String date = curSD.getString(dateColumn);
                        if (listImageId == null) {
                            listImageId = new ArrayList<String>();
                        }
                        // skip images stored in the thumbnail folder
                        ArrayList<String> pathFilter = new ArrayList<String>();
                        pathFilter.add(Environment.getExternalStorageDirectory() + File.separator + "fireweed"
                                + File.separator + "thumpnail");
                        // The parent folder is everything before the last separator:
                        // /sdcard/x/a.jpg gives /sdcard/x. A path with no separator makes
                        // substring throw, which ends collection through the catch.
                        String dataHead = date.substring(0, date.lastIndexOf(File.separator));
                        // Only an exact match on the parent folder is skipped, so files in
                        // subfolders of the thumbnail folder are kept.
                        if (!pathFilter.contains(dataHead)) {
                            listImageId.add(date);
                        }
                    } while (curSD.moveToNext());
                }
            }

            if (curSYS != null) {
                MLog.i(TAG, "start collect System files");
                if (curSYS.moveToFirst()) {
                    dateColumn = curSYS.getColumnIndex(MediaStore.Images.Media.DATA);
                    do {
                        String date = curSYS.getString(dateColumn);
                        if (listImageId == null) {
                            listImageId = new ArrayList<String>();
                        }

                        // Internal images are added without the thumbnail-folder check.
                        listImageId.add(date);
                    } while (curSYS.moveToNext());
                }
            }

            MLog.i(TAG, "end collect files");
        } catch (Exception e) {
            MLog.i(TAG, "exception happened", e);
        } finally {
            // Both cursors are closed here whether collection finished or threw.
            if (curSD != null) {
                curSD.close();
            }
            if (curSYS != null) {
                curSYS.close();
            }
        }
        return listImageId;
    }

    /**
     * Hashing with MD5 maps the same URL to the same name every time. Null or empty input gives
     * null.
     */
    public static String convertFileNameFromUrl(String url) {
        return StringUtil.isNullOrEmpty(url) ? null : MD5.getMD5(url);
    }

    /**
     * Only joins external storage and ROOT_DIR; nothing is created on disk.
     */
    public static String getRootFolder() {

        return Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR;
    }

    public static String getDCIMFolder() {
        return Environment.getExternalStorageDirectory() + File.separator + "DCIM";
    }

    /**
     * Builds root/audio/<user id>/<friendId> and creates any missing parents. The result of mkdirs
     * is ignored, so the returned folder may not exist if creation failed.
     */
    public static File getAudioFolder(long friendId) {
        String path = Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR + File.separator
                + "audio" + File.separator + AppPreference.getInstance().getUserID() + File.separator + friendId;
        File dir = new File(path);
        dir.mkdirs();

        return dir;
    }

    /**
     * The per-user audio folder, which is the parent of the per-friend folders from
     * getAudioFolder.
     */
    public static File getAudioSendFolder() {
        String path = Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR + File.separator
                + "audio" + File.separator + AppPreference.getInstance().getUserID();
        File dir = new File(path);
        dir.mkdirs();

        return dir;
    }

    /**
     * Returns the path as a String rather than a File, creating the folder only when it is absent.
     */
    public static String getPrivateFolder() {
        String path = Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR + File.separator
                + "private" + File.separator + AppPreference.getInstance().getUserID();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return path;
    }

    /**
     * Deletes depth-first, children before their parent, so a directory is already empty when its
     * own delete runs. The count includes dir itself and rises even when a delete fails. Null or
     * missing input gives 0. Example: a folder holding two files gives 3.
     */
    public static int clearDir(File dir) {
        int count = 0;
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                File[] allFiles = dir.listFiles();
                if (allFiles != null) {
                    int l = allFiles.length;
                    for (int i = 0; i < l; i++) {
                        count += clearDir(allFiles[i]);
                    }
                }
            }
            dir.delete();
            count++;
        }

        return count;
    }

    /**
     * Returns false both for a missing file and for a failed delete.
     */
    public static boolean deleteFile(String path) {
        File f = new File(path);
        if (f.exists()) {
            return f.delete();
        }
        return false;
    }

    /**
     * Resolves dirName under the root folder and creates it, with parents, if it is missing.
     */
    public static File getDir(String dirName) {
        String dirPath = getRootFolder() + File.separator + dirName;
        File dir = new File(dirPath);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Creates the directory as a side effect, but not the file itself.
     */
    public static String getFilepath(String dirName, String filename) {
        File dir = getDir(dirName);
        return dir.getAbsolutePath() + File.separator + filename;
    }

    /**
     * With a package name the path is custom_emotions/<pkg>/<name>.png; without one it is
     * big_emotion/<name>.png. An empty name gives null. Example: smile with p1 gives
     * custom_emotions/p1/smile.png.
     */
    public static String getEmotionFileName(String name, String pkgName) {
        String fileName = null;
        if (!StringUtil.isNullOrEmpty(name)) {
            if (!StringUtil.isNullOrEmpty(pkgName)) {
                fileName = "custom_emotions/" + pkgName + "/" + name + ".png";
            } else {
                fileName = "big_emotion/" + name + ".png";
            }
        }
        return fileName;
    }

    /**
     * Tests for the asset by opening it and closing it at once; any IOException counts as not
     * found.
     */
    public static boolean assetExists(Context ctx, String filePath) {
        boolean bAssetOk = false;
        try {
            InputStream stream = ctx.getAssets().open(filePath);
            stream.close();
            bAssetOk = true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return bAssetOk;
    }

    public static boolean isEmotionExisted(Context ctx, String name, String pkgName) {
        String fileName = getEmotionFileName(name, pkgName);
        // A null file name short-circuits before any asset access.
        return fileName != null && assetExists(ctx, fileName);
    }
}
