/*
 * Installs a Maven library's JAR into the project's local repository under the library's group and
 * artifact ids, using its install version rather than the identifier's version.
 */
package org.zenlevik.integration.java.maven;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.IResourceInstaller;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;

public class MavenDependencyInstaller implements IResourceInstaller
{

    public void install(IProject project, IResourceDependency library)
    {
        // The cast sits outside the try, so a dependency of any other type throws
        // ClassCastException to the caller.
        MavenLibraryDependency lib = (MavenLibraryDependency) library;

        try
        {
            MavenUtils.installJarIntoLocalRepository(project, lib.getIdentifier().getGroupId(), lib.getIdentifier().getArtifactId(),
                    lib.getInstallVersion(), lib.getJARLocation(), new NullProgressMonitor());
        }
        catch (Exception e)
        {
            // Install failures are logged and not rethrown.
            ZenlevikJavaIntegrationPlugin.logger().error(e);
        }
    }

}
