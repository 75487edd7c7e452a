/*
 * Checks how the shared Gson instance of AsyncJsonClient reads loosely typed replies: numbers
 * given as text, numbers and booleans read into strings, unreadable text read as zero or false,
 * and null kept as null, together with how it writes values back out.
 */
package com.alrerix.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrerix.uc.asyncjson.AsyncJsonClient;

import org.junit.Test;

import java.math.BigDecimal;

/** The lenient adapters that parse every reply. */
public class JsonAdapterTest {

    /**
     * Boxed and primitive forms of each type are both present, because null and absent values
     * behave differently for them.
     */
    static class Values {
        Integer integer;
        int primitiveInt;
        Long longValue;
        Float floatValue;
        Double doubleValue;
        Boolean bool;
        boolean primitiveBool;
        String string;
        BigDecimal decimal;
    }

    private static Values parse(String json) {
        return AsyncJsonClient.gson.fromJson(json, Values.class);
    }

    @Test
    public void badOrEmptyValuesParseByTheRules() {
        // "3.9" read into an int gives 3, the fraction dropped; the text "1" reads as true and the
        // number 0 as false; the number 12.50 read into a string keeps its written form "12.50".
        Values text = parse("{\"integer\":\"12\",\"primitiveInt\":\"3.9\",\"longValue\":\"7\",\"floatValue\":\"1.5\","
                + "\"doubleValue\":\"2.5\",\"bool\":\"1\",\"primitiveBool\":0,\"string\":12.50,\"decimal\":\"3.10\"}");
        assertEquals(Integer.valueOf(12), text.integer);
        assertEquals(3, text.primitiveInt);
        assertEquals(Long.valueOf(7), text.longValue);
        assertEquals(1.5f, text.floatValue, 0);
        assertEquals(2.5, text.doubleValue, 0);
        assertEquals(true, text.bool);
        assertEquals(false, text.primitiveBool);
        assertEquals("12.50", text.string);
        // BigDecimal keeps the scale of the text, so "3.10" does not equal 3.1.
        assertEquals(new BigDecimal("3.10"), text.decimal);
        assertEquals("true", parse("{\"string\":true}").string);

        // Both empty text and non-numeric text read as zero or false rather than failing the
        // parse.
        for (String bad : new String[]{"\"\"", "\"x\""}) {
            Values zero = parse(String.format("{\"integer\":%1$s,\"longValue\":%1$s,\"floatValue\":%1$s,"
                    + "\"doubleValue\":%1$s,\"bool\":%1$s,\"decimal\":%1$s}", bad));
            assertEquals(Integer.valueOf(0), zero.integer);
            assertEquals(Long.valueOf(0), zero.longValue);
            assertEquals(0f, zero.floatValue, 0);
            assertEquals(0d, zero.doubleValue, 0);
            assertEquals(false, zero.bool);
            assertEquals(BigDecimal.ZERO, zero.decimal);
        }

        // JSON null leaves boxed fields and strings null instead of zero.
        Values nulls = parse("{\"integer\":null,\"longValue\":null,\"floatValue\":null,\"doubleValue\":null,"
                + "\"bool\":null,\"string\":null,\"decimal\":null}");
        assertNull(nulls.integer);
        assertNull(nulls.longValue);
        assertNull(nulls.floatValue);
        assertNull(nulls.doubleValue);
        assertNull(nulls.bool);
        assertNull(nulls.string);
        assertNull(nulls.decimal);

        // Output lists fields in declaration order and leaves out null fields; a primitive missing
        // from the input is written as its default 0.
        assertEquals("{\"integer\":5,\"primitiveInt\":0,\"primitiveBool\":true,\"string\":\"s\"}",
                AsyncJsonClient.gson.toJson(parse("{\"integer\":5,\"primitiveBool\":true,\"string\":\"s\"}")));
    }
}
