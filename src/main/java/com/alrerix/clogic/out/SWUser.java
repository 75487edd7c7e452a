package com.alrerix.clogic.out;

/**
 * The logged-in user, filled by the game.
 */
public class SWUser {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
