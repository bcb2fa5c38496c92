/*
 * Gson adapter factory that decodes MiFiResponse fields by hand. create takes the response's first
 * type argument, fetches Gson's adapter for it and the delegate adapter for the whole response
 * type, and hands both to newTypeAdapter. The resulting adapter writes through the delegate but
 * reads code, error, success and value itself, skipping any other key. A value sent as a JSON
 * string is parsed again as nested JSON unless String is the expected type.
 */
package com.xiaomi.jr.http.model.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.xiaomi.jr.http.model.MiFiResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class MiFiResponseTypeAdapterFactory<V> implements TypeAdapterFactory {

    /**
     * Writing is left to the delegate; reading fills a fresh MiFiResponse key by key, in whatever
     * order the keys arrive, using valueAdapter only for the value field.
     */
    private TypeAdapter<MiFiResponse<V>> newTypeAdapter(final TypeAdapter<MiFiResponse<V>> delegateAdapter, final TypeAdapter<V> valueAdapter,
                                                        final Type valueType) {
        return new TypeAdapter<MiFiResponse<V>>() {
            @Override
            public void write(JsonWriter out, MiFiResponse<V> value) throws IOException {
                delegateAdapter.write(out, value);
            }

            @Override
            public MiFiResponse<V> read(JsonReader in) throws IOException {
                MiFiResponse<V> result = null;
                try {
                    result = new MiFiResponse<>();
                    in.beginObject();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "code":
                                // nextInt, nextString and nextBoolean throw IllegalStateException
                                // if the field holds a JSON null.
                                result.setCode(in.nextInt());
                                break;
                            case "error":
                                result.setError(in.nextString());
                                break;
                            case "success":
                                result.setSuccess(in.nextBoolean());
                                break;
                            case "value":
                                // a value sent as a JSON string is parsed as JSON unless a String is expected
                                if(in.peek() == JsonToken.STRING && !valueType.equals(String.class)) {
                                    // Example: with V a map type, "value":"{\"a\":1}" is unwrapped
                                    // by nextString and the inner text {"a":1} is parsed by
                                    // valueAdapter.fromJson; with V exactly String the text is
                                    // kept as is.
                                    result.setValue(valueAdapter.fromJson(in.nextString()));
                                } else {
                                    result.setValue(valueAdapter.read(in));
                                }
                                break;
                            default:
                                // Consumes an unknown key's whole value, nested objects included,
                                // so the next nextName call stays aligned.
                                in.skipValue();
                        }
                    }
                    in.endObject();
                }catch (JsonIOException e) {
                    e.printStackTrace();
                    return null;
                }
                return result;
            }
        };
    }
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The requested type must be parameterized; a raw MiFiResponse fails this
        // ParameterizedType cast.
        Type[] arguments = ((ParameterizedType)type.getType()).getActualTypeArguments();
        TypeToken<V> TValue = (TypeToken<V>) TypeToken.get(arguments[0]);
        final TypeAdapter<V> valueAdapter = gson.getAdapter(TValue);
        final Type actualType = ((ParameterizedType)type.getType()).getActualTypeArguments()[0];
        // The delegate obtained past this factory serves writes only.
        return (TypeAdapter<T>) newTypeAdapter((TypeAdapter<MiFiResponse<V>>) (TypeAdapter<?>) gson.getDelegateAdapter(this, type), valueAdapter, actualType);
    }
}
