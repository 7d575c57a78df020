/*
 * Supplies Retrofit with converters built on one shared Gson instance: responses of every type are
 * decoded by GsonResponseBodyConverter, and request bodies go through Gson's standard converter.
 */
package com.mivoto.cpluse.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory createDefault() {
        return createWithGson(new Gson());
    }

    public static ResponseConverterFactory createWithGson(Gson gson) {
        return new ResponseConverterFactory(gson);
    }

    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        // Rejects a null Gson right away, so no converter is built without one.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Returns a converter for any type, so this factory claims every response type that no
        // earlier converter took.
        return new GsonResponseBodyConverter(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations
            , Retrofit retrofit) {
        // Builds a fresh GsonConverterFactory on each call and uses only its request converter.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
