package com.alrerix.clogic.out;

import android.os.Bundle;

/**
 * The result of one call: the value on success, or a Bundle that says why it failed.
 */
public interface ICallback<T> {

    void onPositive(T data);

    void onNegative(Bundle args);
}
