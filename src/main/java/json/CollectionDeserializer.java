/*
 * Fills a collection property from a JSON array. The item type is the field's first type argument,
 * or Object for a raw type. In parseItems, a type variable is mapped to the actual argument of the
 * owner's parameterized type. The item deserializer is fetched from the parser config on first use
 * and cached in itemDeserializer. On the array path, its fast-match token is also cached and given
 * to the lexer as the expected next token. Items are gathered into a new ArrayList, which is set
 * on the target object, or put into fieldValues under the field name when there is no object.
 */
package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import com.renletro.options.Feature;

import parser.JSONLexer;
import parser.JSONParser;
import parser.ParserConfig;
import parser.ParserContext;
import reflect.FieldInfo;

// lexer tokens: 8 null, 14 '[', 15 ']', 16 ','
public class CollectionDeserializer extends AbstractFieldDeserializer {

    public final Type itemType;
    public Deserializer itemDeserializer;

    public int itemTypeTag;

    /**
     * For example, List<String> gives String as the item type, and a raw List gives Object.
     */
    public CollectionDeserializer(ParserConfig config, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);

        Type fieldType = fieldInfo.fieldType;
        Type itemType;

        if(fieldType instanceof ParameterizedType){
            ParameterizedType collectionType = (ParameterizedType) fieldType;
            itemType = collectionType.getActualTypeArguments()[0];
        }else{
            itemType = Object.class;
        }
        this.itemType = itemType;
    }

    public int getFastMatchToken(){
        return 14;
    }

    @Override
    public void parseField(JSONParser parser, Object object, Type type, Map fieldValues) {
        // A JSON null is stored through setStringValue, which passes null to setFieldValue.
        if (parser.lexer.token() == 8) {
            setStringValue(object, null);
            parser.lexer.nextToken(16);
            return;
        }

        Collection list = new ArrayList();

        // Items are parsed under a context that names this object and field. The previous context
        // is restored afterwards.
        ParserContext context = parser.getContext();
        parser.setContext(context, object, fieldInfo.name);

        parseItems(parser, type, list);

        parser.popContext(context);

        if (object == null) {
            fieldValues.put(fieldInfo.name, list);
        } else {
            setFieldValue(object, list);
        }

    }

    public final void parseItems(JSONParser parser, Type type, Collection list) {
        Type itemType = this.itemType;
        Deserializer itemTypeDeser = this.itemDeserializer;

        // Example: a field of type List<T> in class Box<T>, read as Box<Date>. T is found at index
        // 0 of Box's type parameters, so the items are read as Date. Their deserializer is looked
        // up for this call only and is not cached.
        if (itemType instanceof TypeVariable && type instanceof ParameterizedType) {
            TypeVariable itemTypeVar = (TypeVariable) itemType;

            ParameterizedType parameterizedType = (ParameterizedType) type;

            Class<?> clazz;

            if (parameterizedType.getRawType() instanceof Class) {
                clazz = (Class<?>) parameterizedType.getRawType();
            } else {
                clazz = null;
            }

            int paramIndex = -1;
            if (clazz != null) {
                int length = clazz.getTypeParameters().length;
                for (int i = 0; i < length; ++i) {
                    TypeVariable<?> typeVar = clazz.getTypeParameters()[i];
                    if (typeVar.getName().equals(itemTypeVar.getName())) {
                        paramIndex = i;
                        break;
                    }
                }
            }

            if (paramIndex != -1) {
                itemType = parameterizedType.getActualTypeArguments()[paramIndex];

                if (!itemType.equals(this.itemType)) {
                    itemTypeDeser = parser.getConfig().getDeserializer(itemType);
                }
            }
        }

        JSONLexer lexer = parser.lexer;
        // A value that is not an array is read as one item, with 0 as its field name, and added to
        // the list.
        if (lexer.token() != 14) {
            if (itemTypeDeser == null) {
                itemTypeDeser = parser.getConfig().getDeserializer(itemType);
                this.itemDeserializer = itemTypeDeser;
            }
            list.add(itemTypeDeser.deserialize(parser, itemType, 0));
            parser.checkListResolve(list);
            return;
        }

        if (itemTypeDeser == null) {
            itemTypeDeser = parser.getConfig().getDeserializer(itemType);
            this.itemDeserializer = itemTypeDeser;
            itemTypeTag = itemTypeDeser.getFastMatchToken();
        }

        lexer.nextToken(itemTypeTag);

        int i = 0;
        for (;;) {
            // With AllowArbitraryCommas enabled, extra commas, as in [1,,2], are skipped before
            // each item.
            if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                while (lexer.token() == 16) {
                    lexer.nextToken();
                    continue;
                }
            }

            if (lexer.token() == 15) {
                break;
            }

            // The item's position in the array is passed as its field name.
            Object val = itemTypeDeser.deserialize(parser, itemType, i);
            list.add(val);

            parser.checkListResolve(list);

            if (lexer.token() == 16) {
                lexer.nextToken(itemTypeTag);
            }

            i++;
        }

        // Moves past ']' and tells the lexer to expect a comma.
        lexer.nextToken(16);
    }
}
