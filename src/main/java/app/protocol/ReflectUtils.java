/*
 * Wraps Java reflection to load a class by name and call its public get(String) and set(String,
 * String) methods. readProperty and writeProperty each build a fresh instance through the
 * no-argument constructor before invoking, so the target class needs one. Per-instance state is
 * not reused between calls. Reflection failures are printed and swallowed instead of thrown.
 * printMembers logs the names of public methods and fields.
 */
package app.protocol;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    public static final String TAG = "ClsUtils";
    public static  Class loadClass(String className) throws ClassNotFoundException{
        return Class.forName(className);
    }


    public static  String readProperty(Class c,String itemName){
        try {
            // A get result that is not a String throws ClassCastException, which is not among the
            // caught types. Every caught failure ends in a null return.
            Method method = c.getMethod("get",String.class);
            return (String) method.invoke(c.newInstance(),itemName);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs public method names, including inherited ones, then public field names, all under TAG.
     */
    public static  void printMembers(Class c){
        Log.d(TAG,"--------printMethod-------");
        Method[] mths = c.getMethods();
        for(int i = 0;i<mths.length;i++){
            Log.d(TAG,mths[i].getName().toString());
        }
        Field[] flds = c.getFields();
        for(int i=0;i<flds.length;i++){
            Log.d(TAG,flds[i].getName());
        }

    }

    public static  void writeProperty(Class c,String item,String newvalue){

        try {
            // Both arguments are passed as new String copies. Errors are only printed, so the
            // caller cannot tell whether the set took place.
            Method method = c.getMethod("set",String.class,String.class);
            method.invoke(c.newInstance(),new String(item),new String(newvalue));
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }
}
