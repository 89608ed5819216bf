// Stand-in for m2eclipse 0.9's runtime manager: holds the goal run when a project configuration is updated.
package org.maven.ide.eclipse.embedder;

public class MavenRuntimeManager
{
    private String goalOnUpdate = "process-resources";

    private String userSettingsFile;

    public String getGoalOnUpdate()
    {
        return goalOnUpdate;
    }

    /** The user settings file of the embedded Maven (a preference of the workspace), or null for ~/.m2/settings.xml. */
    public String getUserSettingsFile()
    {
        return userSettingsFile;
    }

    public void setUserSettingsFile(String userSettingsFile)
    {
        this.userSettingsFile = userSettingsFile;
    }
}
