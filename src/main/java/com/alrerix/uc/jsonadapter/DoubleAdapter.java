package com.alrerix.uc.jsonadapter;

/**
 * Reads numbers and numeric text; empty or unparseable text gives 0d.
 */
public class DoubleAdapter extends LenientAdapter<Double> {

    @Override
    protected Double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
