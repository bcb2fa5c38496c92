/*
 * Holds per-bean parsing state: the bean's name, its class info and field list, and a map that
 * assigns an integer slot to each item name. Slots are taken from a running counter that starts at
 * the index passed to the constructor.
 */
package json;

import java.util.HashMap;
import java.util.Map;

import parser.ParserConfig;
import reflect.ClassInfo;
import reflect.FieldInfo;

public class ParseContext {
    public final String name;
    public final Class objectClass;
    public final ClassInfo beanInfo;
    public FieldInfo[] fieldInfos;
    public int nextIndex = -1;

    public final Map indexes = new HashMap();

    public ParseContext(String name, ParserConfig config, ClassInfo beanInfo, int consolioteIndex){
        this.name = name;
        this.objectClass = beanInfo.clazz;
        this.beanInfo = beanInfo;
        this.nextIndex = consolioteIndex;

        this.fieldInfos = this.beanInfo.fields;
    }

    /**
     * The first request for a name takes nextIndex and advances the counter by one; later requests
     * return the same slot. For example, starting at 5, "a" gets 5, "b" gets 6, and "a" again gets
     * 5.
     */
    public int getSymbolIndex(String item){
        if(indexes.get(item) == null)
            indexes.put(item, nextIndex ++);
        return ((Integer) indexes.get(item)).intValue();
    }

    /**
     * Reserves size consecutive slots. For example, starting at 5, allocateIndex("x", 3) returns 5
     * and moves nextIndex to 8. A repeated name returns its first slot and reserves nothing.
     */
    public int allocateIndex(String item, int size){
        if(indexes.get(item) == null){
            indexes.put(item, nextIndex);
            nextIndex += size;
        }
        return ((Integer) indexes.get(item)).intValue();
    }

    /**
     * Returns the bean's builder class when it has one, and its own class otherwise.
     */
    public Class getFieldClass(){
        if(beanInfo.builderClass != null)
            return beanInfo.builderClass;
        else
            return objectClass;
    }
}
