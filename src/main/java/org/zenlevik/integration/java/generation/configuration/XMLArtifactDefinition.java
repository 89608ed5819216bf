/*
 * Defines XML artifacts produced by a JET generator and template, formatted through one
 * XMLBeautifier shared by every instance.
 */
package org.zenlevik.integration.java.generation.configuration;

import org.zenlevik.core.generation.IArtifactBeautifier;
import org.zenlevik.core.generation.XMLBeautifier;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.generation.jet.JETArtifactGenerator;

public class XMLArtifactDefinition extends CoreArtifactDefinition {
    
    /**
     * Static: every instance returns this same beautifier.
     */
    private static XMLBeautifier beautifier = new XMLBeautifier();
    
    /**
     * The no-argument form leaves the generator and template to be set afterwards.
     */
    public XMLArtifactDefinition() {
        // Empty constructor
    }
    
    public XMLArtifactDefinition(JETArtifactGenerator generator, String template) {
        setGenerator(generator);
        setTemplate(template);
    }
    
    @Override
    public IArtifactBeautifier getBeautifier() {
        return beautifier;
    }

}
