// Stand-in for the Zego media player (not served by the registry): plays local audio files with
// the platform MediaPlayer instead of mixing them into the published stream.
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerCallback {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onPlayResume();

    void onPlayError(int errorCode);

    void onVideoBegin();

    void onAudioBegin();

    void onPlayEnd();

    void onBufferBegin();

    void onBufferEnd();

    void onLoadComplete();

    void onProcessInterval(long timestamp);

    void onSeekComplete(int errorCode, long timestamp);

    void onSnapshot(Bitmap bitmap);
}
