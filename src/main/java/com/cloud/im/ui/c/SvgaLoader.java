/*
 * Plays an SVGA animation read from the app's assets in the given view, starting it once parsing
 * completes.
 */
package com.cloud.im.ui.c;

import android.content.res.AssetManager;

import com.cloud.im.IMSApplication;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class SvgaLoader {
    /**
     * 本地asset 加载svga
     * @param SVGAName
     */
    public static void play(String SVGAName, SVGAImageView view){
        AssetManager am = IMSApplication.getInstance().getAssets();
        try{
            // A missing asset throws IOException, which is only printed, so the view is left
            // unchanged.
            InputStream i = am.open(SVGAName);
            SVGAParser svgaParser = new SVGAParser(IMSApplication.getInstance());
            SVGAParser.ParseCompletion call = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    view.setImageDrawable(drawable);
                    view.startAnimation();
                }

                // Parse errors are ignored, and the view keeps whatever it showed before.
                @Override
                public void onError() {

                }
            };
            svgaParser.decodeFromInputStream(i, "", call,true);

        }catch (IOException e){
            e.printStackTrace();
        }
    }

}
