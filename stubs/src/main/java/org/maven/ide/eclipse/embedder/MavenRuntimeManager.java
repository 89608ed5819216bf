// Stand-in for m2eclipse 0.9's runtime manager: holds the goal run when a project configuration is updated.
package org.maven.ide.eclipse.embedder;

public class MavenRuntimeManager
{
    private String goalOnUpdate = "process-resources";

    public String getGoalOnUpdate()
    {
        return goalOnUpdate;
    }
}
