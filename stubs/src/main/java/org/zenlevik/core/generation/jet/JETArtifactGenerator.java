// Stand-in for the Zenlevik core's generation builder: runs a definition's JET template (the engine's part: plain, runs nothing).
package org.zenlevik.core.generation.jet;

public class JETArtifactGenerator
{
}
