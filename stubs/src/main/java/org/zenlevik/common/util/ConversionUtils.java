// Stand-in for the Zenlevik core's value conversion helpers.
package org.zenlevik.common.util;

public class ConversionUtils
{
    /** The value as an instance of the type (a String, or built by the type's String constructor), or null when it cannot be converted. */
    public static Object safeConvert(Object value, Class<?> type)
    {
        if (value == null || type.isInstance(value))
        {
            return value;
        }
        if (type == String.class)
        {
            return value.toString();
        }
        try
        {
            return type.getConstructor(String.class).newInstance(value.toString().trim());
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
