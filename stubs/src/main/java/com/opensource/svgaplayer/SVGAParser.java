// Stand-in for SVGAPlayer (not served by the registry).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads the movie parameters of an SVGA 2.x file (a zlib-deflated protobuf MovieEntity whose field
 * 2 holds fps as field 3 and frames as field 4) and reports the result on the main thread.
 */
public class SVGAParser {

    private static final int TAG_PARAMS = 2 << 3 | 2;
    private static final int TAG_FPS = 3 << 3;
    private static final int TAG_FRAMES = 4 << 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /**
     * Decoding runs on the calling thread, where SVGAPlayer uses its own thread pool; cacheKey is
     * ignored, so nothing is cached, and the Context is unused.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        SVGAVideoEntity videoItem;
        try {
            videoItem = readMovie(CodedInputStream.newInstance(new InflaterInputStream(inputStream)));
        } catch (IOException e) {
            videoItem = null;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        SVGAVideoEntity result = videoItem;
        mainHandler.post(() -> {
            if (result != null) {
                callback.onComplete(result);
            } else {
                callback.onError();
            }
        });
    }

    private static SVGAVideoEntity readMovie(CodedInputStream movie) throws IOException {
        int tag;
        while ((tag = movie.readTag()) != 0) {
            if (tag != TAG_PARAMS) {
                movie.skipField(tag);
                continue;
            }
            int limit = movie.pushLimit(movie.readRawVarint32());
            int fps = 0;
            int frames = 0;
            while ((tag = movie.readTag()) != 0) {
                if (tag == TAG_FPS) {
                    fps = movie.readInt32();
                } else if (tag == TAG_FRAMES) {
                    frames = movie.readInt32();
                } else {
                    movie.skipField(tag);
                }
            }
            movie.popLimit(limit);
            return fps > 0 && frames > 0 ? new SVGAVideoEntity(fps, frames) : null;
        }
        return null;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
