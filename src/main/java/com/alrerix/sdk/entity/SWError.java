package com.alrerix.sdk.entity;

/**
 * A failure handed to the game: a code and the message that explains it.
 */
public class SWError {
    private final int code;
    private final String message;

    public SWError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
