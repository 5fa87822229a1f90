/*
 * Static checks shared by screens: emptiness for common types, response status and data, a global
 * fast-click guard, and a header layout helper for photo pages.
 */
package com.drarivel.android.base.common.util;

import android.view.View;
import android.view.ViewGroup;

import com.drarivel.android.network.bean.IBaseResponse;

import java.util.Collection;
import java.util.Map;

public class ObjectUtils {

    private static long lastClickTime;

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isNonNull(Object object) {
        return object != null;
    }

    /**
     * Null, an empty text, collection or map, and a response without data count as empty.
     */
    public static boolean isNotEmpty(Object object) {
        // null fails every instanceof test and reaches the last line, giving false. Example: an
        // empty string gives false, while a single space gives true.
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        }
        if (object instanceof Collection) {
            return !((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return !((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof IBaseResponse) {
            // Only null data counts as empty; a response whose data is an empty list still gives
            // true.
            return ((IBaseResponse<?>) object).getData() != null;
        }
        return object != null;
    }

    /**
     * A response the server accepted (status 200).
     */
    public static boolean isSuccess(IBaseResponse<?> response) {
        return response != null && response.getStatus() == 200;
    }

    /**
     * An accepted response that carries data.
     */
    public static boolean isValid(IBaseResponse<?> response) {
        return isSuccess(response) && response.getData() != null;
    }

    public static boolean isValidResponse(IBaseResponse<?> response) {
        return isValid(response);
    }

    /**
     * True when the previous accepted click was less than interval ms ago; a click that is not
     * too fast becomes the new reference.
     */
    public static boolean isFastClick(long interval) {
        // lastClickTime is one static shared by every caller, so a click on one button can block
        // another. Example with interval 500: clicks at 1000, 1300 and 1600 give false, true,
        // false, because the blocked click does not move the reference.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick(long interval) {
        return isFastClick(interval);
    }

    /**
     * Lays a header over a photo pager under a translucent status bar: the pager becomes square
     * (screen width) and the header is pushed below the status bar.
     */
    public static void bindViews(View pager, View header) {
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = pager.getResources().getDisplayMetrics().widthPixels;
        pager.setLayoutParams(params);
        int id = header.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the dimen is missing the id is 0 and no padding is added; the height is added to
        // the current top padding, so a second call pushes the header down again.
        int statusBarHeight = id > 0 ? header.getResources().getDimensionPixelSize(id) : 0;
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + statusBarHeight,
                header.getPaddingRight(), header.getPaddingBottom());
    }
}
