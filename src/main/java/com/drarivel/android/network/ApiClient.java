/*
 * Builds Retrofit services for the app server on OkHttp, with Gson conversion and RxJava 2 call
 * adapters. The plain ServerService is cached together with the Retrofit it came from and the base
 * address it was built for, and it is rebuilt whenever ImConfig.apiUrl changes. Every getter
 * without arguments returns that one cached service. Services for a given ApiParams are built
 * fresh on each call and never cached. ImConfig.apiUrl must be set before the first call.
 */
package com.drarivel.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cloud.im.ImConfig;
import com.drarivel.android.network.config.EncryptConfig;
import com.drarivel.android.network.interception.EventService;
import com.drarivel.android.network.interception.HeaderInterceptor;
import com.drarivel.android.network.interception.ParamHeaderInterceptor;
import com.drarivel.android.network.interception.ServerService;
import com.drarivel.android.network.params.ApiParams;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's ServerService at ImConfig.apiUrl, the API base address (set with
 * ImConfig.newBuilder().setApiUrl). Plain calls go through ParamHeaderInterceptor; uploads given
 * their ApiParams go through HeaderInterceptor.
 */
public class ApiClient {

    /**
     * Passed to a new EncryptConfig each time the plain service is rebuilt.
     */
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    /**
     * service, retrofit and serviceUrl change together, only inside getInstance, under the class
     * lock.
     */
    private static ServerService service;
    private static Retrofit retrofit;
    private static String serviceUrl;

    public static synchronized ServerService getInstance() {
        // Built again when the base address changed since the last call
        if (service == null || !ImConfig.apiUrl.equals(serviceUrl)) {
            // Recorded so the next call compares the current address against the one this Retrofit
            // is built on; equals is called on ImConfig.apiUrl, so that field must not be null.
            serviceUrl = ImConfig.apiUrl;
            retrofit = create(new ParamHeaderInterceptor(new EncryptConfig(ENCRYPT_KEY)));
            service = retrofit.create(ServerService.class);
        }
        return service;
    }

    /**
     * The event upload service on the same Retrofit as getInstance().
     */
    public static synchronized EventService getEventService() {
        // Brings retrofit up to date first so the event service follows the current base address.
        // Both static synchronized methods lock the class, so retrofit cannot be swapped between
        // these two lines.
        getInstance();
        // Retrofit.create returns a new proxy on every call, so this service is never cached.
        return retrofit.create(EventService.class);
    }

    public static ServerService getService() {
        return getInstance();
    }

    public static ServerService getApi() {
        return getInstance();
    }

    public static ServerService getApiService() {
        return getInstance();
    }

    public static ServerService getDefaultService() {
        return getInstance();
    }

    public static ServerService getDefaultApi() {
        return getInstance();
    }

    /**
     * Not synchronized and touches no shared field: each call builds its own OkHttpClient and
     * Retrofit around a HeaderInterceptor for these params.
     */
    public static ServerService getService(ApiParams params) {
        return create(new HeaderInterceptor(params)).create(ServerService.class);
    }

    public static ServerService getApi(ApiParams params) {
        return getService(params);
    }

    /**
     * False when no network is active, because getActiveNetworkInfo then returns null.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads ImConfig.apiUrl directly, and Retrofit rejects a base address that does not end in
     * '/'. The timeouts are 15 s to connect, 30 s for each read and 60 s for each write.
     */
    private static Retrofit create(Interceptor interceptor) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(ImConfig.apiUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
