package com.lanvefen;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a string field that must never be null in Kotlin (Category.categoryId) as
 * LenientStringTypeAdapter does, except that a JSON null or any other value reads as "".
 */
public final class LenientNonNullStringTypeAdapter extends LenientStringTypeAdapter {

    @Override
    public String read(JsonReader reader) throws IOException {
        String value = super.read(reader);
        return value == null ? "" : value;
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        super.write(writer, value == null ? "" : value);
    }
}
