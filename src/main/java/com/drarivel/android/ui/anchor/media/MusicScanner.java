/*
 * Walks the public music folder and its subfolders on an IO thread, builds a MusicInfo for each
 * file with a known audio extension, and delivers the list on the main thread. One shared instance
 * holds at most one scan: a new scan or a call to dispose cancels the running one, whose result is
 * then never delivered. Errors are printed and the callback is not called.
 */
package com.drarivel.android.ui.anchor.media;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds the song files in the device's music folder, off the main thread.
 */
public class MusicScanner {
    private static final MusicScanner INSTANCE = new MusicScanner();
    private Disposable disposable;

    public static MusicScanner getInstance() {
        return INSTANCE;
    }

    public void scan(Consumer<ArrayList<MusicInfo>> onScanned) {
        dispose();
        disposable = Observable.fromCallable(() -> {
            ArrayList<MusicInfo> found = new ArrayList<>();
            // Songs come back with a null id; storing them is left to the caller.
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), found);
            return found;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onScanned, Throwable::printStackTrace);
    }

    private static void collect(File dir, ArrayList<MusicInfo> found) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or a missing one, which is skipped rather
        // than failing the scan.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercased with a fixed locale, so "SONG.MP3" matches and the result does not depend
            // on the device language.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file, found);
            } else if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".aac") || name.endsWith(".wav")) {
                // Only the last extension is dropped: "a.b.mp3" gives "a.b". Every matched name
                // ends in one of the extensions, so a dot is always found.
                String title = file.getName().substring(0, file.getName().lastIndexOf('.'));
                found.add(new MusicInfo(null, title, file.getAbsolutePath(), duration(file)));
            }
        }
    }

    /**
     * Any failure to read the file gives 0 instead of stopping the scan, and the retriever is
     * released on every path.
     */
    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes as milliseconds in text; a file without one reads 0.
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /** 95000 ms reads "01:35". */
    public String formatDuration(long millis) {
        // Minutes are not folded into hours: 3725000 ms is 3725 s, which prints "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
