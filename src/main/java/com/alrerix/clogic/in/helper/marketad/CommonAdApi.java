package com.alrerix.clogic.in.helper.marketad;

/**
 * The game's ad API, handed in through SWApplication.commonAdApi.
 */
public interface CommonAdApi {

    void reportPurchase(String money);
}
