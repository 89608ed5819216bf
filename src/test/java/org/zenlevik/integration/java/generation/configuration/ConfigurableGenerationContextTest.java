/*
 * Tests how a generation context and the specification utilities resolve project names, packages,
 * folders and archetypes from default-filled GenerationSpecifications. The runtime is started and
 * the Java host registered once before any test. Each test builds fresh specifications through
 * specs(), so mapping changes in one test do not reach another.
 */
package org.zenlevik.integration.java.generation.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.host.NewProjectWizard;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.util.GenerationSpecificationUtils;

public class ConfigurableGenerationContextTest
{
    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
    }

    /**
     * Creates an empty specifications model and lets GenerationExtension fill in the default
     * category mappings and folders, which the assertions take as their baseline.
     */
    private static GenerationSpecifications specs()
    {
        GenerationSpecifications specs = ZenlevikModelFactory.createInstance(GenerationSpecifications.class);
        GenerationExtension.fillDefaults(specs);
        return specs;
    }

    @Test
    public void contextResolvesProjectsPackagesAndFolders() throws Exception
    {
        IProject modeling = ResourcesPlugin.getWorkspace().getRoot().getProject("ctxShop");
        GenerationSpecifications specs = specs();
        // With the modeling project ctxShop, "${project.name}-web" is expected to become
        // "ctxShop-web" and "${project}-dao" to become "ctxShop-dao".
        specs.getCategoryMapping("web").setProject("${project.name}-web");
        specs.getCategoryMapping("dao").setProject("${project}-dao");
        specs.getCategoryMapping("dao").setRootPackage("${model.package}${project.name}.data");
        // A null project sends the service category to the modeling project, just as a category
        // with no mapping at all goes there.
        specs.getCategoryMapping("service").setProject(null);
        ConfigurableGenerationContext context = new ConfigurableGenerationContext(modeling);
        context.setArtifactSet(CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID));
        context.setSpecifications(specs);

        assertEquals("ctxShop-web", context.getProjectForCategory("web"));
        assertEquals("ctxShop-dao", context.getIProjectforCategory("dao").getName());
        assertEquals("ctxShop", context.getProjectForCategory("service"));
        assertEquals("ctxShop", context.getProjectForCategory("unmapped"));
        // The dao root package "${model.package}${project.name}.data" is expected to give
        // "ctxShop.data", web keeps its default package, and an unmapped category yields null.
        assertEquals("ctxShop.data", context.getPackageForCategory("dao"));
        assertEquals("ctxShop.web", context.getPackageForCategory("web"));
        assertNull(context.getPackageForCategory("unmapped"));
        assertEquals("generated", context.getPathForType(context.getJavaType()).toString());
        assertEquals("WebContent", context.getPathForType(context.getWebType()).toString());

        // With the changes above, domain and web map to ctxShop-web, dao to ctxShop-dao, and
        // service and model to ctxShop. The expected set holds only the two derived projects, and
        // the web project carries exactly domain and web.
        IProject web = ResourcesPlugin.getWorkspace().getRoot().getProject("ctxShop-web");
        Set<IProject> expected = new HashSet<IProject>();
        expected.add(web);
        expected.add(ResourcesPlugin.getWorkspace().getRoot().getProject("ctxShop-dao"));
        assertEquals(expected, context.getProjects());
        assertEquals(new HashSet<ArtifactCategory>(Arrays.asList(new ArtifactCategory("domain"), new ArtifactCategory("web"))),
            context.getCategoriesForProject(web));
        assertTrue(context.isWebProject(web));
        assertTrue(context.isServiceProject(modeling));
        // "${project.name}-web" with the name "shop" becomes "shop-web".
        assertEquals("shop-web", ConfigurableGenerationContext.tokenizeProjectName("${project.name}-web", "shop"));
    }

    @Test
    public void utilsLookUpTheSpecificationsOfAnInitializedProject() throws Exception
    {
        // Creates and initializes a real Java project, so the utils calls below can find its
        // specifications from the project alone.
        IProject modeling = NewProjectWizard.createJavaProject("ctxUtils", "src").getProject();
        NewProjectWizard.initialize(modeling);
        IProject web = ResourcesPlugin.getWorkspace().getRoot().getProject("ctxUtils-web");
        assertEquals("ctxUtils-web", GenerationSpecificationUtils.getWebProjectName(modeling));
        // The default dao mapping points at the -web project, so the dao project is the web
        // project.
        assertEquals(web, GenerationSpecificationUtils.getDaoProject(modeling));
        assertEquals("generated", GenerationSpecificationUtils.getPathForType(modeling, "java").toString());
        assertEquals("resources", GenerationSpecificationUtils.getResourcePath(modeling).toString());
        // Only the modeling project holds a .project model file. The derived web project is
        // expected to have none.
        assertTrue(modeling.getFile("ctxUtils.project").exists());
        assertFalse(web.getFile("ctxUtils-web.project").exists());

        // The web project leads back to its modeling project, and its resource path comes from
        // that project's specifications.
        assertEquals(modeling, GenerationSpecificationUtils.getModelingProjectFromWebProject(web));
        assertEquals("resources", GenerationSpecificationUtils.getResourcePathForWebProject(web).toString());
        // Places a source file under the web project's generated folder. The lookup through the
        // modeling project is expected to find shop.Customer there.
        web.getFolder("generated/shop").create(true, true, null);
        web.getFile("generated/shop/Customer.java").create(
            new ByteArrayInputStream("package shop; public class Customer {}".getBytes(StandardCharsets.UTF_8)), true, null);
        assertEquals("shop.Customer",
            GenerationSpecificationUtils.getTypeForClassName(modeling, "shop.Customer", false).getFullyQualifiedName());
    }

    @Test
    public void homogenizingCopiesTheReferenceCategoryToMappableOnes()
    {
        // Homogenizing on "web" is expected to copy the project "shared" to every category
        // mapping, and the loop checks each one.
        GenerationSpecifications specs = specs();
        specs.getCategoryMapping("web").setProject("shared");
        GenerationSpecificationUtils.homogenizeProjectMappings(specs, "web");
        for (ArtifactCategoryMapping mapping : specs.getCategoryMappings())
        {
            assertEquals("shared", mapping.getProject());
        }

        specs = specs();
        // Dao receives the webapp archetype as a separate object, not the web mapping's own
        // instance, and web keeps its archetype.
        GenerationSpecificationUtils.homogenizeArchetypes(specs, "web");
        ArtifactCategoryMapping dao = specs.getCategoryMapping("dao");
        assertEquals("maven-archetype-webapp", dao.getArchetype().getArtifactID());
        assertNotSame(specs.getCategoryMapping("web").getArchetype(), dao.getArchetype());
        assertEquals("maven-archetype-webapp", specs.getCategoryMapping("web").getArchetype().getArtifactID());
    }
}
