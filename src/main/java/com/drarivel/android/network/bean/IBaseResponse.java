/*
 * Wraps any payload type D: Gson fills data from the result key, with code, message and status
 * alongside. code is stored as a string and turned into an int only on request.
 */
package com.drarivel.android.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IBaseResponse<D> implements Serializable {
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private D data;
    @SerializedName("status")
    private int status;

    public D getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Parses on each call, so "200" gives 200, while a null or non-numeric code throws
     * NumberFormatException.
     */
    public int getCode() {
        return Integer.parseInt(code);
    }

    @Override
    public String toString() {
        return "IBaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", status=" + status +
                '}';
    }
}
