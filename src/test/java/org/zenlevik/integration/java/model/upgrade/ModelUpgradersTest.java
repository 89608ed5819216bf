/*
 * Integration tests for the model upgraders, run against a live Eclipse workspace. Each test
 * builds real workspace projects, and sometimes a Java project with source, plus model objects
 * that are saved to files. It then calls one upgrader's upgrade or postUpgrade and checks the
 * upgraded objects, files or folders that were moved or kept, and the stored file's modification
 * stamp. All tests share one workspace, so each uses project names of its own. Where tests use the
 * boolean from upgrade, they pair it with whether the stored file was rewritten.
 */
package org.zenlevik.integration.java.model.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.zenlevik.integration.java.generation.GenerationTestModels.context;
import static org.zenlevik.integration.java.generation.GenerationTestModels.primitive;
import static org.zenlevik.integration.java.generation.GenerationTestModels.variable;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.extension.ZenlevikGeneration;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.impl.ComplexDataTypeImpl;
import org.zenlevik.core.model.type.impl.PropertyTypeInitializerImpl;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapter;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapterContext;

public class ModelUpgradersTest
{
    /**
     * One no-op monitor, shared by every upgrader call since none of them needs progress
     * reporting.
     */
    private static final IProgressMonitor MONITOR = new NullProgressMonitor();

    /**
     * Runs once before any test; every test depends on the workspace and JavaCore it brings up.
     */
    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
    }

    @Test
    public void adapterUpgraderPointsStaleVariablesAtTheTypeFoundByClassName() throws Exception
    {
        IProject project = javaProject("upAdapt");
        IType customer = JavaCore.create(project).findType("a.b.Customer");
        // The stale handle has the same package and simple name as the real type, but it sits in
        // the nonexistent generated root; the upgrader must find a.b.Customer by class name.
        DataTypeAdapter stale = adapter(staleType(project, "Customer"));
        Project model = projectModel("upAdapt");
        model.getVariables().add(variable("customer", complex(stale)));
        // A second variable already points at the live type, so the model mixes stale and current
        // adapters.
        model.getVariables().add(variable("current", complex(adapter(customer))));
        model.create(null);
        // The stamp is read after create saved the model, so a different stamp afterwards proves
        // the upgrader saved it again.
        long stamp = project.getFile("upAdapt.project").getModificationStamp();

        assertTrue(new ZenlevikProjectUpgrader().upgrade(model, MONITOR));

        // The stale adapter object itself is re-pointed, not replaced, which is why the test
        // checks the instance it kept.
        assertEquals(customer, stale.getAdaptedElement());
        assertTrue(stale.getAdaptedElement().exists());
        assertNotEquals(stamp, project.getFile("upAdapt.project").getModificationStamp());
    }

    @Test
    public void adapterUpgraderLeavesLiveTypesAndUnknownClassesAlone() throws Exception
    {
        IProject project = javaProject("upKeep");
        IType customer = JavaCore.create(project).findType("a.b.Customer");
        // Gone has no source under src, so a lookup by class name finds nothing and the adapter
        // must keep its old handle.
        IType gone = staleType(project, "Gone");
        projectModel("upKeep").create(null);
        ZenlevikServiceOperation operation = ZenlevikModelFactory.createInstance(ZenlevikServiceOperation.class);
        operation.setName("find");
        DataTypeAdapter unknown = adapter(gone);
        operation.getInputs().add(variable("in", complex(adapter(customer))));
        operation.getVariables().add(variable("lost", complex(unknown)));
        store(project, "models/find.swoperation", operation);
        long stamp = project.getFile("models/find.swoperation").getModificationStamp();

        // With nothing to re-point, upgrade reports false and the unchanged stamp shows the
        // operation file was not rewritten.
        assertFalse(new OperationUpgrader().upgrade(operation, MONITOR));

        assertSame(gone, unknown.getAdaptedElement());
        assertEquals(stamp, project.getFile("models/find.swoperation").getModificationStamp());
    }

    @Test
    public void legacySpecificationUpgraderCopiesLegacyFoldersAndMovesOldCodeAside() throws Exception
    {
        // The model project and its "-web" companion are plain projects; only the companion holds
        // generated code.
        IProject project = openProject("upLegacy");
        Project model = projectModel("upLegacy");
        model.create(null);
        // saved by a version without generation specifications
        project.getFile("upLegacy.genspecs").delete(true, null);
        // The generated code sits in the companion project, which is where the upgrader looks for
        // code to move aside.
        IProject web = openProject("upLegacy-web");
        write(web.getFile("generated/a/Old.java"), "package a; class Old {}");

        assertTrue(new GenerationSpecificationUpgrader101().upgrade(model, MONITOR));

        // A fresh ResourceSet loads the specification from the saved file, so these checks see
        // what was written, not an in-memory copy.
        GenerationSpecifications saved = (GenerationSpecifications) new ResourceSetImpl()
            .getResource(URI.createPlatformResourceURI("/upLegacy/upLegacy.genspecs", true), true).getContents().get(0);
        // Legacy folders are stored with a leading slash, except the web application folder.
        assertEquals("/generated", folder(saved, "java"));
        assertEquals("/config", folder(saved, "config"));
        assertEquals("/resources", folder(saved, "resource.test"));
        assertEquals("WebContent", folder(saved, "web.application"));
        // The old code keeps its relative path under oldsrc, and its former package folder is
        // gone.
        assertTrue(web.getFile("oldsrc/a/Old.java").exists());
        assertFalse(web.getFolder("generated/a").exists());
    }

    @Test
    public void specificationUpgraderKeepsAStoredSpecificationAndOnlyMovesItsCode() throws Exception
    {
        IProject project = openProject("upStored");
        Project model = projectModel("upStored");
        model.create(null);
        IProject web = openProject("upStored-web");
        write(web.getFile("generated/b/Kept.java"), "package b; class Kept {}");

        // A stored specification counts as nothing to upgrade (false), yet the code is still moved
        // to oldsrc.
        assertFalse(new GenerationSpecificationUpgrader110().upgrade(model, MONITOR));

        GenerationSpecifications specs = ModelExtensionFactory.getModelExtensionManager()
            .getCoreExtensionByType(model, GenerationSpecifications.class);
        // Without a leading slash, unlike the "/generated" that the legacy upgrader writes.
        assertEquals("generated", folder(specs, "java"));
        assertTrue(web.getFile("oldsrc/b/Kept.java").exists());
    }

    @Test
    public void generatedCodeMoverArchivesTheJavaFolderOfEachGenerationProject() throws Exception
    {
        IProject project = openProject("upMover");
        Project model = projectModel("upMover");
        model.create(null);
        GenerationSpecifications specs = ModelExtensionFactory.getModelExtensionManager()
            .getCoreExtensionByType(model, GenerationSpecifications.class);
        // "${project.name}-dao" resolves here to upMover-dao, giving the mover a second generation
        // project to visit.
        specs.getCategoryMapping("dao").setProject("${project.name}-dao");
        IProject web = openProject("upMover-web");
        write(web.getFile("generated/w/Page.java"), "package w; class Page {}");
        // upMover-dao has no generated folder, so the mover must not create an archive in it.
        IProject dao = openProject("upMover-dao");
        // Registers the generation context for the project before postUpgrade runs.
        ZenlevikGeneration.register(project, context(project));

        // The second argument is passed as null.
        new GeneratedCodeMover().postUpgrade(project, null, MONITOR);

        // The whole generated folder is renamed to generated.archive, with its contents in place.
        assertTrue(web.getFile("generated.archive/w/Page.java").exists());
        assertFalse(web.getFolder("generated").exists());
        assertFalse(dao.getFolder("generated.archive").exists());
    }

    @Test
    public void variableInitializationUpgraderFillsMissingInitialValues() throws Exception
    {
        IProject project = openProject("upInit");
        projectModel("upInit").create(null);
        ZenlevikServiceOperation operation = ZenlevikModelFactory.createInstance(ZenlevikServiceOperation.class);
        operation.setName("save");
        // a variable without a type comes first; the upgrader goes on past it
        VariableDeclaration untyped = variable("untyped", null);
        // The boolean, decimal, integer and text variables each check one case of defaulting.
        VariableDeclaration flag = variable("flag", primitive(PrimitiveType.BOOLEAN));
        VariableDeclaration amount = variable("amount", primitive(PrimitiveType.DECIMAL));
        VariableDeclaration count = variable("count", primitive(PrimitiveType.INTEGER));
        VariableDeclaration name = variable("name", primitive(PrimitiveType.TEXT));
        PropertyTypeInitializerImpl given = new PropertyTypeInitializerImpl();
        // A variable that already has an initial value; the upgrader must leave that object as it
        // is.
        given.setValue("\"x\"");
        ((VariableDeclarationImpl) name).setInitialValue(given);
        operation.getVariables().add(untyped);
        operation.getVariables().add(flag);
        operation.getVariables().add(amount);
        operation.getVariables().add(count);
        operation.getVariables().add(name);
        store(project, "models/save.swoperation", operation);
        long stamp = project.getFile("models/save.swoperation").getModificationStamp();
        // Registers the generation context for the project before postUpgrade runs, as the mover
        // test does.
        ZenlevikGeneration.register(project, context(project));

        new VariableInitializationUpgrader().postUpgrade(project, null, MONITOR);

        // Boolean gets "false"; decimal and integer both get "0".
        assertEquals("false", flag.getInitialValue().getValue());
        assertEquals("0", amount.getInitialValue().getValue());
        assertEquals("0", count.getInitialValue().getValue());
        // assertSame, not just an equal value: the existing initializer object must not be
        // replaced.
        assertSame(given, name.getInitialValue());
        // The changed stamp shows the upgrader saved the operation file after filling values.
        assertNotEquals(stamp, project.getFile("models/save.swoperation").getModificationStamp());
    }

    /**
     * Creates and opens a project with the given name; IProject.create fails if the name is
     * already in the workspace.
     */
    private static IProject openProject(String name) throws Exception
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        return project;
    }

    /** A Java project with source folder src holding a.b.Customer. */
    private static IProject javaProject(String name) throws Exception
    {
        IProject project = openProject(name);
        IProjectDescription description = project.getDescription();
        // Java becomes the only nature, replacing any the description had.
        description.setNatureIds(new String[] { JavaCore.NATURE_ID });
        project.setDescription(description, null);
        IJavaProject javaProject = JavaCore.create(project);
        // The classpath is just src, with output to bin, so findType sees only source in src.
        javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(project.getFolder("src").getFullPath()) },
            project.getFolder("bin").getFullPath(), null);
        write(project.getFile("src/a/b/Customer.java"), "package a.b; public class Customer {}");
        return project;
    }

    /** The handle of a type in the generated folder of an older layout, which no longer exists. */
    private static IType staleType(IProject project, String name)
    {
        // Java model handles are made without checking existence, so this gives a handle under a
        // folder that is neither on the classpath nor on disk.
        return JavaCore.create(project).getPackageFragmentRoot(project.getFolder("generated"))
            .getPackageFragment("a.b").getCompilationUnit(name + ".java").getType(name);
    }

    private static Project projectModel(String name)
    {
        Project model = ZenlevikModelFactory.createInstance(Project.class);
        model.setName(name);
        // The tests store their operation files under this same models folder.
        model.setModelDir("models");
        return model;
    }

    private static DataTypeAdapter adapter(IType type) throws Exception
    {
        return new DataTypeAdapter(type, new DataTypeAdapterContext());
    }

    private static ComplexDataTypeImpl complex(DataTypeAdapter adapter)
    {
        ComplexDataTypeImpl type = new ComplexDataTypeImpl();
        type.setType(adapter);
        return type;
    }

    private static void store(IProject project, String path, org.zenlevik.core.model.Core core) throws Exception
    {
        // The object is first added to a new resource at /project/path, then saved there.
        PersistenceManager.getProvider().createResource(URI.createPlatformResourceURI("/" + project.getName() + "/" + path, true))
            .getContents().add(core);
        core.save();
    }

    /**
     * Returns the folder of the first type mapping with that artifact type id, e.g. "java" gives
     * "/generated" in the legacy test; null when no mapping matches.
     */
    private static String folder(GenerationSpecifications specs, String typeId)
    {
        for (ArtifactTypeMapping mapping : specs.getTypeMappings())
        {
            if (typeId.equals(mapping.getArtifactTypeId()))
            {
                return mapping.getFolder();
            }
        }
        return null;
    }

    private static void write(IFile file, String content) throws Exception
    {
        // Creates each missing ancestor folder first; for src/a/b/Customer.java there are four
        // segments, so i runs 1 to 3 and creates src, src/a and src/a/b.
        for (int i = 1; i < file.getProjectRelativePath().segmentCount(); i++)
        {
            IFolder folder = file.getProject().getFolder(file.getProjectRelativePath().uptoSegment(i));
            if (!folder.exists())
            {
                folder.create(true, true, null);
            }
        }
        file.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
    }
}
