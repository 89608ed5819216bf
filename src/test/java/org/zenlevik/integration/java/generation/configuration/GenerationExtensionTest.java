/*
 * Tests the generation specifications a project gets by default: the stored genspecs file, its
 * category mappings, archetypes and folders, how folders switch with the Maven flag, and how the
 * builder attaches archetypes. The runtime is started and the Java host registered once before any
 * test. The folders helper turns type mappings into an ordered map, so a whole layout compares as
 * one string.
 */
package org.zenlevik.integration.java.generation.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ExtendedZenlevikTypeDescriptor;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.GenerationSpecificationsBuilder;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class GenerationExtensionTest
{
    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
    }

    /**
     * A LinkedHashMap keeps the order of getTypeMappings(), so the toString comparison in the
     * first test also checks that order.
     */
    static Map<String, String> folders(GenerationSpecifications specs)
    {
        Map<String, String> folders = new LinkedHashMap<String, String>();
        for (ArtifactTypeMapping mapping : specs.getTypeMappings())
        {
            folders.put(mapping.getArtifactTypeId(), mapping.getFolder());
        }
        return folders;
    }

    @Test
    public void newProjectGetsDefaultSpecifications() throws Exception
    {
        IProject workspaceProject = ResourcesPlugin.getWorkspace().getRoot().getProject("genExtShop");
        workspaceProject.create(null);
        workspaceProject.open(null);
        Project project = ZenlevikModelFactory.createInstance(Project.class);
        project.setName("genExtShop");
        // Creating the core project is expected to write genExtShop.genspecs into the workspace
        // project opened above.
        project.create(null); // the core creates and stores the project's extensions

        IFile file = workspaceProject.getFile("genExtShop.genspecs");
        assertTrue(file.exists());
        // The file is keyed as the genspecs type, and that type is registered with the core
        // project type as its parent.
        assertEquals(TypeRegistry.getDescriptor("genspecs").getType(), ReferenceAdapterUtils.getKey(file).getType());
        assertEquals(CommonZenlevikTypes.PROJECT, ((ExtendedZenlevikTypeDescriptor) TypeRegistry.getDescriptor("genspecs")).getParentType());

        // Loads the stored file through a fresh EMF resource set from its platform resource URI
        // and takes the first root object. The checks therefore read what was persisted.
        GenerationSpecifications specs = (GenerationSpecifications) new ResourceSetImpl()
            .getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true).getContents().get(0);
        assertFalse(specs.isMaven());
        // Each row gives the category id, the root package and the archetype as
        // group:artifact:version. Model has no archetype, and the row order is the order the
        // mappings must have.
        String[][] categories = { {"domain", "${project.name}.domain", "org.apache.maven.archetypes:maven-archetype-quickstart:1.4"},
            {"dao", "${project.name}.dao", "org.apache.maven.archetypes:maven-archetype-quickstart:1.4"},
            {"service", "${project.name}.service", "org.apache.maven.archetypes:maven-archetype-quickstart:1.4"},
            {"web", "${project.name}.web", "org.apache.maven.archetypes:maven-archetype-webapp:1.4"},
            {"model", "${project.name}", null} };
        assertEquals(categories.length, specs.getCategoryMappings().size());
        for (int i = 0; i < categories.length; i++)
        {
            ArtifactCategoryMapping mapping = specs.getCategoryMappings().get(i);
            assertEquals(categories[i][0], mapping.getArtifactCategoryId());
            // The first four categories, domain through web, are expected in
            // "${project.name}-web". Only model stays in "${project.name}".
            assertEquals(i < 4 ? "${project.name}-web" : "${project.name}", mapping.getProject());
            assertEquals(categories[i][1], mapping.getRootPackage());
            // Joins the archetype coordinates in the table's form, or gives null without an
            // archetype, so both cases compare in one assertion.
            assertEquals(categories[i][2], mapping.getArchetype() == null ? null : mapping.getArchetype().getGroupID() + ":"
                + mapping.getArchetype().getArtifactID() + ":" + mapping.getArchetype().getVersion());
            assertTrue(mapping.getArchetype() == null || mapping.getArchetype().isDefaultArchetype());
        }
        assertEquals("{config=config, assembly=assembly, java=generated, java.test=test, resource=resources, "
            + "resource.test=test-resources, web.application=WebContent}", folders(specs).toString());
    }

    @Test
    public void artifactLocationsFollowTheMavenFlag()
    {
        Project project = ZenlevikModelFactory.createInstance(Project.class);
        // The extension created for a project reports that project as its extended core.
        GenerationSpecifications specs = (GenerationSpecifications) new GenerationExtension().createCoreExtension(project);
        assertSame(project, specs.getExtendedCore());

        specs.setMaven(true);
        // With Maven on, each of the seven artifact types gets a standard Maven layout folder, for
        // example java becomes src/main/java.
        GenerationExtension.fillArtifactLocations(specs);
        assertEquals(7, specs.getTypeMappings().size());
        Map<String, String> folders = folders(specs);
        assertEquals("src/main/config", folders.get("config"));
        assertEquals("src/main/assembly", folders.get("assembly"));
        assertEquals("src/main/java", folders.get("java"));
        assertEquals("src/test/java", folders.get("java.test"));
        assertEquals("src/main/resources", folders.get("resource"));
        assertEquals("src/test/resources", folders.get("resource.test"));
        assertEquals("src/main/webapp", folders.get("web.application"));

        specs.setMaven(false);
        // Filling again with Maven off sets java back to "generated". The count stays at seven, so
        // a second fill does not add mappings beside the old ones.
        GenerationExtension.fillArtifactLocations(specs);
        assertEquals("generated", folders(specs).get("java"));
        assertEquals(7, specs.getTypeMappings().size());
    }

    @Test
    public void archetypeGoesOnlyToMappingsOfItsCategory()
    {
        GenerationSpecifications specs = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
        // The builder defines only the web category, with root package "pkg". The web mapping is
        // still expected to end up with the archetype given for web, marked as not default.
        new GenerationSpecificationsBuilder(specs)
            .category(new ArtifactCategory("web"), "pkg")
            .archetype("dao", "g", "a", "1", false)
            .archetype("web", "g", "a", "1", false);
        // The builder sets the web mapping's package but leaves its project unset.
        assertNull(specs.getCategoryMapping("web").getProject());
        assertEquals("a", specs.getCategoryMapping("web").getArchetype().getArtifactID());
        assertFalse(specs.getCategoryMapping("web").getArchetype().isDefaultArchetype());
    }
}
