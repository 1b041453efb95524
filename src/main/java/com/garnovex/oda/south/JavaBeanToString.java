/*
 * Builds a debug string from an object's declared fields via reflection, reading private ones too;
 * a null object or any reflection error yields the text null.
 */
package com.garnovex.oda.south;

import java.lang.reflect.Field;

public class JavaBeanToString {

    public static String toString(Object object) {
        try {
            StringBuilder sb = new StringBuilder();
            if (object != null) {
                sb.append("[");
                // Covers only fields declared by the runtime class itself, not inherited ones;
                // static fields are included.
                Field[] fields = object.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object propertyVal = field.get(object);
                    if (propertyVal == null) {
                        propertyVal = "null";
                    }
                    // For fields a=1 and b=null this gives [a:"1" b:"null" ], with a trailing
                    // space before the bracket.
                    String propertyStr = field.getName() + ":\"" + propertyVal.toString() + "\" ";
                    sb.append(propertyStr);
                }
                sb.append("]");
                return sb.toString();
            } else {
                return "null";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }
}
