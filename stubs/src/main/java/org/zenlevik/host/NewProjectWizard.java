// Stand-in for the Zenlevik IDE's new-project wizard: creates a Java project and initializes it as the wizard does
// (genspec initializer, then the project-initialization delegates with the data the wizard collected for each project
// that the specifications map a category to).
package org.zenlevik.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.zenlevik.core.generation.extension.ZenlevikGeneration;
import org.zenlevik.core.generation.initializer.GenspecInitializer;
import org.zenlevik.core.generation.initializer.IProjectInitializationData;
import org.zenlevik.core.generation.initializer.IProjectInitializationDelegate;
import org.zenlevik.core.generation.initializer.InitializerRegistry;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.project.initialization.ModelCategoryInitializationDelegate;

public final class NewProjectWizard
{
    /** The artifact types whose folders become source folders. */
    private static final List<String> BUILD_PATH_TYPES = Arrays.asList("config", "java", "java.test", "resource", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "resource.test"); //$NON-NLS-1$

    private NewProjectWizard()
    {
    }

    /** A new open project with the Java nature; its class path holds the given source folders and the JRE container. */
    public static IJavaProject createJavaProject(String name, String... sourceFolders) throws CoreException
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        IProjectDescription description = project.getDescription();
        description.setNatureIds(new String[] {JavaCore.NATURE_ID});
        project.setDescription(description, null);
        IJavaProject javaProject = JavaCore.create(project);
        List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>();
        for (String folder : sourceFolders)
        {
            if (!folder.isEmpty())
            {
                project.getFolder(folder).create(true, true, null);
            }
            entries.add(JavaCore.newSourceEntry(project.getFullPath().append(folder)));
        }
        entries.add(JavaRuntime.getDefaultJREContainerEntry());
        javaProject.setRawClasspath(entries.toArray(new IClasspathEntry[entries.size()]), project.getFullPath().append("bin"), null); //$NON-NLS-1$
        return javaProject;
    }

    /** The specifications the project's genspec initializer fills for a new project. */
    public static GenerationSpecifications createSpecifications(IProject project)
    {
        GenspecInitializer initializer = InitializerRegistry.getGenspecInitializer(project);
        GenerationSpecifications specs = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
        initializer.initializeDefaults(specs);
        initializer.initializeProjectType(specs);
        return specs;
    }

    /**
     * The data the wizard collects for one of the projects of a modeling project: the categories its specifications
     * map to it, the type folders in it (the same project-relative folders in each project; the project of the web
     * category is a web module, with a WEB-INF folder in its web application folder), models folder, builder and
     * settings.
     */
    public static Data createData(IProject modelingProject, IProject project, GenerationSpecifications specs)
        throws CoreException
    {
        Data data = new Data(project);
        boolean webModule = false;
        CoreArtifactSet set = CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID);
        for (ArtifactCategoryMapping mapping : specs.getCategoryMappings())
        {
            String name = ConfigurableGenerationContext.tokenizeProjectName(mapping.getProject(), modelingProject);
            if (project.getName().equals(name))
            {
                data.getCategories().add(set.getCategory(mapping.getArtifactCategoryId()));
                webModule |= GenerationExtension.WEB_CATEGORY.equals(mapping.getArtifactCategoryId());
            }
        }
        Set<IFolder> folders = new LinkedHashSet<IFolder>();
        Set<IPath> buildPath = new LinkedHashSet<IPath>();
        for (ArtifactTypeMapping mapping : specs.getTypeMappings())
        {
            IFolder folder = project.getFolder(mapping.getFolder());
            folders.add(folder);
            if (webModule && GenerationExtension.WEB_APPLICATION_TYPE.equals(mapping.getArtifactTypeId()))
            {
                folders.add(folder.getFolder("WEB-INF")); //$NON-NLS-1$
            }
            if (BUILD_PATH_TYPES.contains(mapping.getArtifactTypeId()))
            {
                buildPath.add(folder.getFullPath());
            }
        }
        data.values.put("GENERATION_SPECIFICATIONS", specs); //$NON-NLS-1$
        data.values.put("NEW_FOLDERS", folders); //$NON-NLS-1$
        data.values.put("NEW_BUILD_PATH_FOLDERS", buildPath); //$NON-NLS-1$
        data.values.put("MODELS_FOLDER", new Path("models")); //$NON-NLS-1$ //$NON-NLS-2$
        data.values.put("NATURE_IDS", Arrays.asList(JavaCore.NATURE_ID)); //$NON-NLS-1$
        data.values.put("BUILDER_IDS", Arrays.asList(JavaCore.BUILDER_ID, "org.zenlevik.core.builder")); //$NON-NLS-1$ //$NON-NLS-2$
        data.values.put("SHOW_DSL", Boolean.TRUE); //$NON-NLS-1$
        data.values.put("INITIALIZED", Boolean.TRUE); //$NON-NLS-1$
        return data;
    }

    /** Runs the registered delegates on the data (pre-, main and post-initialization, each in execution order). */
    public static void runDelegates(IProjectInitializationData data) throws CoreException
    {
        List<IProjectInitializationDelegate> delegates = InitializerRegistry.getDelegates();
        for (IProjectInitializationDelegate delegate : delegates)
        {
            delegate.preInitialization(data, new NullProgressMonitor());
        }
        for (IProjectInitializationDelegate delegate : delegates)
        {
            delegate.initialize(data, new NullProgressMonitor());
        }
        for (IProjectInitializationDelegate delegate : delegates)
        {
            delegate.postInitialization(data, new NullProgressMonitor());
        }
    }

    /**
     * Initializes the project as the wizard does: creates the projects its specifications map categories to, runs the
     * delegates on each (the modeling project last), references the modeling project from the others and turns
     * generation on for it; returns its generation context.
     */
    public static ConfigurableGenerationContext initialize(IProject project) throws CoreException
    {
        GenerationSpecifications specs = createSpecifications(project);
        Set<IProject> projects = new LinkedHashSet<IProject>();
        for (ArtifactCategoryMapping mapping : specs.getCategoryMappings())
        {
            String name = ConfigurableGenerationContext.tokenizeProjectName(mapping.getProject(), project);
            IProject target = WorkspaceUtils.getProject(name);
            if (!target.exists())
            {
                createJavaProject(target.getName());
            }
            projects.add(target);
        }
        projects.remove(project);
        for (IProject target : projects)
        {
            runDelegates(createData(project, target, specs));
        }
        runDelegates(createData(project, project, specs));
        for (IProjectInitializationDelegate delegate : InitializerRegistry.getDelegates())
        {
            if (delegate instanceof ModelCategoryInitializationDelegate)
            {
                for (IProject target : projects)
                {
                    ((ModelCategoryInitializationDelegate) delegate).createModelProjectReference(target);
                }
            }
        }
        ConfigurableGenerationContext context = new ConfigurableGenerationContext(project);
        context.setArtifactSet(CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID));
        ZenlevikGeneration.register(project, context);
        return context;
    }

    /** What the wizard collected: values by key, the project, its categories and artifact sets. */
    public static final class Data implements IProjectInitializationData
    {
        public final Map<String, Object> values = new HashMap<String, Object>();

        private final IProject project;

        private final Collection<ArtifactCategory> categories = new ArrayList<ArtifactCategory>();

        public Data(IProject project)
        {
            this.project = project;
        }

        public Object getInitializationValue(String key)
        {
            return values.get(key);
        }

        public IProject getProject()
        {
            return project;
        }

        public Collection<ArtifactCategory> getCategories()
        {
            return categories;
        }

        public String[] getArtifacetSetIds()
        {
            return new String[] {JavaIntegrationHost.ARTIFACT_SET_ID};
        }
    }
}
