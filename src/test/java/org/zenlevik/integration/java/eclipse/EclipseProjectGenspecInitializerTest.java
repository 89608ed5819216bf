package org.zenlevik.integration.java.eclipse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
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

    private static IProject project(String name, boolean withPom) throws Exception
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        if (withPom)
        {
            project.getFile("pom.xml").create(new ByteArrayInputStream("<project/>".getBytes()), true, null);
        }
        return project;
    }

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
        IProject plain = project("gsiPlain", false);
        IProject maven = project("gsiMaven", true);
        assertTrue(InitializerRegistry.getGenspecInitializer(plain) instanceof EclipseProjectGenspecInitializer);
        assertTrue(InitializerRegistry.getGenspecInitializer(maven) instanceof MavenProjectGenspecInitializer);
        assertFalse(new MavenProjectGenspecInitializer().initializes(plain));
        assertTrue(new EclipseProjectDependencyManager().manages(plain));
        assertFalse(new EclipseProjectDependencyManager().manages(maven));

        GenerationSpecifications plainSpecs = NewProjectWizard.createSpecifications(plain);
        assertFalse(plainSpecs.isMaven());
        assertEquals("generated", javaFolder(plainSpecs));
        assertEquals(5, plainSpecs.getCategoryMappings().size());

        GenerationSpecifications mavenSpecs = NewProjectWizard.createSpecifications(maven);
        assertTrue(mavenSpecs.isMaven());
        assertEquals("src/main/java", javaFolder(mavenSpecs));
        assertEquals(7, mavenSpecs.getTypeMappings().size());
        assertEquals(5, mavenSpecs.getCategoryMappings().size());
    }
}
