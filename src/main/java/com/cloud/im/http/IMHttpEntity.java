/*
 * Wraps the parsed result in a public field; IMApiService may leave the bean null on success.
 */
package com.cloud.im.http;

/**
 * Successful result handed to an IMHttpCallback.
 */
public class IMHttpEntity<T> {
    public T bean;
}
