// Stand-in for the Zenlevik core's builder position: before or after a given builder (holds what is set).
package org.zenlevik.eclipse.util;

public class BuilderInsertionPoint
{
    private final String builderId;
    private final boolean after;

    public BuilderInsertionPoint(String builderId, boolean after)
    {
        this.builderId = builderId;
        this.after = after;
    }

    public String getBuilderId()
    {
        return builderId;
    }

    public boolean isAfter()
    {
        return after;
    }
}
