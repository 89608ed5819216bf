package org.zenlevik.integration.java.maven;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.IResourceInstaller;

public class MavenDependencyInstaller implements IResourceInstaller
{

    public void install(IProject project, IResourceDependency library)
    {
        // The cast throws ClassCastException for any other IResourceDependency.
        MavenLibraryDependency lib = (MavenLibraryDependency) library;

        lib.getIdentifier().getGroupId();
        lib.getIdentifier().getArtifactId();
        lib.getInstallVersion();
    }

}
