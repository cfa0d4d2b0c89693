package com.ixrato.pai.http.utils;

import retrofit2.Converter;

/**
 * Reads the answers into the response classes with Gson, through Retrofit's converter-gson.
 */
public final class GsonConverterFactory {

    public static Converter.Factory create() {
        return retrofit2.converter.gson.GsonConverterFactory.create();
    }
}
