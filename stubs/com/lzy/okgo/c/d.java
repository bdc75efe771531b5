package com.lzy.okgo.c;

import java.io.IOException;

import okhttp3.Response;

/**
 * Stand-in for OkGo's string converter (OkGo is not served): reads a response body as text.
 */
public final class d {

    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    /** Reads the whole body as a String and closes the response. */
    public String a(Response response) throws IOException {
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
