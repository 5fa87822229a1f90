/*
 * Forwards to ObjectUtils, so valid means status 200 with non-null data, and success means status
 * 200 alone.
 */
package com.drarivel.android.base.common.util;

import com.drarivel.android.network.bean.IBaseResponse;

public class ResponseUtils {

    public static boolean isValid(IBaseResponse<?> response) {
        return ObjectUtils.isValid(response);
    }

    public static boolean isSuccess(IBaseResponse<?> response) {
        return ObjectUtils.isSuccess(response);
    }
}
