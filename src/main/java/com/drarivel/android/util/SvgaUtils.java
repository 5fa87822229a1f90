/*
 * Plays an SVGA animation from an asset name or a file path. The stream is handed to SVGAParser,
 * and on a successful decode the callback wraps the result in an SVGADrawable, sets it on the view
 * and starts it.
 */
package com.drarivel.android.util;

import android.content.res.AssetManager;

import com.drarivel.android.SocialApplication;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class SvgaUtils {

  public static void playSvgaFromAssets(String name, SVGAImageView view) {
    AssetManager am = SocialApplication.getAppContext().getAssets();
    try {
      InputStream inputStream = am.open(name);
      SVGAParser parser = new SVGAParser(SocialApplication.getAppContext());
      // The view is touched only from the callback, once decoding completes.
      parser.decodeFromInputStream(inputStream, "", new SVGAParser.ParseCompletion() {
        @Override public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
          SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
          view.setImageDrawable(drawable);
          view.startAnimation();
        }

        // A decode error leaves the view unchanged.
        @Override public void onError() {

        }
      }, true);
    } catch (IOException e) {

    }
  }


  public static void playSvgaFromFile(String name, SVGAImageView view) {
    try {
      FileInputStream fileInputStream = new FileInputStream(name);
      SVGAParser parser = new SVGAParser(SocialApplication.getAppContext());
      parser.decodeFromInputStream(fileInputStream, "", new SVGAParser.ParseCompletion() {
        @Override public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
          SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
          view.setImageDrawable(drawable);
          view.startAnimation();
        }

        @Override public void onError() {

        }
      }, true);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
