package com.alrerix.uc.jsonadapter;

import java.math.BigDecimal;

/**
 * Reads numbers and numeric text; empty or unparseable text gives 0.
 */
public class IntegerAdapter extends LenientAdapter<Integer> {

    @Override
    protected Integer parse(String text) {
        try {
            return new BigDecimal(text.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
