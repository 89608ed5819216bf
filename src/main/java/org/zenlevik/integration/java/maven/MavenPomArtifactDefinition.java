/*
 * XML artifact definition that claims every build item whenever the generation specifications mark
 * the project as Maven, whatever item is passed.
 */
package org.zenlevik.integration.java.maven;

import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.configuration.XMLArtifactDefinition;

public class MavenPomArtifactDefinition extends XMLArtifactDefinition
{

    @Override
    public boolean isInterestedIn(IArtifactBuildItem buildItem)
    {
        // getContext must return a ConfigurableGenerationContext, or the cast throws.
        return ((ConfigurableGenerationContext) getContext()).getSpecifications().isMaven();
    }

}
