package com.hj.push;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class StringTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) {
        String output;
        if (in.f() == JsonToken.NULL) {
            in.j();
            output = "";
        } else {
            output = in.h();
        }

        return output;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        String input = (String)value;
        if (input == null) {
            out.f();
        } else {
            out.b(input);
        }

    }
}
