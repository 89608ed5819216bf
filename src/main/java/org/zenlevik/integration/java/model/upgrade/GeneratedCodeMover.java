package org.zenlevik.integration.java.model.upgrade;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.extension.ZenlevikGeneration;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.core.upgrade.IProjectUpgradeSettings;
import org.zenlevik.core.upgrade.ProjectUpgrader;

/**
 * Moves the generated Java code folder of each generation project aside to a folder with an "archive" extension.
 *
 */
public class GeneratedCodeMover extends ProjectUpgrader {

	/**
	 * For a project whose generation context is configurable, renames the generated Java folder in
	 * every target project. For example, /web/generated becomes /web/generated.archive.
	 */
	@Override
	public void postUpgrade(IProject project, IProjectUpgradeSettings settings, IProgressMonitor monitor) {

		ZenlevikGeneration generation = null;

		// If the generation cannot be obtained, the error is logged and the project is treated as
		// having none, so nothing is moved.
		try {
			generation = ZenlevikGeneration.getGeneration(project);
		} catch (CoreException e) {
			ZenlevikCorePlugin.logger().error(e);
		}
		if (generation != null && generation.getGenerationContext() instanceof ConfigurableGenerationContext) {
			ConfigurableGenerationContext context = (ConfigurableGenerationContext) generation.getGenerationContext();
			// The modeling project is set on the context before the path and the project list are
			// read from it.
			context.setModelingProject(project);
			IPath path = context.getPathForType(context.getJavaType());
			for(IProject targetProject:context.getProjects()) {
				IFolder generatedCodeFolder = targetProject.getFolder(path);
				try {
					generatedCodeFolder.move(generatedCodeFolder.getFullPath().addFileExtension("archive"),
							IResource.NONE,
							monitor);
				} catch (Exception e) {
					ZenlevikCorePlugin.logger().warn(e);
				}
			}
		}
		else {
			return;
		}
	}
}
