/*
 * Checks that a plain Java project and one holding a pom.xml are each matched to their own genspec
 * initializer and dependency manager. It also checks that the specifications created for each
 * project carry the expected Maven flag, Java output folder and mapping counts. The runtime starts
 * first, then the Java integration host is registered, both once before the test.
 */
package org.zenlevik.integration.java.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.initializer.InitializerRegistry;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.host.NewProjectWizard;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.maven.MavenProjectGenspecInitializer;

public class EclipseProjectGenspecInitializerTest
{
    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
    }

    /**
     * Returns the folder of the first type mapping whose ID is java, or null if there is none;
     * each mapping ID must be non-null, since equals is called on it.
     */
    private static String javaFolder(GenerationSpecifications specs)
    {
        for (ArtifactTypeMapping mapping : specs.getTypeMappings())
        {
            if (mapping.getArtifactTypeId().equals("java"))
            {
                return mapping.getFolder();
            }
        }
        return null;
    }

    @Test
    public void eachProjectKindGetsItsInitializerAndLayout() throws Exception
    {
        IProject plain = NewProjectWizard.createJavaProject("gsiPlain").getProject();
        IProject maven = NewProjectWizard.createJavaProject("gsiMaven").getProject();
        // The two projects differ only in this pom.xml, whose content is an empty project element,
        // so it alone decides which initializer and dependency manager each project gets.
        maven.getFile("pom.xml").create(new ByteArrayInputStream("<project/>".getBytes()), true, null);
        assertTrue(InitializerRegistry.getGenspecInitializer(plain) instanceof EclipseProjectGenspecInitializer);
        assertTrue(InitializerRegistry.getGenspecInitializer(maven) instanceof MavenProjectGenspecInitializer);
        // The Maven initializer must turn down the plain project, and the Eclipse dependency
        // manager must turn down the Maven one, so each project matches only one of them.
        assertFalse(new MavenProjectGenspecInitializer().initializes(plain));
        assertTrue(new EclipseProjectDependencyManager().manages(plain));
        assertFalse(new EclipseProjectDependencyManager().manages(maven));

        GenerationSpecifications plainSpecs = NewProjectWizard.createSpecifications(plain);
        assertFalse(plainSpecs.isMaven());
        assertEquals("generated", javaFolder(plainSpecs));
        assertEquals(5, plainSpecs.getCategoryMappings().size());

        NewProjectWizard.initialize(maven);
        // initialize writes the specifications to a file named after the project at its root, and
        // a new resource set reads them back from disk.
        GenerationSpecifications mavenSpecs = (GenerationSpecifications) new ResourceSetImpl().getResource(
            URI.createPlatformResourceURI("/gsiMaven/gsiMaven.genspecs", true), true).getContents().get(0);
        assertTrue(mavenSpecs.isMaven());
        assertEquals("src/main/java", javaFolder(mavenSpecs));
        // Both layouts have five category mappings, and the Maven layout has seven type mappings,
        // with src/main/java as its Java folder.
        assertEquals(7, mavenSpecs.getTypeMappings().size());
        assertEquals(5, mavenSpecs.getCategoryMappings().size());
    }
}
