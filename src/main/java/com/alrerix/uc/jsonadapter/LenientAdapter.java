package com.alrerix.uc.jsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The parsing rules for bad or empty values: JSON null gives null; a string, number or boolean is
 * read as its text and parsed by the type; any other value is read as empty text. Values are
 * written plainly.
 */
abstract class LenientAdapter<T> extends TypeAdapter<T> {

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.BOOLEAN) {
            return parse(String.valueOf(in.nextBoolean()));
        }
        if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
            return parse(in.nextString());
        }
        in.skipValue();
        return parse("");
    }

    /**
     * The value of the text; empty or unparseable text gives the type's zero.
     */
    protected abstract T parse(String text);

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value instanceof Number) {
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            out.value((String) value);
        }
    }
}
