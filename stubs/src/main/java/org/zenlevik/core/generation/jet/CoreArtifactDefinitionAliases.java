// Stand-in for the Zenlevik core's generation builder: the artifact-definition aliases (the callers use the literals).
package org.zenlevik.core.generation.jet;

public interface CoreArtifactDefinitionAliases
{
}
