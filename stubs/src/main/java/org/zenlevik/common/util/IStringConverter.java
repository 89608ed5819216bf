// Stand-in for the Zenlevik core's string converter interface.
package org.zenlevik.common.util;

public interface IStringConverter
{
    String convert(String s);
}
