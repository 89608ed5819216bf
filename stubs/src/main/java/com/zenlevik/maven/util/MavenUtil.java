// Stand-in for the Zenlevik maven util: a Maven project is one with a pom.xml at its root.
package com.zenlevik.maven.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

public class MavenUtil
{
    private static final String POM_FILE_NAME = "pom.xml";

    public static boolean isMavenProject(IProject project)
    {
        return getMavenPOMFile(project).exists();
    }

    public static IFile getMavenPOMFile(IProject project)
    {
        return project.getFile(POM_FILE_NAME);
    }
}
