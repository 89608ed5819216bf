// Stand-in for the Zenlevik core's generation builder: merges newly generated text into the existing file.
package org.zenlevik.core.generation;

import org.eclipse.core.resources.IFile;

public interface IArtifactMerger
{
    String merge(ArtifactBuilderContext context, Object model, String newSource, IFile destinationFile)
        throws CodeMergingException;
}
