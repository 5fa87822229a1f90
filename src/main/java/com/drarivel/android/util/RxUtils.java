/*
 * Disposes a subscription unless it is null or already disposed, so repeat calls are harmless.
 */
package com.drarivel.android.util;

import io.reactivex.disposables.Disposable;

public class RxUtils {


  public static void disposeQuietly(Disposable subscription) {
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }
}
