/*
 * Reads strings, colours, drawables and display density from the application context held by
 * SocialApplication, so callers need no Context of their own. Density is read once and then
 * cached.
 */
package com.drarivel.android.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.drarivel.android.SocialApplication;

public class ResourceUtils {

  public static String getString2(int id) {
    return SocialApplication.getAppContext().getString(id);
  }

  public static Resources getResources2() {
    return SocialApplication.getAppContext().getResources();
  }

  public static Drawable getDrawable2(int id) {
    return getResources2().getDrawable(id);
  }

  private static float density;

  public static float getDensity() {
    // 0 marks the unread state, so the metrics are read only on first use.
    if (density <= 0) {
      density = getResources2().getDisplayMetrics().density;
    }
    return density;
  }

  public static int getColor2(int id) {
    return getResources2().getColor(id);
  }

  public static int dpToPx(float dp) {
    // Rounds to the nearest pixel, so 16 dp at density 2.75 gives 44 px.
    return Math.round(getDensity() * dp);
  }

  public static String getFormattedString(int id, Object... arguments) {
    return getResources2().getString(id, arguments);
  }

  public static void setLeftDrawable(TextView textView, int resId) {
    Drawable drawable = getResources2().getDrawable(resId);
    // 下面这一步一定要调用，不然画不出来
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    // setCompoundDrawables replaces all four sides, so any top, right or bottom drawable is
    // cleared.
    textView.setCompoundDrawables(drawable, null, null, null);
  }

  public static void setRightDrawable(TextView textView, int resId) {
    Drawable drawable = getResources2().getDrawable(resId);
    // 下面这一步一定要调用，不然画不出来
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    // In the same way, this clears the left, top and bottom drawables.
    textView.setCompoundDrawables(null, null, drawable, /* right */ null /* bottom */);
  }
}
