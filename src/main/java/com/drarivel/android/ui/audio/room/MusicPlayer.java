/*
 * Controls background music through one ZegoMediaPlayer shared by the whole app. The track list
 * comes from MusicDatabase, where the running flag on each MusicInfo marks the current track; that
 * flag is rewritten on every switch. Play, pause and stop keep the local playing flag in step and
 * post AudioCountHolder events: 1 when playback starts, 0 when it pauses or stops. A track switch
 * also posts a refresh string and the new track's name on EventBus. When a track ends, the player
 * callback moves on by itself through autoPlayNext.
 */
package com.drarivel.android.ui.audio.room;

import android.graphics.Bitmap;

import com.drarivel.android.ads.RandomUtil;
import com.drarivel.android.prefs.SoundPrefs;
import com.drarivel.android.ui.anchor.media.MusicDatabase;
import com.drarivel.android.ui.anchor.media.MusicInfo;
import com.drarivel.android.ui.audio.AudioCountHolder;
import com.drarivel.android.ui.audio.AudioNameHolder;
import com.drarivel.android.zego.log.ZegoLogger;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class MusicPlayer {
    private static final MusicPlayer INSTANCE = new MusicPlayer();

    public static MusicPlayer getInstance() {
        return INSTANCE;
    }

    private ZegoMediaPlayer player;

    /**
     * Id of the track last started by switchTrack; calling play(path) directly does not change it.
     */
    private long musicId;
    /**
     * Changed only by this class's own methods and setPlaying, never by the player callbacks, so a
     * player error leaves it unchanged.
     */
    private boolean playing;

    private MusicPlayer() {
        player = new ZegoMediaPlayer();
        player.init(1);
        // Most of these callbacks only log; onPlayEnd is the one that changes playback.
        player.setCallback(new IZegoMediaPlayerCallback() {
            @Override
            public void onPlayStart() {
                ZegoLogger.getInstance().log(MusicPlayer.class, "onPlayStart: ");
            }

            @Override
            public void onPlayPause() {
                ZegoLogger.getInstance().log(MusicPlayer.class, "onPlayPause: ");
            }

            @Override
            public void onPlayStop() {
                ZegoLogger.getInstance().log(MusicPlayer.class, "onPlayStop: ");
            }

            @Override
            public void onPlayResume() {
                ZegoLogger.getInstance().log(MusicPlayer.class, "onPlayResume: ");
            }

            @Override
            public void onPlayError(int errorCode) {
                ZegoLogger.getInstance().log(MusicPlayer.class, "onPlayError: %s", errorCode);
            }

            @Override
            public void onVideoBegin() {
                ZegoLogger.getInstance().log(MusicPlayer.class, "onVideoBegin: ");
            }

            @Override
            public void onAudioBegin() {
                ZegoLogger.getInstance().log(MusicPlayer.class, "onAudioBegin: ");
            }

            @Override
            public void onPlayEnd() {
                ZegoLogger.getInstance().log(MusicPlayer.class, "onPlayEnd: ");
                // Passing isAuto as true makes loop types other than 10000 and 10002 replay the
                // same track instead of stepping on.
                autoPlayNext();
            }

            @Override
            public void onBufferBegin() {

            }

            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onProcessInterval(long l) {

            }

            @Override
            public void onSeekComplete(int i, long l) {

            }

            @Override
            public void onSnapshot(Bitmap bitmap) {

            }
        });
    }

    public void autoPlayNext() {
        playNext(true);
    }

    public void playNext(boolean isAuto) {
        playing = false;
        switchTrack(false, isAuto);
    }

    public void playPrevious(boolean isAuto) {
        playing = false;
        switchTrack(true, isAuto);
    }

    // Loop type 10000 steps through the list, 10002 picks at random;
    // any other loop type only steps when isAuto is false.
    private void switchTrack(boolean isPrevious, boolean isAuto) {
        playing = false;
        // An empty or missing selection leaves playback untouched and posts no events.
        List<MusicInfo> music = MusicDatabase.getInstance().getSelectedMusic();
        if (music == null || music.size() == 0) {
            return;
        }
        int current = 0;
        int loopType = SoundPrefs.getInstance().getLoopType();
        ZegoLogger.getInstance().log(MusicPlayer.class, "loopType: %s ", loopType);
        // Clears every running flag and keeps the last index that had one. When no track is
        // running, current stays 0, so a forward step starts at index 1.
        for (int i = 0; i < music.size(); i++) {
            MusicInfo item = music.get(i);
            if (item.isRunning()) {
                current = i;
            }
            item.setRunning(false);
            MusicDatabase.getInstance().updateMusic(item);
        }
        // With three tracks and index 2 running, a forward step gives 3, which wraps to 0; a
        // backward step from 0 wraps to 2.
        if (loopType == 10000) {
            if (isPrevious) {
                current--;
                if (current < 0) {
                    current = music.size() - 1;
                }
            } else {
                current++;
                if (current >= music.size()) {
                    current = 0;
                }
            }
        } else if (loopType == 10002) {
            current = RandomUtil.randomInRange(0, music.size());
        } else if (!isAuto) {
            if (isPrevious) {
                current--;
                if (current < 0) {
                    current = music.size() - 1;
                }
            } else {
                current++;
                if (current >= music.size()) {
                    current = 0;
                }
            }
        }
        ZegoLogger.getInstance().log(MusicPlayer.class, "next: %s ,size: %s", current, music.size());
        // 指定switch-to曲目
        MusicInfo next = music.get(current);
        next.setRunning(true);
        MusicDatabase.getInstance().updateMusic(next);
        // play() calls stop() first, so a switch posts a count of 0 and then a count of 1 before
        // the selection and name events.
        play(next.getPath());
        setMusicId(next.getId());

        EventBus.getDefault().post("EVENT_UPDATE_MUSIC_SELECT");
        EventBus.getDefault().post(new AudioNameHolder(next.getName()));

    }

    public void pause() {
        playing = false;
        player.pause();
        EventBus.getDefault().post(new AudioCountHolder(0));
    }

    public void resume() {
        playing = true;
        player.resume();
    }

    public void stop() {
        playing = false;
        player.stop();
        EventBus.getDefault().post(new AudioCountHolder(0));
    }

    public void setVolume(int currentVolume) {
        player.setVolume(currentVolume);
        // The new volume is also saved in SoundPrefs.
        SoundPrefs.getInstance().setVolume(currentVolume);
    }

    public void play(String path) {
        // Stopping first means each start posts AudioCountHolder(0) and then AudioCountHolder(1).
        stop();
        playing = true;
        player.start(path, false);
        EventBus.getDefault().post(new AudioCountHolder(1));
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
