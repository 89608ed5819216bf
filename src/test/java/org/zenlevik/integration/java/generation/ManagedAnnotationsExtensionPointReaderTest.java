/*
 * Checks that the managed-annotation reader collects the annotation names of every provider
 * contributed to the plug-in's extension point. Each comma-separated list is split and repeats are
 * dropped. The test expects a contribution whose contributor names no installed bundle to add
 * nothing. Contributions go straight into the running platform's extension registry, so the
 * runtime is started before the registry is fetched.
 */
package org.zenlevik.integration.java.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;

/**
 * Managed annotations are read from the contributions to the plug-in's extension point of installed bundles.
 */
public class ManagedAnnotationsExtensionPointReaderTest
{
    /**
     * Adds to the registry one extension of the managed-annotation point, with one provider
     * element per list; each list goes verbatim into the annotations attribute, so its commas stay
     * for the reader to split.
     */
    private static void contribute(IExtensionRegistry registry, String contributor, String... annotations)
    {
        StringBuilder xml = new StringBuilder("<plugin><extension point=\"org.zenlevik.integration.java.managedAnnotationProviders\">");
        for (String list : annotations)
        {
            xml.append("<provider annotations=\"").append(list).append("\"/>");
        }
        xml.append("</extension></plugin>");
        IContributor id = ContributorFactorySimple.createContributor(contributor);
        // The contribution is not persisted and is added with the registry's temporary user token;
        // a false result means it was not added and fails the test at once.
        assertTrue(registry.addContribution(new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8)), id,
            false, contributor + ".test", null, ((ExtensionRegistry) registry).getTemporaryUserToken()));
    }

    @Test
    public void annotationsOfLoadableContributorsAreCollected() throws Exception
    {
        EclipseRuntime.start();
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        // Both lists come from the plug-in itself and share javax.persistence.Id, which the
        // expected set holds only once.
        contribute(registry, ZenlevikJavaIntegrationPlugin.PLUGIN_ID, "javax.persistence.Entity,javax.persistence.Id",
            "javax.persistence.Id,org.springframework.stereotype.Service");
        // An installed platform bundle as contributor counts like the plug-in.
        contribute(registry, "org.eclipse.core.resources", "javax.inject.Inject");
        // No bundle has this id, so the expected set leaves out javax.annotation.Resource.
        contribute(registry, "no.such.bundle", "javax.annotation.Resource");

        assertEquals(new HashSet<String>(Arrays.asList("javax.persistence.Entity", "javax.persistence.Id",
            "org.springframework.stereotype.Service", "javax.inject.Inject")),
            ManagedAnnotationsExtensionPointReader.getAllManagedAnnotations());
    }
}
