/*
 * Retrofit converter factory that hands request bodies, and responses without a special
 * annotation, to Gson. When a response's annotations include RetainRawResponse or JSONConverter,
 * that annotation selects a custom converter. RawResponse types are parsed by Gson and then given
 * the raw body text. JSONConverter parses the body as a JSONObject and passes it to the named
 * Converter class or to a new Parsable instance. If the target type yields no raw class, the plain
 * Gson converter is used.
 */
package com.xiaomi.jr.http;

import retrofit2.Converter;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.xiaomi.jr.http.model.RawResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGsonConverterFactory extends Converter.Factory {
    private Gson mGson;
    private GsonConverterFactory mGsonConverterFactory;

    private HttpGsonConverterFactory(Gson gson) {
        mGson = gson;
        mGsonConverterFactory = GsonConverterFactory.create(gson);
    }

    public static HttpGsonConverterFactory create(Gson gson) {
        return new HttpGsonConverterFactory(gson);
    }

    /**
     * Only Class and ParameterizedType yield a raw class; wildcards, type variables and generic
     * arrays give null, and the factory then falls back to Gson.
     */
    private Converter<ResponseBody, ?> createConverter(final Type type, final Annotation annotation) {
        final Class rawClass;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            rawClass = (Class) parameterizedType.getRawType();
        } else if (type instanceof Class) {
            rawClass = (Class) type;
        } else {
            rawClass = null;
        }

        if (rawClass == null) {
            return null;
        }

        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // string() consumes the body, so it is read once and reused for parsing and
                    // for setRaw.
                    String bodyStr = value.string();
                    // Checked before the annotation kind, so a RawResponse type takes this path
                    // even under JSONConverter.
                    if (RawResponse.class.isAssignableFrom(rawClass)) {
                        Object result = mGson.fromJson(bodyStr, type);
                        if (result != null) {
                            ((RawResponse) result).setRaw(bodyStr);
                        }

                        return result;
                    }

                    if (annotation instanceof JSONConverter) {
                        JSONObject jsonObj = new JSONObject(bodyStr);
                        Class converterClass = ((JSONConverter) annotation).converter();
                        // EmptyConverter means no converter was named; a named one needs a no-arg
                        // constructor and is created anew for each response.
                        if (converterClass != JSONConverter.EmptyConverter.class) {
                            Converter converter = (Converter) converterClass.newInstance();
                            return converter.convert(jsonObj);
                        }

                        if (Parsable.class.isAssignableFrom(rawClass)) {
                            Parsable parsable = ((Class<? extends Parsable>) rawClass).newInstance();
                            parsable.parse(jsonObj);
                            return rawClass.cast(parsable);
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                } catch (InstantiationException e) {
                    throw new IOException(e);
                } catch (JSONException e) {
                    throw new IOException(e);
                }

                // Yields null for annotated types that match no branch, such as RetainRawResponse
                // on a non-RawResponse type.
                return null;
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                        Annotation[] parameterAnnotations,
                        Annotation[] methodAnnotations, Retrofit retrofit) {
        return mGsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                        Annotation[] annotations, Retrofit retrofit) {

        Annotation annotation = null;
        // The first RetainRawResponse or JSONConverter in array order wins; any later one is
        // ignored.
        if (annotations != null && annotations.length > 0) {
            for (Annotation item : annotations) {
                if ((item instanceof RetainRawResponse) || (item instanceof JSONConverter)) {
                    annotation = item;
                    break;
                }
            }
        }

        if (annotation != null) {
            Converter<ResponseBody, ?> converter = createConverter(type, annotation);
            if (converter != null) {
                return converter;
            }
        }

        return mGsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }
}
