/*
 * Tests the Maven integration on workspace projects whose pom.xml is written from a template and
 * read back with MavenXpp3Reader after the code under test has run. The class setup starts the
 * runtime, stores an https form of the embedded Maven's central repository URL in a system
 * property and points the Maven plugin at the settings.xml beside this class, so every test
 * resolves through those settings. Dependencies are compared as group:artifact:version:scope
 * strings, so order and a missing scope, printed null, both count. Each test uses its own project
 * names, since created projects stay in the shared workspace.
 */
package org.zenlevik.integration.java.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;

import org.apache.maven.embedder.MavenEmbedder;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.Model;
import org.apache.maven.model.Repository;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.codehaus.plexus.util.FileUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.junit.BeforeClass;
import org.junit.Test;
import org.maven.ide.eclipse.MavenPlugin;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class MavenProjectsTest
{
    /**
     * The %s is filled with the elements that follow modelVersion inside project.
     */
    private static final String POM = "<project><modelVersion>4.0.0</modelVersion>%s</project>"; //$NON-NLS-1$

    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        // the embedded Maven's own central repository refuses plain http: the settings mirror it over https
        try (InputStream in = MavenEmbedder.class.getClassLoader().getResourceAsStream("org/apache/maven/project/pom-4.0.0.xml"))
        {
            // The first repository of the embedded super-POM read from the Maven jar is taken as
            // central.
            Repository central = (Repository) new MavenXpp3Reader().read(in).getRepositories().get(0);
            // The URL is stored with its leading http: turned into https:; nothing else in the
            // string changes.
            System.setProperty("zenlevik.test.central", central.getUrl().replaceFirst("^http:", "https:"));
        }
        MavenPlugin.getDefault().getMavenRuntimeManager()
            .setUserSettingsFile(new File(MavenProjectsTest.class.getResource("settings.xml").toURI()).getPath());
    }

    @Test
    public void pomEditingAdapterEditsAndSavesThePom() throws Exception
    {
        IProject project = mavenProject("mvnEdit", "<groupId>g</groupId><artifactId>mvnEdit</artifactId><version>1</version>"
            + "<dependencies>" + dependency("x", "old", "1.0") + dependency("x", "gone", "1") + "</dependencies>");
        // false asks for no override; the edits below are checked in the pom written by save.
        PomEditingAdapter pom = new PomEditingAdapter(project, false);

        // x:old already exists, so without override it stays at 1.0 with no scope; x:new is added
        // with test scope.
        pom.addDependency(new MavenIdentifier("x", "old", "2.0", MavenScope.test));
        pom.addDependency(new MavenIdentifier("x", "new", "3.0", MavenScope.test));
        // The project's own coordinates g:mvnEdit:1 are not expected among the saved dependencies.
        pom.addDependency(new MavenIdentifier("g", "mvnEdit", "1"));
        pom.removeDependency("x", "gone");
        pom.addExclusions(pom.getDependency(new MavenIdentifier("x", "new", null)), Collections.singletonList(pom.createExclusion()));
        // Only the first managed version survives: m:managed stays at 1.
        pom.addDependencyManagement(new MavenIdentifier("m", "managed", "1"));
        pom.addDependencyManagement(new MavenIdentifier("m", "managed", "2"));
        // The module is added twice but saved once.
        pom.addModule("../a");
        pom.addModule("../a");
        // Without override the existing groupId g is kept, while the parent, absent before, is set
        // to p:parent:1.
        pom.setGroupId("other");
        pom.setParent(new MavenIdentifier("p", "parent", "1"));
        pom.addRepositoryLocation("r", "R", "https://repo.invalid/r");
        pom.save();

        Model saved = readPom(project);
        assertEquals("g", saved.getGroupId());
        assertEquals("p:parent:1", saved.getParent().getGroupId() + ":" + saved.getParent().getArtifactId() + ":" + saved.getParent().getVersion());
        // x:gone is removed and x:new sits second, carrying the one exclusion created above.
        assertEquals(Arrays.asList("x:old:1.0:null", "x:new:3.0:test"), coordinates(saved.getDependencies()));
        assertEquals(1, ((Dependency) saved.getDependencies().get(1)).getExclusions().size());
        assertEquals(Arrays.asList("m:managed:1:null"), coordinates(saved.getDependencyManagement().getDependencies()));
        assertEquals(Arrays.asList("../a"), saved.getModules());
        assertEquals("https://repo.invalid/r", ((Repository) saved.getRepositories().get(0)).getUrl());
        try
        {
            pom.save();
            fail();
        }
        catch (IllegalStateException e)
        {
            // one save per adapter
        }
    }

    @Test
    public void pomEditingAdapterOverridesWithOverrideOrForTheVendorsGroups() throws Exception
    {
        IProject project = mavenProject("mvnOverride", "<groupId>g</groupId><artifactId>a</artifactId><packaging>jar</packaging><dependencies>"
            + dependency("x", "lib", "1") + dependency("org.skywaysoftware", "rt", "1") + "</dependencies>");
        // Without override x:lib keeps version 1 and artifactId a stays, but the
        // org.skywaysoftware dependency is replaced by version 2 with runtime scope.
        PomEditingAdapter keep = new PomEditingAdapter(project, false);
        keep.addDependency(new MavenIdentifier("x", "lib", "2", MavenScope.provided));
        keep.addDependency(new MavenIdentifier("org.skywaysoftware", "rt", "2", MavenScope.runtime));
        keep.setArtifactId("b");
        keep.save();
        assertEquals(Arrays.asList("x:lib:1:null", "org.skywaysoftware:rt:2:runtime"), coordinates(readPom(project).getDependencies()));
        assertEquals("a", readPom(project).getArtifactId());

        // With override the x:lib entry is replaced in place at index 0, groupId becomes h and
        // packaging jar becomes war.
        PomEditingAdapter override = new PomEditingAdapter(project, true);
        override.addDependency(new MavenIdentifier("x", "lib", "2", MavenScope.provided));
        override.setGroupId("h");
        override.setPackaging("war");
        override.save();
        assertEquals("x:lib:2:provided", coordinates(readPom(project).getDependencies()).get(0));
        assertEquals("h:war", readPom(project).getGroupId() + ":" + readPom(project).getPackaging());
    }

    @Test
    public void dependencyManagerAddsLibrariesToThePomAndEntriesToTheClasspath() throws Exception
    {
        // This pom has no version; plain has no pom.xml, and the manager is expected to manage
        // only the first.
        IProject project = mavenProject("mvnDeps", "<groupId>g</groupId><artifactId>mvnDeps</artifactId>");
        IProject plain = openProject("mvnPlain");
        MavenProjectDependencyManager manager = new MavenProjectDependencyManager();
        assertTrue(manager.manages(project));
        assertFalse(manager.manages(plain));

        MavenLibraryDependency library = new MavenLibraryDependency();
        // The fields come from extension attributes: provided scope makes the library build-only,
        // and installVersion 1.2.0 is kept apart from mavenVersion 1.2.
        library.setFieldsFromExtensionPoint(element(Map.of("mavenGroupId", "org.lib", "mavenArtifactId", "lib",
            "mavenVersion", "1.2", "mavenScope", "provided", "installVersion", "1.2.0")));
        assertEquals("1.2.0", library.getInstallVersion());
        assertTrue(library.isBuildOnly());
        // A dependency of another kind whose every method returns null; only the Maven library is
        // expected in the pom.
        IResourceDependency other = (IResourceDependency) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IResourceDependency.class }, (proxy, method, args) -> null);
        manager.addDependencies(project, Arrays.asList(library, other), null, new NullProgressMonitor());
        assertEquals(Arrays.asList("org.lib:lib:1.2:provided"), coordinates(readPom(project).getDependencies()));

        // The project gets the Java nature and an empty raw classpath here, so after
        // addClassPathEntries the src entry must be the only one.
        IProjectDescription description = project.getDescription();
        description.setNatureIds(new String[] { JavaCore.NATURE_ID });
        project.setDescription(description, null);
        IJavaProject javaProject = JavaCore.create(project);
        javaProject.setRawClasspath(new IClasspathEntry[0], null);
        IClasspathEntry entry = JavaCore.newSourceEntry(project.getFolder("src").getFullPath());
        manager.addClassPathEntries(project, Collections.singletonList(entry), new NullProgressMonitor());
        assertEquals(Arrays.asList(entry), Arrays.asList(javaProject.getRawClasspath()));
    }

    @Test
    public void libraryDependencyAndScopeRules()
    {
        MavenLibraryDependency unknownScope = new MavenLibraryDependency();
        // Compile with a capital C matches no scope, so the identifier's scope is null and the
        // library is not build-only.
        unknownScope.setFieldsFromExtensionPoint(element(Map.of("mavenGroupId", "g", "mavenArtifactId", "a", "mavenScope", "Compile")));
        assertNull(unknownScope.getIdentifier().getScope());
        assertFalse(unknownScope.isBuildOnly());
        MavenLibraryDependency otherVersion = new MavenLibraryDependency();
        otherVersion.setIdentifier(new MavenIdentifier("g", "a", "2"));
        // Library dependencies compare equal although only the second has version 2, whereas
        // identifiers differ by version and ignore scope.
        assertEquals(unknownScope, otherVersion);
        assertFalse(new MavenIdentifier("g", "a", "1").equals(new MavenIdentifier("g", "a", "2")));
        assertEquals(new MavenIdentifier("g", "a", "1", MavenScope.test), new MavenIdentifier("g", "a", "1"));
    }

    @Test
    public void dependencyInjectorWritesThePomsOfTheGeneratedProjects() throws Exception
    {
        IProject modeling = mavenProject("mvnGen", "");
        IProject web = mavenProject("mvnGen-web", "");
        IProject core = mavenProject("mvnGen-core", "");
        // The model project mvnGen is created with model directory models, and its generation
        // specifications come from the model extension manager.
        Project model = ZenlevikModelFactory.createInstance(Project.class);
        model.setName("mvnGen");
        model.setModelDir("models");
        model.create(null);
        GenerationSpecifications specs = ModelExtensionFactory.getModelExtensionManager()
            .getCoreExtensionByType(model, GenerationSpecifications.class);
        // web goes to mvnGen-web and domain, dao and service to mvnGen-core; the model category is
        // left as initialized.
        specs.getCategoryMapping("web").setProject("${project.name}-web");
        for (String category : new String[] { "domain", "dao", "service" })
        {
            specs.getCategoryMapping(category).setProject("${project.name}-core");
        }
        CoreArtifactSet set = new CoreArtifactSet("mvnGenSet", "mvnGen");
        for (String category : new String[] { "domain", "dao", "service", "web", "model" })
        {
            set.getCategories().add(new ArtifactCategory(category));
        }
        // The servlet API, in provided scope, belongs only to the web category, so only the web
        // pom should list it.
        MavenLibraryDependency servlet = new MavenLibraryDependency();
        servlet.setIdentifier(new MavenIdentifier("javax.servlet", "servlet-api", "2.5", MavenScope.provided));
        servlet.getCategories().add(set.getCategory("web"));
        set.getDependencies().add(servlet);
        ConfigurableGenerationContext context = new ConfigurableGenerationContext(modeling);
        context.setArtifactSet(set);

        // Each project's pom is processed with override true, the modeling project included.
        for (IProject project : new IProject[] { modeling, web, core })
        {
            // the served maven-model reads a pom without packaging as "jar": only an override sets it
            new MavenDependencyInjector(project, context, true).processPOM();
        }

        Model parent = readPom(modeling);
        // The modeling project becomes the parent mvnGen-parent with packaging pom, version
        // 0.5-SNAPSHOT and the two generated projects as modules.
        assertEquals("mvnGen:mvnGen-parent:0.5-SNAPSHOT:pom", parent.getGroupId() + ":" + parent.getArtifactId() + ":"
            + parent.getVersion() + ":" + parent.getPackaging());
        assertEquals(new HashSet<String>(Arrays.asList("../mvnGen-web", "../mvnGen-core")), new HashSet<Object>(parent.getModules()));
        Model webPom = readPom(web);
        assertEquals("mvnGen-web:war:mvnGen-parent", webPom.getArtifactId() + ":" + webPom.getPackaging() + ":" + webPom.getParent().getArtifactId());
        // The web project depends on the servlet API and on mvnGen-core at the parent's version,
        // in that order.
        assertEquals(Arrays.asList("javax.servlet:servlet-api:2.5:provided", "mvnGen:mvnGen-core:0.5-SNAPSHOT:null"),
            coordinates(webPom.getDependencies()));
        Model corePom = readPom(core);
        assertEquals("mvnGen-core:jar:0.5-SNAPSHOT", corePom.getArtifactId() + ":" + corePom.getPackaging() + ":" + corePom.getVersion());
        // The core project has no dependency, as the one library belongs to web only.
        assertTrue(corePom.getDependencies().isEmpty());
    }

    @Test
    public void installerInstallsTheLibraryIntoTheLocalRepository() throws Exception
    {
        IProject project = mavenProject("mvnInstall", "<groupId>g</groupId><artifactId>mvnInstall</artifactId><version>1</version>"
            + "<packaging>pom</packaging>");
        File repository = MavenUtils.getLocalRepositoryPath();
        // The local repository is the one set by the test settings.
        assertTrue(repository.getPath().endsWith("m2-test-repository"));
        // Removes an earlier install, so the exists checks below see this run's files.
        FileUtils.deleteDirectory(new File(repository, "org/zenlevik/test"));
        File jar = new File(project.getLocation().toFile(), "lib.jar");
        // An empty jar: the stream is closed without entries.
        new JarOutputStream(new FileOutputStream(jar)).close();
        MavenLibraryDependency library = new MavenLibraryDependency();
        library.setIdentifier(new MavenIdentifier("org.zenlevik.test", "lib", "1.0"));
        // installVersion 1.0.1 differs from the identifier's 1.0, and the install is expected
        // under 1.0.1, with a pom written beside the jar.
        library.setInstallVersion("1.0.1");
        library.setJARLocation(jar.toURI().toURL());

        new MavenDependencyInstaller().install(project, library);

        File installed = new File(MavenUtils.predictJarLocation("org.zenlevik.test", "lib", "1.0.1"));
        assertEquals(new File(repository, "org/zenlevik/test/lib/1.0.1/lib-1.0.1.jar"), installed);
        assertTrue(installed.exists());
        assertTrue(new File(installed.getParentFile(), "lib-1.0.1.pom").exists());
    }

    @Test
    public void runnerTurnsAFailedGoalIntoACoreException() throws Exception
    {
        IProject project = mavenProject("mvnGoal", "<groupId>g</groupId><artifactId>mvnGoal</artifactId><version>1</version>");
        // validate passes on this minimal pom; an unknown phase must surface as a CoreException
        // with ERROR severity whose cause names the phase.
        new MavenRunner().runGoal(project.getLocation().toOSString(), "validate");
        try
        {
            new MavenRunner().runGoal(project.getLocation().toOSString(), "nosuchphase");
            fail();
        }
        catch (CoreException e)
        {
            assertEquals(IStatus.ERROR, e.getStatus().getSeverity());
            assertTrue(e.getStatus().getException().getMessage().contains("nosuchphase"));
        }
    }

    private static IProject openProject(String name) throws Exception
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        return project;
    }

    static IProject mavenProject(String name, String content) throws Exception
    {
        IProject project = openProject(name);
        // The body is placed into the POM template and written as UTF-8.
        project.getFile("pom.xml").create(new ByteArrayInputStream(String.format(POM, content).getBytes(StandardCharsets.UTF_8)), true, null);
        return project;
    }

    private static String dependency(String groupId, String artifactId, String version)
    {
        return "<dependency><groupId>" + groupId + "</groupId><artifactId>" + artifactId + "</artifactId><version>" + version
            + "</version></dependency>";
    }

    static Model readPom(IProject project) throws Exception
    {
        // getContents(true) reads the file even when the workspace is out of sync with the disk.
        try (InputStream in = project.getFile("pom.xml").getContents(true))
        {
            return new MavenXpp3Reader().read(in);
        }
    }

    private static List<String> coordinates(List<?> dependencies)
    {
        // Keeps the list order; a missing scope or version prints as null.
        String[] result = new String[dependencies.size()];
        for (int i = 0; i < result.length; i++)
        {
            Dependency d = (Dependency) dependencies.get(i);
            result[i] = d.getGroupId() + ":" + d.getArtifactId() + ":" + d.getVersion() + ":" + d.getScope();
        }
        return Arrays.asList(result);
    }

    /** An extension element with the given attributes, as the extension registry hands it over. */
    private static IConfigurationElement element(Map<String, String> attributes)
    {
        // getAttribute answers from the map, null for a missing key; every other method returns
        // null.
        return (IConfigurationElement) Proxy.newProxyInstance(MavenProjectsTest.class.getClassLoader(),
            new Class<?>[] { IConfigurationElement.class },
            (proxy, method, args) -> "getAttribute".equals(method.getName()) ? attributes.get(args[0]) : null);
    }
}
