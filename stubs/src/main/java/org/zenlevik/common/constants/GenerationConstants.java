// Stand-in for the Zenlevik core's generation constants.
package org.zenlevik.common.constants;

public interface GenerationConstants
{
}
