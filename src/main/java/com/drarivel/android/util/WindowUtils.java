/*
 * Adds FLAG_FULLSCREEN to the window's existing flags and writes the attributes back so the change
 * takes effect.
 */
package com.drarivel.android.util;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtils {

  public static void setFullScreen(Activity activity) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    activity.getWindow().setAttributes(lp);
  }

}
