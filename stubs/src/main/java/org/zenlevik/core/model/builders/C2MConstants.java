// Stand-in for the Zenlevik core's code-to-model builder constants (the plug-in uses none of them).
package org.zenlevik.core.model.builders;

public interface C2MConstants
{
}
