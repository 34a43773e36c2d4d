package com.dorlevo.selralix.retrofit_2;

import android.support.annotation.NonNull;

import com.dorlevo.selralix.ApplicationController;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts a request value that is not already a String (a field, query or path value) to its
 * Gson JSON text, so objects and lists travel in a form field as JSON.
 */
public final class GsonStringConverterFactory extends Converter.Factory {

    private GsonStringConverterFactory() {
    }

    public static GsonStringConverterFactory create() {
        return new GsonStringConverterFactory();
    }

    @Override
    public Converter<?, String> stringConverter(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        if (type == String.class) {
            return null;
        }
        return new Converter<Object, String>() {
            @Override
            public String convert(@NonNull Object value) {
                return ApplicationController.getGsonWorker().toJson(value);
            }
        };
    }
}
