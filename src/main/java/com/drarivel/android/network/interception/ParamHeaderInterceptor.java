/*
 * OkHttp interceptor that encrypts and signs API parameters. For a form-encoded POST it reads the
 * body, and for a GET the URL query, then URL-decodes the text and splits it into name-value
 * pairs. It encrypts the value named data with the key from EncryptConfig and rebuilds the form or
 * URL with that ciphertext in requestBuilder. The same pairs, with data encrypted, go into a map
 * that SignUtils.sign combines with the method to produce the Authentication header. That header
 * is added together with device, locale, location, token, GAID and AppsFlyer headers. A failure
 * while building the headers is rethrown as IOException.
 */
package com.drarivel.android.network.interception;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.data.UserConfig;
import com.drarivel.android.network.config.EncryptConfig;
import com.drarivel.android.network.config.SignUtils;
import com.drarivel.android.network.crypto.CryptoUtils;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.LocationUtils;
import com.drarivel.android.util.Logger;
import com.cloud.im.util.LanguageUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ParamHeaderInterceptor implements Interceptor {

    /**
     * Supplies the key that CryptoUtils.encrypt uses on the data parameter in both branches.
     */
    private EncryptConfig config;

    public ParamHeaderInterceptor(EncryptConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request mRequest;
        Request.Builder requestBuilder = request.newBuilder();
        // Collects the parsed parameters, with data replaced by its ciphertext, for SignUtils.sign
        // to use with the method. For a JSON or multipart POST, and for any method other than POST
        // or GET, the map stays empty.
        Map<String, String> dataMap = new HashMap<>();
        String method = request.method();
        String query = "";
        // Only POSTs whose content subtype is x-www-form-urlencoded are parsed here; other POST
        // bodies skip both branches and keep their body.
        if (request.method().equals("POST")
                && request.body().contentType().subtype().equals("x-www-form-urlencoded")) {
            // readBody returns the raw encoded form text, for example "data=abc%3D&lang=en", which
            // is decoded below.
            String req = readBody(request.body());
            FormBody.Builder builder = new FormBody.Builder();
            String key;
            String value;
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                builder.add(key, value);
            }
            method = "POST";
            query = req;
            // Decoding turns percent escapes and plus signs into plain characters, so the builder
            // and the map receive plain text; FormBody.Builder.add encodes the text again when the
            // form is built.
            query = URLDecoder.decode(query, "UTF-8");
            // 解析Post请求的Body参数
            if (!TextUtils.isEmpty(query)) {
                String[] requestQuerys = query.split("&");
                for (String requestQuery : requestQuerys) {
                    // Each pair is split on every "=". So "k=v" gives two parts, while "k" and
                    // "k=" give one part because trailing empty strings are dropped. A value that
                    // itself contains "=" gives three or more parts, matches neither branch, and
                    // is left out of both the builder and the map.
                    String[] requ = requestQuery.split("=");
                    // 如果包含有等号 并且 长度为2说明有请求参数添加在列表中
                    if (requ.length == 2) {
                        // 加密处理，只加密data这个字段生成新的值
                        if ("data".equals(requ[0])) {
                            // Only the data value is encrypted, and the ciphertext, not the plain
                            // value, goes into both the form and the signing map, so the signature
                            // covers exactly what was encrypted.
                            String decrypt = CryptoUtils.encrypt(requ[1], config.getKey());
                            //把新的加密data放到dataMap中
                            builder.add(requ[0], decrypt);
                            dataMap.put(requ[0], decrypt);
                        } else {
                            // All other pairs are logged and copied into the form and the map
                            // unchanged.
                            Logger.info("param-headerinterceptor", requ[0] + " --- " + requ[1]);
                            builder.add(requ[0], requ[1]);
                            dataMap.put(requ[0], requ[1]);
                        }
                        //如果不包含=号，把key值放进去，value是空字符串
                    } else if (requ.length == 1) {
                        // A bare key, such as "flag" or "flag=", is kept with an empty value in
                        // both the map and the form.
                        dataMap.put(requ[0], "");
                        builder.add(requ[0], "");
                    }
                }
            }
            // 得到加密后的data新的body
            String body = readBody(builder.build());
            Logger.info("headerinterceptor", body);
            // The replacement body carries an explicit UTF-8 form content type, so the charset is
            // stated even if the original header had none.
            requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                    body));

        }
        //GET请求
        else if (request.method().equals("GET")) {
            query = request.url().query();
            // The URL builder starts as a copy of the full URL, query included, so non-data
            // parameters already in it stay where they are.
            HttpUrl.Builder builder = request.url().newBuilder();
            String key;
            String value;

            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                builder.addQueryParameter(key, value);
            }
            method = "GET";
            // 没有查询参数的GET请求 query 为 null
            if (query != null) {
                query = URLDecoder.decode(query, "UTF-8");
            }

            if (!TextUtils.isEmpty(query)) {
                String[] requestQuerys = query.split("&");
                // 如果包含有等号 并且 长度为2说明有请求参数添加在列表中
                // 加密处理，只加密data这个字段生成新的值
                for (String requestQuery : requestQuerys) {
                    // Pairs are split with the same rules as in the POST branch: two parts are a
                    // parameter, and one part is a bare key.
                    String[] requ = requestQuery.split("=");
                    if (requ.length == 2) {
                        //对data这个字段进行加密
                        if ("data".equals(requ[0])) {
                            String decrypt = CryptoUtils.encrypt(requ[1], config.getKey());
                            //把原来的data替换成加密后的
                            // 先remove，再添加，不重复
                            builder.removeAllQueryParameters(requ[0]);
                            builder.addQueryParameter(requ[0], decrypt);
                            // As in the POST branch, the signing map records the ciphertext rather
                            // than the plain data value.
                            dataMap.put(requ[0], decrypt);
                        } else {
                            // Non-data parameters are left in the URL as they are and are only
                            // recorded for signing.
                            dataMap.put(requ[0], requ[1]);
                        }
                    } else if (requ.length == 1) {
                        // A bare key with no value is removed from the URL and, unlike in the POST
                        // branch, is not recorded in the signing map.
                        builder.removeAllQueryParameters(requ[0]);
                    }
                }
            }
            // Stores the rewritten URL, which has the encrypted data value and no bare keys, in
            // requestBuilder.
            requestBuilder.url(builder.build());
        }
        // 设置新的请求，公共参数放在头部
        try {
            // The Authentication value depends on every parameter parsed above, including the
            // encrypted data, plus the method. The country header is the device country in upper
            // case, and each addHeader appends rather than replacing an existing header of the
            // same name.
            mRequest = request.newBuilder()
                    .addHeader("versionCode", DeviceUtils.getVersionCode(SocialApplication.getAppContext()))
                    .addHeader("deviceId", DeviceUtils.getDeviceId(SocialApplication.getAppContext()))
                    .addHeader("country", LocationUtils.getDeviceCountry(SocialApplication.getAppContext()).toUpperCase())
                    .addHeader("package", "com.drarivel.live")
                    .addHeader("GAID", UserConfig.getInstance().getGaid())
                    .addHeader("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(SocialApplication.getAppContext()))
                    .addHeader("platform", "1")
                    .addHeader("longitude", String.valueOf(UserConfig.getInstance().getLongitude()))
                    .addHeader("latitude", String.valueOf(UserConfig.getInstance().getLatitude()))
                    .addHeader("token", UserConfig.getInstance().getToken())
                    .addHeader("Authentication", SignUtils.sign(method, dataMap, "YOUR_AUTH_SECRET"))
                    .addHeader("language", LanguageUtils.getLanguage())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null header value that OkHttp rejects, becomes an
            // IOException, so the call fails instead of going out without these headers.
            throw new IOException(e);
        }
        return chain.proceed(mRequest);
    }

    /**
     * Writes the body into an in-memory okio Buffer and returns its UTF-8 text. A null body gives
     * an empty string, and a write failure gives the fixed text "did not work", which the POST
     * branch then parses as a single bare key.
     */
    private static String readBody(RequestBody requestBody) {
        try {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }
}
