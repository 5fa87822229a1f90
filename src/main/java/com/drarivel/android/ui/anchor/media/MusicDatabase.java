/*
 * A single SQLite helper, built once for the whole process, over one music table keyed by file
 * path. Scanned songs go in through insertMusic, which skips a path already present, so rescanning
 * keeps each song's stored state. updateMusic writes a song's whole state back by path, and
 * resetMusicStates clears the room-list flags on every row. Reads build fresh MusicInfo objects
 * from every column, so changing one changes nothing stored until updateMusic is called.
 */
package com.drarivel.android.ui.anchor.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarivel.android.SocialApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs found on the device and their room-list state, kept in a small SQLite table.
 */
public class MusicDatabase extends SQLiteOpenHelper {
    /**
     * Built with the application context, so it is not tied to any one screen.
     */
    private static MusicDatabase instance;

    private MusicDatabase(Context context) {
        super(context, "room_music.db", null, 1);
    }

    /**
     * Synchronized so two threads calling at once cannot build two helpers over the same file.
     */
    public static synchronized MusicDatabase getInstance() {
        if (instance == null) {
            instance = new MusicDatabase(SocialApplication.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // path is UNIQUE, which lets inserts skip duplicates and lets updates find rows; the flags
        // are stored as 0 or 1.
        db.execSQL("CREATE TABLE music (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT UNIQUE,"
                + " duration INTEGER, selected INTEGER, playing INTEGER, running INTEGER, added INTEGER, add_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<MusicInfo> getAllMusic() {
        return query(null, null);
    }

    /** The room's music list, in the order the songs were added. */
    public List<MusicInfo> getSelectedMusic() {
        // Songs added in the same millisecond fall back to id, that is, insertion order.
        return query("added = 1", "add_time, id");
    }

    public void insertMusic(MusicInfo info) {
        // On a duplicate path the insert is ignored and returns -1, which becomes the object's id;
        // the stored row keeps its old state.
        info.setId(getWritableDatabase().insertWithOnConflict("music", null, values(info), SQLiteDatabase.CONFLICT_IGNORE));
    }

    public void insertMusicList(ArrayList<MusicInfo> list) {
        for (MusicInfo info : list) {
            insertMusic(info);
        }
    }

    public void updateMusic(MusicInfo info) {
        // Writes every column, name and duration included, to the row with the same path; a path
        // not in the table changes nothing.
        getWritableDatabase().update("music", values(info), "path = ?", new String[]{info.getPath()});
    }

    /** Empties the room's music list. */
    public void resetMusicStates() {
        // selected, the tick in the add screen, is left as it is; only list membership, running
        // and playing are cleared.
        ContentValues values = new ContentValues();
        values.put("added", 0);
        values.put("running", 0);
        values.put("playing", 0);
        getWritableDatabase().update("music", values, null, null);
    }

    private static ContentValues values(MusicInfo info) {
        ContentValues values = new ContentValues();
        values.put("name", info.getName());
        values.put("path", info.getPath());
        values.put("duration", info.getDuration());
        values.put("selected", info.isSelected() ? 1 : 0);
        values.put("playing", info.isPlaying() ? 1 : 0);
        values.put("running", info.isRunning() ? 1 : 0);
        values.put("added", info.isInMusicList() ? 1 : 0);
        values.put("add_time", info.getAddTime());
        return values;
    }

    private List<MusicInfo> query(String where, String order) {
        List<MusicInfo> list = new ArrayList<>();
        // The cursor is closed even when a lookup throws, and getColumnIndexOrThrow throws if the
        // table lacks a column.
        try (Cursor c = getReadableDatabase().query("music", null, where, null, null, null, order)) {
            while (c.moveToNext()) {
                MusicInfo info = new MusicInfo(c.getLong(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("path")), c.getLong(c.getColumnIndexOrThrow("duration")));
                info.setSelected(c.getInt(c.getColumnIndexOrThrow("selected")) == 1);
                info.setPlaying(c.getInt(c.getColumnIndexOrThrow("playing")) == 1);
                info.setRunning(c.getInt(c.getColumnIndexOrThrow("running")) == 1);
                info.setAdded(c.getInt(c.getColumnIndexOrThrow("added")) == 1);
                info.setAddTime(c.getLong(c.getColumnIndexOrThrow("add_time")));
                list.add(info);
            }
        }
        return list;
    }
}
