/*
 * Turns each reply body into the declared type by feeding the body's character stream straight
 * into Gson.
 */
package com.mivoto.cpluse.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a reply body as JSON into the type the service method declares (the BaseEntity envelope).
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    /**
     * A Type can keep generic arguments such as List<FriendResponse>, which a plain Class could
     * not carry.
     */
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The finally block closes the body whether parsing succeeds or throws, so malformed
            // JSON still releases the reply.
            return gson.fromJson(value.charStream(), type);
        } finally {
            value.close();
        }
    }
}
