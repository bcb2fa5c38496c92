/*
 * Reads an enum constant by ordinal from a JSON integer, or by name from a JSON string. A null
 * token or an empty string gives null. Any other token is parsed and then reported as an error.
 * Exceptions other than JsonException, such as Enum.valueOf failing on an unknown name, are
 * wrapped in a JsonException.
 */
package json;

import java.lang.reflect.Type;

import com.renletro.json.JsonException;

import parser.JSONLexer;
import parser.JSONParser;

public class EnumDeserializer implements Deserializer {

    public final Class<?> enumClass;

    public final Enum[] enums;

    public EnumDeserializer(Class<?> enumClass){
        super();
        this.enumClass = enumClass;
        this.enums = (Enum[]) enumClass.getEnumConstants();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Object deserialize(JSONParser parser, Type type, Object fieldName) {
        try {
            JSONLexer lexer = parser.lexer;
            int val;
            if (lexer.token() == 2) {
                val = lexer.intValue();
                lexer.nextToken(16);

                // Out-of-range ordinals are rejected; for example, 3 fails for an enum with three
                // constants.
                if (val < 0 || val >= enums.length) {
                    throw new JsonException("parse enum " + enumClass.getName() + " error, value : "
                            + val);
                }

                return enums[val];
            } else if (lexer.token() == 4) {
                String name = lexer.stringVal();
                lexer.nextToken(16);

                if (name.length() == 0) {
                    return null;
                }

                return Enum.valueOf((Class<Enum>) enumClass, name);
            } else if (lexer.token() == 8) {
                lexer.nextToken(16);
                return null;
            } else {
                Object value = parser.parse();
                throw new JsonException("parse enum " + enumClass.getName() + " error, value : "
                        + value);
            }
        } catch (JsonException e) {
            throw e;
        } catch (Exception e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    /**
     * Returns the integer token as the hint, since ordinals are the numeric form.
     */
    public int getFastMatchToken() {
        return 2;
    }

    /**
     * Indexes the constants directly, so a value outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Enum getEnumConstant(int value){
        return enums[value];
    }
}
