/*
 * Builds the engine's resource folder paths under the app's private files folder and remembers the
 * base for later lookups.
 */
package com.drarivel.android.zego;

import android.content.Context;

import java.io.File;

/**
 * Folders of the media engine's resources, in the app's files folder.
 */
public class ZegoPathUtils {

    private static String resourceDir;

    public static String getResourceDir(Context context) {
        // Every call rebuilds the path and stores it for getIncrementalResourceDir.
        resourceDir = new File(context.getFilesDir(), "zego_resource").getPath();
        return resourceDir;
    }

    /** Inside the folder of getResourceDir, which must be asked first. */
    public static String getIncrementalResourceDir() {
        return new File(resourceDir, "incremental").getPath();
    }
}
