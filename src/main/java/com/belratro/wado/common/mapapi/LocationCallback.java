package com.belratro.wado.common.mapapi;

/**
 * The answer of a location lookup: a result, or why there is none.
 */
public interface LocationCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
