/*
 * Writes a springfox Json value's text into the output as raw JSON, without quoting or escaping,
 * so the text must already be valid JSON; the other arguments are ignored.
 */
package app.json;

import serializer.JsonValueSerializer;
import serializer.JsonWriter2;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public class JsonSerializer implements JsonValueSerializer {
   public static final JsonSerializer INSTANCE = new JsonSerializer();

   @Override
   public void writeValue(JsonWriter2 writer, Object value, Object fieldName, Type entityType, int level) throws IOException {
      writer.getWriter().write(((Json)value).value());
   }
}
