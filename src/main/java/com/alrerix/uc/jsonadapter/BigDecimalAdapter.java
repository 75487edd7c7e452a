package com.alrerix.uc.jsonadapter;

import java.math.BigDecimal;

/**
 * Reads numbers and numeric text; empty or unparseable text gives BigDecimal.ZERO.
 */
public class BigDecimalAdapter extends LenientAdapter<BigDecimal> {

    @Override
    protected BigDecimal parse(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
