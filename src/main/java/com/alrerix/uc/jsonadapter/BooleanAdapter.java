package com.alrerix.uc.jsonadapter;

/**
 * Reads true, "true" and 1 as true; 0, "false", empty and unparseable text as false.
 */
public class BooleanAdapter extends LenientAdapter<Boolean> {

    @Override
    protected Boolean parse(String text) {
        text = text.trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
