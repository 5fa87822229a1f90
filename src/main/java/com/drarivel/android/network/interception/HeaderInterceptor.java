/*
 * OkHttp interceptor that copies each outgoing request and adds common headers to it: device id, a
 * language-based country code, the package, the platform, the stored coordinates and token, and a
 * signature computed from the HTTP method and a parameter map that nothing fills. The body and URL
 * pass through unchanged. If building any header throws, the stack trace is printed and the
 * original request is sent instead.
 */
package com.drarivel.android.network.interception;

import android.text.TextUtils;

import com.drarivel.android.SocialApplication;
import com.drarivel.android.data.UserConfig;
import com.drarivel.android.network.params.ApiParams;
import com.drarivel.android.network.config.SignUtils;
import com.drarivel.android.util.DeviceUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    ApiParams config;

    public HeaderInterceptor(ApiParams config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request mRequest;
        Request.Builder requestBuilder = request.newBuilder();
        HashMap<String, String> dataMap = new HashMap<>();
        String method = request.method();
        // 设置新的请求，公共参数放在头部
        try {
            // addHeader appends rather than replaces, so a header already on the request is sent
            // twice; a null value such as a missing token makes OkHttp throw, and the catch below
            // handles that.
            mRequest = request.newBuilder()
                    .addHeader("deviceId", DeviceUtils.getDeviceId(SocialApplication.getAppContext()))
                    .addHeader("country", getLanguageCode())
                    .addHeader("package", "com.drarivel.live")
                    .addHeader("GAID", "")
                    .addHeader("platform", "1")
                    .addHeader("longitude", String.valueOf(UserConfig.getInstance().getLongitude()))
                    .addHeader("latitude", String.valueOf(UserConfig.getInstance().getLatitude()))
                    .addHeader("token", UserConfig.getInstance().getToken())
                    .addHeader("Authentication", SignUtils.sign(method, dataMap, "YOUR_AUTH_SECRET"))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // Falling back to the untouched request lets the call continue, but without any of the
            // common headers.
            mRequest = request;
        }
        return chain.proceed(mRequest);
    }


    /**
     * Returns the default locale's language in upper case, except for Chinese in Hong Kong or
     * Taiwan and Portuguese in Brazil, which return the whole language tag in upper case. For
     * example, zh-TW gives "ZH-TW", zh-CN gives "ZH", pt-BR gives "PT-BR", pt-PT gives "PT" and
     * fr-FR gives "FR". A tag with a script, such as zh-Hant-TW, gives "ZH-HANT-TW", and any
     * exception gives "EN".
     */
    private static String getLanguageCode() {
        try {
            String lang = Locale.getDefault().getLanguage();
            String region = Locale.getDefault().getCountry();
            if (TextUtils.equals(lang, "zh")) {
                if (TextUtils.equals(region, "HK") || TextUtils.equals(region, "TW")) {
                    return Locale.getDefault().toLanguageTag().toUpperCase();
                }
                return lang.toUpperCase();
            } else if (TextUtils.equals(lang, "pt")) {
                if (TextUtils.equals(region, "BR")) {
                    return Locale.getDefault().toLanguageTag().toUpperCase();
                }
                return lang.toUpperCase();
            }
            return lang.toUpperCase();
        } catch (Exception e) {
            return "EN";
        }
    }

}
