/*
 * Integration tests for setting up a new project, run in a started workspace. The first test
 * drives the whole new-project wizard path: it creates a Java project and its generation
 * specifications, builds the wizard data and runs every delegate. It then checks folders, source
 * entries and their order, the stored specification, builders and project settings. The other
 * tests call a single piece directly: the classpath delegate with a nested source folder, the
 * model delegate without the model category, and the dependency manager copying JARs into the
 * project.
 */
package org.zenlevik.integration.java.project.initialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.ZenlevikSettings;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.host.NewProjectWizard;
import org.zenlevik.integration.java.eclipse.EclipseProjectDependencyManager;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class ProjectInitializationTest
{
    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
    }

    /**
     * Returns the first raw classpath entry whose path equals the given workspace path, or null
     * when none matches.
     */
    private static IClasspathEntry entry(IJavaProject project, String path) throws Exception
    {
        for (IClasspathEntry entry : project.getRawClasspath())
        {
            if (entry.getPath().equals(new Path(path)))
            {
                return entry;
            }
        }
        return null;
    }

    @Test
    public void wizardInitializesFoldersClasspathAndModel() throws Exception
    {
        IJavaProject javaProject = NewProjectWizard.createJavaProject("initShop", "src");
        IProject project = javaProject.getProject();
        GenerationSpecifications specs = NewProjectWizard.createSpecifications(project);
        // Set before the delegates run, so the stored specification must carry this root package.
        specs.getCategoryMapping("web").setRootPackage("com.shop.web");
        NewProjectWizard.runDelegates(NewProjectWizard.createData(project, project, specs));

        for (String folder : new String[] {"config", "assembly", "generated", "test", "resources", "test-resources", "WebContent", "models"})
        {
            assertTrue(folder, project.getFolder(folder).exists());
        }
        List<String> sources = new ArrayList<String>();
        for (IClasspathEntry entry : javaProject.getRawClasspath())
        {
            if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE)
            {
                sources.add(entry.getPath().toString());
            }
        }
        // The order is checked as well: src, which the Java project was created with, comes first,
        // then the added folders.
        assertEquals(Arrays.asList("/initShop/src", "/initShop/config", "/initShop/generated", "/initShop/test",
            "/initShop/resources", "/initShop/test-resources"), sources);

        assertTrue(project.getFile("initShop.project").exists());
        GenerationSpecifications stored = (GenerationSpecifications) new ResourceSetImpl().getResource(
            URI.createPlatformResourceURI("/initShop/initShop.genspecs", true), true).getContents().get(0);
        assertEquals("com.shop.web", stored.getCategoryMapping("web").getRootPackage());
        assertEquals(5, stored.getCategoryMappings().size());
        assertEquals(7, stored.getTypeMappings().size());

        ICommand[] buildSpec = project.getDescription().getBuildSpec();
        // The Java builder comes first in the build spec, followed by the core builder.
        assertEquals(JavaCore.BUILDER_ID, buildSpec[0].getBuilderName());
        assertEquals("org.zenlevik.core.builder", buildSpec[1].getBuilderName());
        assertEquals("models", ZenlevikSettings.getInstance().getProperty(project, "models.folder"));
        assertEquals("false", ZenlevikSettings.getInstance().getProperty(project, "hide.dsl"));
        assertEquals("true", ZenlevikSettings.getInstance().getProperty(project, "initialized"));
        assertEquals("1.0.0", ZenlevikSettings.getInstance().getVersion(project));
    }

    @Test
    public void nestedSourceFolderIsExcludedOnceFromItsParent() throws Exception
    {
        // With "" as source folder the project root itself is the source entry (/initNested), so
        // src/gen is nested inside it.
        IJavaProject javaProject = NewProjectWizard.createJavaProject("initNested", "");
        IFolder folder = javaProject.getProject().getFolder("src/gen");
        NewProjectWizard.Data data = new NewProjectWizard.Data(javaProject.getProject());
        data.values.put("NEW_FOLDERS", Collections.singleton(folder));
        data.values.put("NEW_BUILD_PATH_FOLDERS", new LinkedHashSet<IPath>(Arrays.asList(folder.getFullPath())));
        ProjectClasspathInitializationDelegate delegate = new ProjectClasspathInitializationDelegate();
        // Running the delegate twice checks that it adds the exclusion only once and does not
        // duplicate it.
        delegate.initialize(data, new NullProgressMonitor());
        delegate.initialize(data, new NullProgressMonitor());

        assertTrue(folder.exists());
        // The parent excludes the nested folder by a pattern with a trailing slash; the nested
        // entry itself has no exclusions.
        assertArrayEquals(new IPath[] {new Path("src/gen/")}, entry(javaProject, "/initNested").getExclusionPatterns());
        assertEquals(0, entry(javaProject, "/initNested/src/gen").getExclusionPatterns().length);
        // The folder is a source root in the Java model, not just a folder on disk.
        assertTrue(JavaCore.create(folder).exists());
    }

    @Test
    public void modelDelegateRunsOnlyForTheModelCategory() throws Exception
    {
        IProject project = NewProjectWizard.createJavaProject("initNoModel", "src").getProject();
        NewProjectWizard.Data data = NewProjectWizard.createData(project, project, NewProjectWizard.createSpecifications(project));
        // Without the model category, the delegate creates neither the model file nor the models
        // folder.
        data.getCategories().remove(new ArtifactCategory("model"));
        new ModelCategoryInitializationDelegate().initialize(data, new NullProgressMonitor());
        assertFalse(project.getFile("initNoModel.project").exists());
        assertFalse(project.getFolder("models").exists());
    }

    /**
     * A dependency whose JAR location is the code source of the given class; a null class gives a
     * dependency with no JAR location. It has no categories.
     */
    private static IResourceDependency library(final Class<?> type, final boolean buildOnly)
    {
        return new IResourceDependency()
        {
            public List<ArtifactCategory> getCategories()
            {
                return Collections.emptyList();
            }

            public URL getJARLocation()
            {
                return type == null ? null : type.getProtectionDomain().getCodeSource().getLocation();
            }

            public URL getJARSourceLocation()
            {
                return null;
            }

            public boolean isBuildOnly()
            {
                return buildOnly;
            }
        };
    }

    @Test
    public void dependencyManagerCopiesLibrariesIntoTheProject() throws Exception
    {
        IJavaProject javaProject = NewProjectWizard.createJavaProject("initLibs", "src");
        IProject project = javaProject.getProject();
        new EclipseProjectDependencyManager().addDependencies(project,
            Arrays.asList(library(org.junit.Test.class, false), library(null, false), library(org.hamcrest.Matcher.class, true)),
            new Path("lib"), new NullProgressMonitor());

        // The file names are those of the JARs the JUnit and Hamcrest classes are loaded from.
        assertTrue(project.getFile("lib/junit-4.13.2.jar").exists());
        assertTrue(project.getFile("lib/hamcrest-core-1.3.jar").exists());
        IClasspathEntry junit = entry(javaProject, "/initLibs/lib/junit-4.13.2.jar");
        assertEquals(IClasspathEntry.CPE_LIBRARY, junit.getEntryKind());
        // Only the dependency that is not build-only gets the component-dependency attribute.
        assertEquals("org.eclipse.jst.component.dependency", junit.getExtraAttributes()[0].getName());
        assertEquals(0, entry(javaProject, "/initLibs/lib/hamcrest-core-1.3.jar").getExtraAttributes().length);
        // Finding org.junit.Assert shows the copied JAR is on the project's classpath.
        assertTrue(javaProject.findType("org.junit.Assert") != null);
    }
}
