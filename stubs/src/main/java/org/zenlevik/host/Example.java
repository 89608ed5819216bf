// Stand-in for the Zenlevik IDE: the example plays the IDE on a new Java project and prints what the plug-in produced.
package org.zenlevik.host;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;

public final class Example
{
    private Example()
    {
    }

    public static void main(String[] args) throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        IProject project = NewProjectWizard.createJavaProject("shop", "src").getProject(); //$NON-NLS-1$ //$NON-NLS-2$
        ConfigurableGenerationContext context = NewProjectWizard.initialize(project);

        System.out.println("Generation specifications of " + project.getName() + " (maven: " //$NON-NLS-1$ //$NON-NLS-2$
            + context.getSpecifications().isMaven() + ")"); //$NON-NLS-1$
        for (ArtifactCategoryMapping mapping : context.getSpecifications().getCategoryMappings())
        {
            String category = mapping.getArtifactCategoryId();
            System.out.println("  category " + category + " -> project " + context.getProjectForCategory(category) //$NON-NLS-1$ //$NON-NLS-2$
                + ", package " + context.getPackageForCategory(category)); //$NON-NLS-1$
        }
        for (ArtifactTypeMapping mapping : context.getSpecifications().getTypeMappings())
        {
            ArtifactType type = context.getArtifactSet().getType(mapping.getArtifactTypeId());
            System.out.println("  type " + type.getId() + " -> folder " + context.getPathForType(type)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        Set<IProject> projects = new LinkedHashSet<IProject>(Collections.singleton(project));
        projects.addAll(context.getProjects());
        for (IProject each : projects)
        {
            System.out.println("Class path of " + each.getName() + ":"); //$NON-NLS-1$ //$NON-NLS-2$
            for (IClasspathEntry entry : JavaCore.create(each).getRawClasspath())
            {
                System.out.println("  " + entry.getPath() + (entry.getExclusionPatterns().length > 0 //$NON-NLS-1$
                    ? " excluding " + Arrays.toString(entry.getExclusionPatterns()) : "")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        System.exit(0);
    }
}
