package com.alrerix.uc.jsonadapter;

import java.math.BigDecimal;

/**
 * Reads numbers and numeric text; empty or unparseable text gives 0L.
 */
public class LongAdapter extends LenientAdapter<Long> {

    @Override
    protected Long parse(String text) {
        try {
            return new BigDecimal(text.trim()).longValue();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
