package com.xiaomi.jr.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Part;

/**
 * Retrofit converter factory that turns string parameters annotated with {@link Part}
 * into plain text request bodies.
 */
public class MultipartStringConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

    public static MultipartStringConverterFactory create() {
        return new MultipartStringConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,   // Annotations in front of string type param in interface method.
            Annotation[] methodAnnotations,      // Annotations on interface method.
            Retrofit retrofit) {
        // Translate string type param to RequestBody.
        if (String.class.equals(type) && parameterAnnotations != null && parameterAnnotations.length > 0) {
            for (Annotation annotation : parameterAnnotations) {
                if (annotation instanceof Part) {
                    // The string is sent as its raw characters with a text/plain type.
                    return (String value) -> RequestBody.create(MEDIA_TYPE, value);
                }
            }
        }
        return null;
    }
}
