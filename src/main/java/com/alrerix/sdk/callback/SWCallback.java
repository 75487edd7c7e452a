package com.alrerix.sdk.callback;

import com.alrerix.sdk.entity.SWError;

/**
 * The game's callback: the result on success, an SWError on failure.
 */
public interface SWCallback<T> {

    void onSuccess(T result);

    void onFail(SWError error);
}
