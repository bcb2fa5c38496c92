/*
 * Method-level annotation, kept at runtime, naming the class that turns a JSONObject into a target
 * model; when no converter is named, the default EmptyConverter is used.
 */
package com.xiaomi.jr.http;

import Ha.g_2;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONObject;

/**
 * A annotation for JSON converter, used to convert JSONObject into target model.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONConverter {
    Class<? extends g_2<JSONObject, ?>> converter() default EmptyConverter.class;

    class EmptyConverter implements g_2<JSONObject, Void> {

        @Override
        public @Nullable
        Void convert(JSONObject value) throws IOException {
            // The default converter ignores its input and yields no model for any JSONObject.
            return null;
        }
    }
}
