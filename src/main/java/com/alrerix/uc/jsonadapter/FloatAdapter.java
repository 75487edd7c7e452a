package com.alrerix.uc.jsonadapter;

/**
 * Reads numbers and numeric text; empty or unparseable text gives 0f.
 */
public class FloatAdapter extends LenientAdapter<Float> {

    @Override
    protected Float parse(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
