/*
 * Gson adapter for strings that reads a JSON null as an empty string and writes a null string as
 * JSON null.
 */
package com.hj.push;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class StringTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) throws IOException {
        String output;
        // For {"k":null} the map value becomes "" rather than null; nextString also returns a JSON
        // number such as 5 as "5".
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            output = "";
        } else {
            output = in.nextString();
        }

        return output;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        String input = (String)value;
        if (input == null) {
            out.nullValue();
        } else {
            out.value(input);
        }

    }
}
