/*
 * Accepts a log message and does nothing with it.
 */
package com.drarivel.android.util;

public class NoOpUtils {

  public static void log(String msg) {
  }
}
