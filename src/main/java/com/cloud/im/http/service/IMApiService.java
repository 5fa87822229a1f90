/*
 * Each request method builds a Retrofit call from Api and passes it to enqueue, together with the
 * type the result should be parsed into. enqueue reads the body once, turns either the HTTP status
 * or the JSON envelope into a single code, and routes to onSuccess or onFailed. The singleton is
 * tied to the API address it was built with, so a changed ImConfig.apiUrl yields a new Retrofit
 * instance on the next getInstance call.
 */
package com.cloud.im.http.service;

import com.cloud.im.ImConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.model.IMServerList;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The IM SDK's own HTTP API at ImConfig.apiUrl. Replies are {"code", "message", "result"}; code 0
 * hands "result" to onSuccess, any other code, an HTTP error or a network failure goes to
 * onFailed. Callbacks run on the main thread.
 */
public class IMApiService {

    /**
     * Defines form-encoded POST endpoints relative to the base url. No converter factory is added,
     * so each method returns the raw ResponseBody and enqueue parses the envelope itself.
     */
    interface Api {
        @FormUrlEncoded
        @POST("im/server/list")
        Call<ResponseBody> serverList(@Field("uid") long uid);

        @FormUrlEncoded
        @POST("im/user/online")
        Call<ResponseBody> isOnline(@Field("uid") long uid);

        @FormUrlEncoded
        @POST("im/question/report")
        Call<ResponseBody> questionReport(@Field("convId") long convId, @Field("question") String question,
                                          @Field("answerId") String answerId,
                                          @Field("scriptMessageId") String scriptMessageId);
    }

    /**
     * Volatile, so a thread that reads instance outside the lock sees a fully constructed service.
     */
    private static volatile IMApiService instance;
    private final Api api;
    /**
     * Captured at construction; getInstance compares it with the current ImConfig.apiUrl to decide
     * whether to rebuild.
     */
    private final String apiUrl = ImConfig.apiUrl;
    private final Gson gson = new Gson();

    private IMApiService() {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException for an address with a path that
        // lacks a trailing slash, so such an ImConfig.apiUrl fails here, inside getInstance.
        api = new Retrofit.Builder().baseUrl(apiUrl).build().create(Api.class);
    }

    /** Built again when the API address changed since the last call, as ApiClient is. */
    public static IMApiService getInstance() {
        // Double-checked locking. The outer test skips the lock on the common path, and the inner
        // test repeats it under the lock so two threads that both see a changed address build only
        // one new service. A caller that kept the old instance keeps using the old address.
        if (instance == null || !instance.apiUrl.equals(ImConfig.apiUrl)) {
            synchronized (IMApiService.class) {
                if (instance == null || !instance.apiUrl.equals(ImConfig.apiUrl)) {
                    instance = new IMApiService();
                }
            }
        }
        return instance;
    }

    public void requestServerList(long uid, IMHttpCallback<IMServerList> callback) {
        enqueue(api.serverList(uid), IMServerList.class, callback);
    }

    public void requestIsOnline(long uid, IMHttpCallback<IMOnlineBean> callback) {
        enqueue(api.isOnline(uid), IMOnlineBean.class, callback);
    }

    public void requestQuestionReport(long convId, String question, String answerId, String scriptMessageId,
                                      IMHttpCallback<Object> callback) {
        // Object.class lets Gson parse whatever "result" holds into maps, lists, strings, numbers
        // as Double, or booleans.
        enqueue(api.questionReport(convId, question, answerId, scriptMessageId), Object.class, callback);
    }

    /**
     * beanType is a Type and is not checked against T. If the two do not match, the failure shows
     * up only as a ClassCastException where the caller uses the bean.
     */
    private <T> void enqueue(Call<ResponseBody> call, final Type beanType, final IMHttpCallback<T> callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A failed HTTP status carries its text in errorBody, so that body is read instead
                // and later passed to onFailed as the raw text.
                ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                // Starts empty so onFailed still gets a non-null string if reading the body throws
                // before json is assigned.
                String json = "";
                int code;
                String message;
                T bean = null;
                try {
                    // ResponseBody.string() reads the body to the end and closes it, so it can be
                    // read only once. That is why the text is kept in json and reused.
                    json = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // An HTTP failure reports the status code, e.g. 500, with its reason
                        // phrase, and skips JSON parsing even when the error body is JSON.
                        code = response.code();
                        message = response.message();
                    } else {
                        // An empty body, malformed JSON, or a root that is not an object (e.g. an
                        // array) all throw a RuntimeException here, which the catch below turns
                        // into code -1.
                        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
                        JsonElement codeElement = root.get("code");
                        JsonElement messageElement = root.get("message");
                        // A missing or null code counts as 0, so a reply such as {"result":{...}}
                        // with no code is treated as success. A non-numeric code throws and
                        // becomes -1.
                        code = codeElement == null || codeElement.isJsonNull() ? 0 : codeElement.getAsInt();
                        message = messageElement == null || messageElement.isJsonNull() ? "" : messageElement.getAsString();
                        // Parsed even when code is non-zero, in which case it is discarded. A
                        // missing result gives a null bean; a result that does not fit beanType
                        // throws and is reported as -1.
                        bean = gson.fromJson(root.get("result"), beanType);
                    }
                } catch (IOException | RuntimeException e) {
                    // IOException from reading and any RuntimeException from parsing both collapse
                    // to -1. String.valueOf turns a null exception message into the text "null".
                    code = -1;
                    message = String.valueOf(e.getMessage());
                }
                // Any non-zero code goes to onFailed with the raw body text, which may be empty.
                // That code may be a server code from the envelope, an HTTP status, or -1.
                if (code != 0) {
                    callback.onFailed(code, message, json);
                    return;
                }
                // Success can carry a null bean, e.g. when code is 0 but the reply has no "result"
                // field.
                IMHttpEntity<T> entity = new IMHttpEntity<>();
                entity.bean = bean;
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network-level failure (no connection, timeout, cancel) has no body, so the raw
                // text is empty and the code is -1, the same code as a parse failure.
                callback.onFailed(-1, String.valueOf(t.getMessage()), "");
            }
        });
    }
}
