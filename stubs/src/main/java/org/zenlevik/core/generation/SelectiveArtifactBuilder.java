// Stand-in for the Zenlevik core's artifact builder: a build of a project limited to one template (plain, as ArtifactBuilder).
package org.zenlevik.core.generation;

import org.eclipse.core.resources.IProject;

public class SelectiveArtifactBuilder extends ArtifactBuilder
{
    private String template;

    public SelectiveArtifactBuilder(IProject project, ArtifactBuilder builder)
    {
        super(builder.getContext());
    }

    /** Limits the build to the definitions that use the template (the plain engine runs none). */
    public void constrainByTemplate(String template)
    {
        this.template = template;
    }
}
