/*
 * Reports file sizes and extensions, and keeps a video cache folder inside the app's cache
 * directory where each entry is named by a key the caller gives.
 */
package com.drarivel.android.util;

import android.content.Context;

import com.cloud.im.IMSApplication;

import java.io.File;

public class FileUtils {

    /**
     * In bytes; 0 for a missing file.
     */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /**
     * The extension without the dot, such as "jpg"; "" when the name has none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot of the file name counts, so "a.tar.gz" gives "gz", a dot in a folder
        // name is ignored, and a trailing dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Where played videos are cached.
     */
    public static File getCacheDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        // The result is ignored; mkdirs returns false when the folder already exists, which is the
        // usual case.
        dir.mkdirs();
        return dir;
    }

    /**
     * The cache file kept under that key.
     */
    public static String getCachePath(String key) {
        return new File(getCacheDirectory(IMSApplication.getInstance()), key).getPath();
    }

    public static boolean isCached(String key) {
        return new File(getCachePath(key)).exists();
    }
}
