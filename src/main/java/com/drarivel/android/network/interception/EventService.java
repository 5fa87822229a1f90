/*
 * Retrofit interface whose single method POSTs a prebuilt request body to the report endpoint. It
 * returns an RxJava Observable that emits the wrapped reply.
 */
package com.drarivel.android.network.interception;

import com.drarivel.android.network.bean.IBaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventService {
    /**
     * 数据上传
     *
     * @param body 上报内容
     */
    @POST("/api/v1/report")
    Observable<IBaseResponse<Object>> sendEvent(@Body RequestBody body);
}
