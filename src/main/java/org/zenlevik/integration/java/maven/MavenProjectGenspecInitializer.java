/*
 * Generation-spec initializer for Maven projects. It fills default specifications, flags them as
 * Maven, then fills artifact locations, and it carries an id and an overriding id as plain
 * properties.
 */
package org.zenlevik.integration.java.maven;

import com.zenlevik.maven.util.MavenUtil;

import org.eclipse.core.resources.IProject;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.core.generation.initializer.GenspecInitializer;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class MavenProjectGenspecInitializer extends GenspecInitializer
{

    protected String id;

    protected String overridesId;

    public boolean initializes(IProject project)
    {
        return MavenUtil.isMavenProject(project);
    }

    /**
     * Order counts here. setMaven runs after the defaults are filled, so they cannot reset the
     * flag. It also runs before fillArtifactLocations, which therefore sees the specs already
     * marked as Maven.
     */
    @Override
    public void initializeDefaults(GenerationSpecifications genSpecs)
    {
        GenerationExtension.fillDefaults(genSpecs);
        initializeProjectType(genSpecs);
        GenerationExtension.fillArtifactLocations(genSpecs);
    }

    /**
     * Sets the Maven property in
     * {@link GenerationSpecifications#setMaven(boolean)} to true.
     */
    public void initializeProjectType(GenerationSpecifications genSpecs)
    {
        genSpecs.setMaven(true);
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getOverridesId()
    {
        return overridesId;
    }

    public void setOverridesId(String overridesId)
    {
        this.overridesId = overridesId;
    }
}
