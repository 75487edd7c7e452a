/*
 * Reports a one-key login outcome: a token, an error message, or a fallback signal.
 */
package com.alrerix.uc.onekey;

public interface LoginCallback {

    void onSuccess(String token);

    void onError(String errorMessage);

    void onFallback();
}
