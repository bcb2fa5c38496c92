/*
 * Reads a JSON date value in any of several forms, then passes the raw value to the subclass's
 * cast method for conversion to the target type. An integer token is kept as a long. A string is
 * parsed with the field's format when one is given, then as ISO 8601 if that feature is enabled,
 * and is otherwise left as a string. Other accepted forms are null, an object with an optional
 * type key followed by a long, and any other value read through parser.parse. Each branch moves
 * the lexer past the value before cast runs.
 */
package json;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.renletro.json.Json;
import com.renletro.json.JsonException;
import com.renletro.options.Feature;

import parser.JSONLexer;
import parser.JSONParser;
import parser.JSONScanner;
import reflect.TypeUtils;

public abstract class AbstractDateDeserializer extends AbstractKeyedDeserializer implements Deserializer {
    @Override
    public Object deserialize(JSONParser parser, Type type, Object fieldName) {
        return deserialize(parser, type, fieldName, null, 0);
    }

    // lexer tokens: 2 integer, 4 string, 8 null, 12 '{', 13 '}', 16 ',', 17 ':'
    @Override
    public Object deserialize(JSONParser parser, Type clazz, Object fieldName, String format, int featrues) {
        final JSONLexer lexer = parser.lexer;

        Object val;
        // Passing 16 to nextToken tells the lexer to expect a comma next.
        if (lexer.token() == 2) {
            long longVal = lexer.longValue();
            lexer.nextToken(16);
            val = longVal;
        } else if (lexer.token() == 4) {
            String strVal = lexer.stringVal();
            val = strVal;

            Date date = null;
            // A parse failure with the given format is ignored, so the ISO 8601 attempt can still
            // run.
            if (format != null) {
                try {
                    date = new SimpleDateFormat(format).parse(strVal);
                } catch (ParseException e) {
                    // skip
                }
            }

            if (date == null) {
                lexer.nextToken(16);

                // If the ISO scan fails too, val stays the raw string and cast receives that
                // string.
                if (lexer.isEnabled(Feature.AllowISO8601DateFormat)) {
                    JSONScanner reader = new JSONScanner(strVal);

                    if (reader.scanISO8601DateIfMatch()) {
                        date = reader.getCalendar().getTime();
                    }
                    reader.close();
                }

                if (date != null) {
                    val = date;
                }
            } else {
                lexer.nextToken(16);
                val = date;
            }
        } else if (lexer.token() == 8) {
            val = null;
            lexer.nextToken();
        } else if (lexer.token() == 12) {
            lexer.nextToken();

            if (lexer.token() != 4) {
                throw new JsonException("syntax error");
            }

            String key = lexer.stringVal();

            if (Json.DEFAULT_TYPE_KEY.equals(key)) {
                lexer.nextToken();
                parser.accept(17);

                String className = lexer.stringVal();

                Class<?> type = TypeUtils.loadClass(className, parser.getConfig().getDefaultClassLoader());
                // The loaded class replaces the target type only when it is a Date or Calendar
                // type; otherwise the caller's type is kept.
                if (type != null && isDateType(type)) {
                    clazz = type;
                }

                parser.accept(4);
                parser.accept(16);
            }

            lexer.expect(2);

            if (lexer.token() != 2) {
                throw new JsonException("syntax error : " + lexer.info());
            }
            long longVal = lexer.longValue();
            val = longVal;
            lexer.nextToken();

            parser.accept(13);
        } else {
            // When the resolve status is 2, it is reset to 0. The value is then read from an entry
            // that must be keyed "val", after which the closing brace is consumed.
            if (parser.getResolveStatus() != 2) {
                val = parser.parse();
            } else {
                parser.setResolveStatus(0);
                parser.accept(16);

                if (lexer.token() != 4) {
                    throw new JsonException("syntax error");
                }

                if (!"val".equals(lexer.stringVal())) {
                    throw new JsonException("syntax error");
                }
                lexer.nextToken();

                parser.accept(17);

                val = parser.parse();

                parser.accept(13);
            }
        }

        return cast(parser, clazz, fieldName, val);
    }

    public abstract Object cast(JSONParser parser, Type clazz, Object fieldName,
                                  Object val);

    /**
     * Returns true for Date, Calendar and any of their subclasses.
     */
    private static boolean isDateType(Class<?> type) {
        return Date.class.isAssignableFrom(type) || Calendar.class.isAssignableFrom(type);
    }

}
