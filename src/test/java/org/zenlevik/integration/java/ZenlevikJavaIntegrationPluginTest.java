/*
 * Checks, inside a started Eclipse runtime, that the plug-in bundle is active and has its specs
 * model registered, and that generation specifications keep their values when saved to a file and
 * loaded again. The runtime starts once before both tests. The second test creates a workspace
 * project to hold the saved file.
 */
package org.zenlevik.integration.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsFactory;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;
import org.zenlevik.integration.java.model.AdaptedJavaElementResource;

public class ZenlevikJavaIntegrationPluginTest
{
    @BeforeClass
    public static void startRuntime() throws Exception
    {
        // Runs once for the whole class, so both tests share one runtime and one workspace.
        EclipseRuntime.start();
    }

    @Test
    public void pluginStartsAndRegistersItsModel()
    {
        Bundle bundle = FrameworkUtil.getBundle(ZenlevikJavaIntegrationPlugin.class);
        assertEquals(ZenlevikJavaIntegrationPlugin.PLUGIN_ID, bundle.getSymbolicName());
        assertEquals(Bundle.ACTIVE, bundle.getState());
        assertSame(bundle, ZenlevikJavaIntegrationPlugin.getDefault().getBundle());
        // The package instance must be the very object held in the EPackage registry under its
        // namespace URI, where SpecsPackageImpl.init puts it.
        assertSame(SpecsPackage.eINSTANCE, EPackage.Registry.INSTANCE.getEPackage(SpecsPackage.eNS_URI));

        // Asking a plain resource set for a resource with this URI scheme must give an adapted
        // Java element resource, which shows a resource factory is bound to the scheme.
        Resource resource = new ResourceSetImpl().createResource(URI.createURI("javadatatypeadapter:RESOLVEDUML:a.b.Customer"));
        assertTrue(resource instanceof AdaptedJavaElementResource);
    }

    @Test
    public void generationSpecificationsSurviveSaveAndLoad() throws Exception
    {
        // The project name is fixed, and IProject.create throws if that project already exists in
        // the workspace.
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("pluginTest");
        project.create(null);
        project.open(null);

        GenerationSpecifications specs = SpecsFactory.eINSTANCE.createGenerationSpecifications();
        specs.setMaven(true);
        ArtifactCategoryMapping category = SpecsFactory.eINSTANCE.createArtifactCategoryMapping();
        category.setArtifactCategoryId("dao");
        category.setProject("${project.name}-dao");
        specs.getCategoryMappings().add(category);
        ArtifactTypeMapping type = SpecsFactory.eINSTANCE.createArtifactTypeMapping();
        type.setArtifactTypeId("java");
        type.setFolder("src/main/java");
        specs.getTypeMappings().add(type);

        URI uri = URI.createPlatformResourceURI("/pluginTest/project.genspecs", true);
        Resource resource = new ResourceSetImpl().createResource(uri);
        resource.getContents().add(specs);
        resource.save(Collections.emptyMap());

        // A second resource set makes getResource read the file from disk, instead of returning
        // the resource the first set still holds in memory.
        ResourceSet other = new ResourceSetImpl();
        GenerationSpecifications loaded = (GenerationSpecifications) other.getResource(uri, true).getContents().get(0);
        assertTrue(loaded.isMaven());
        // The project string must come back exactly as stored, with the ${project.name}
        // placeholder intact, for the mapping stored under category dao.
        assertEquals("${project.name}-dao", loaded.getCategoryMapping("dao").getProject());
        assertEquals(1, loaded.getTypeMappings().size());
        assertEquals("java", loaded.getTypeMappings().get(0).getArtifactTypeId());
        assertEquals("src/main/java", loaded.getTypeMappings().get(0).getFolder());
    }
}
