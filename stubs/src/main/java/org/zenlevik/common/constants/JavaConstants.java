// Stand-in for the Zenlevik core's Java generation constants.
package org.zenlevik.common.constants;

public interface JavaConstants
{
    String NL = System.getProperty("line.separator");
}
