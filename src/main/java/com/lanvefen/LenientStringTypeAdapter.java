package com.lanvefen;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a string field that panels send as a string, a number or a boolean ("category_id": 12 or
 * "12"), keeping the text as sent. null stays null, and any other JSON value is skipped as null.
 */
public class LenientStringTypeAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case STRING:
            case NUMBER:
                // nextString returns a number's text as written, so 12 reads as "12".
                return reader.nextString();
            case BOOLEAN:
                return Boolean.toString(reader.nextBoolean());
            case NULL:
                reader.nextNull();
                return null;
            default:
                reader.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.value(value);
        }
    }
}
