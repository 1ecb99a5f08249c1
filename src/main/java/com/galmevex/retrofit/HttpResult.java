package com.galmevex.retrofit;

/**
 * The server's reply as the Retrofit-2 API reads it: code 200 is success.
 */
public class HttpResult<T> {

    public int code;
    public String message;
    public T data;
}
