package com.selsalia.network.noHttp.core;

/**
 * Answer of ProRequest.postAsync, on the main thread. code is the HTTP status, or -1 when no answer
 * came or it did not parse.
 */
public interface ICallback<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
