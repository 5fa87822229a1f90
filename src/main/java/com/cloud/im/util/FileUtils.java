/*
 * Each directory getter builds a path under the app's files dir, creating the directory on every
 * call. It returns the path with a trailing separator so callers can append a file name. The other
 * helpers treat a null path as absent or as size 0, delete trees depth-first, and turn a picked
 * uri into a readable file path.
 */
package com.cloud.im.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cloud.im.IMSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's directories under the app's files dir and small file helpers. Directory paths end
 * with a separator.
 */
public class FileUtils {

    private static String dir(String name) {
        File dir = new File(IMSApplication.getInstance().getFilesDir(), name);
        // Runs on every call, so a directory deleted since the last call is recreated before its
        // path is returned.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    /** Where log archives are written before upload. */
    public static String getLogDir() {
        return dir("logzip");
    }

    /** The xlog directory that IMSApplication opens, whose files are archived for upload. */
    public static String getSourceDir() {
        return dir("log");
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Local id of a file before upload: its name. */
    public static String getFileId(String path) {
        // Keeps only the last path segment, so /a/b/pic.jpg gives pic.jpg.
        return new File(path).getName();
    }

    public static void deleteFile(File file) {
        // Children are removed first because a non-empty directory cannot be deleted. For a plain
        // file, listFiles returns null and the file is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * A file uri gives its path; a content uri its media path, or else a copy of its data in the
     * image dir.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file uri already holds the path, so no provider query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // Asks the provider for the DATA column; a null cursor, no row or a null value all fall
        // through to copying.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // the provider has no data column; fall back to copying
        }
        // Named after the current time in milliseconds and always given a .jpg suffix, whatever
        // the data is.
        File copy = new File(getImageDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read signals the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
