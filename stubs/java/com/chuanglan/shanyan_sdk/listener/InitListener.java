package com.chuanglan.shanyan_sdk.listener;

/**
 * STAND-IN for the ShanYan one-key login SDK, an outside sign-in service that is not rebuilt here:
 * told the code and result text of one step.
 */
public interface InitListener {

    void getInitStatus(int code, String result);
}
