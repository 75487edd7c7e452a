package com.alrerix.uc.jsonadapter;

/**
 * Reads strings as they are, and numbers and booleans as their text.
 */
public class StringAdapter extends LenientAdapter<String> {

    @Override
    protected String parse(String text) {
        return text;
    }
}
