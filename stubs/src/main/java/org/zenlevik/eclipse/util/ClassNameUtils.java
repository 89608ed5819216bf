// Stand-in for the Zenlevik core's Java class-name classification.
package org.zenlevik.eclipse.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ClassNameUtils
{
    private static final Map<String, String> WRAPPERS = new HashMap<String, String>();
    static
    {
        WRAPPERS.put("boolean", Boolean.class.getName());
        WRAPPERS.put("byte", Byte.class.getName());
        WRAPPERS.put("char", Character.class.getName());
        WRAPPERS.put("short", Short.class.getName());
        WRAPPERS.put("int", Integer.class.getName());
        WRAPPERS.put("long", Long.class.getName());
        WRAPPERS.put("float", Float.class.getName());
        WRAPPERS.put("double", Double.class.getName());
    }

    private static final Set<String> NUMERIC = new HashSet<String>(Arrays.asList("byte", "short", "int", "long", "float",
            "double", "Byte", "Short", "Integer", "Long", "Float", "Double", "Number", "BigDecimal", "BigInteger",
            "java.math.BigDecimal", "java.math.BigInteger"));

    public static boolean isPrimitive(String className)
    {
        return WRAPPERS.containsKey(className);
    }

    /** The wrapper class of a primitive type name, or "" for other names. */
    public static String getPrimitiveClassName(String className)
    {
        String wrapper = WRAPPERS.get(className);
        return wrapper == null ? "" : wrapper;
    }

    public static boolean isNumeric(String className)
    {
        return NUMERIC.contains(withoutJavaLang(className));
    }

    public static boolean isBoolean(String className)
    {
        return "boolean".equals(className) || "Boolean".equals(withoutJavaLang(className));
    }

    public static boolean isString(String className)
    {
        return "String".equals(withoutJavaLang(className));
    }

    public static boolean isVoid(String className)
    {
        return "void".equals(className) || "Void".equals(withoutJavaLang(className));
    }

    public static boolean isBinary(String className)
    {
        return "byte[]".equals(className) || "Byte[]".equals(withoutJavaLang(className));
    }

    public static boolean isObjectOnly(String className)
    {
        return "Object".equals(withoutJavaLang(className));
    }

    private static String withoutJavaLang(String className)
    {
        return className != null && className.startsWith("java.lang.") && className.indexOf('.', 10) < 0
                ? className.substring(10) : className;
    }
}
