/*
 * Writes every regular file under a directory, at any depth, into one new zip file. Entry names
 * are paths relative to the source directory with "/" between folders. zip opens the archive, and
 * add walks the tree recursively, streaming each file into its entry. Directories get no entries
 * of their own.
 */
package com.cloud.im.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the files of a directory tree into one zip archive.
 */
public class ZipUtils {

    public static void zip(String srcDir, String zipPath) throws IOException {
        File root = new File(srcDir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // The empty prefix puts files in the source directory itself at the archive's root,
            // such as "a.txt", while a nested file becomes "sub/a.txt".
            add(out, root, "");
        }
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory. The walk then adds
        // nothing, and zip still leaves an empty archive at zipPath.
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (file.isDirectory()) {
                add(out, file, prefix + file.getName() + "/");
                // An empty subdirectory adds nothing, so it is absent from the archive.
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // Each entry must be closed before the next putNextEntry; the try-with-resources in
            // zip finishes the archive after the last one.
            out.closeEntry();
        }
    }
}
