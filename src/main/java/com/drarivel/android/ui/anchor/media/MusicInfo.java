/*
 * A changeable holder for one song file's row. Name, path and duration are fixed at construction,
 * and id is set by the database on insert. The flags and the add time change as the user works
 * with the list. Equality and hashing use the path alone, so two objects read at different times
 * for the same file are equal whatever their flags.
 */
package com.drarivel.android.ui.anchor.media;

import java.util.Objects;

/**
 * A song file on the device. added puts it in the room's music list; selected is the tick in the
 * add screen; running marks the song the room plays.
 */
public class MusicInfo {
    /**
     * Null for a freshly scanned song until it is inserted; -1 after an insert skipped as a
     * duplicate.
     */
    private Long id;
    private String name;
    private String path;
    private long duration;
    private boolean selected;
    private boolean playing;
    private boolean running;
    private boolean added;
    /**
     * The first sort key of the room list; ties fall back to id.
     */
    private long addTime;

    public MusicInfo(Long id, String name, String path, long duration) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    /**
     * Package-private, so it is set from this package, as by the database after an insert.
     */
    void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isInMusicList() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /** One song per file. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MusicInfo && Objects.equals(path, ((MusicInfo) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
