/*
 * Sets up generation specifications for projects that MavenUtil does not report as Maven projects.
 * initializes accepts only such projects, initializeDefaults hands the specifications to
 * GenerationExtension to fill in defaults, and initializeProjectType marks them as non-Maven. The
 * id and overridesId fields are plain properties with no logic of their own.
 */
package org.zenlevik.integration.java.eclipse;

import com.zenlevik.maven.util.MavenUtil;

import org.eclipse.core.resources.IProject;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.core.generation.initializer.GenspecInitializer;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

/**
 * Initializes generation specifications within an Eclipse project.
 *
 */
public class EclipseProjectGenspecInitializer extends GenspecInitializer
{

    protected String id;
    
    protected String overridesId;
    
    
    /**
     * {@inheritDoc}
     */
    public boolean initializes(IProject project)
    {
        // This uses the same test as EclipseProjectDependencyManager.manages, so both treat the
        // same projects as non-Maven.
        return !MavenUtil.isMavenProject(project);
    }
    
    /**
     * Initializes the default generation reference rules.
     */
    public void initializeDefaults(GenerationSpecifications genSpecs)
    {
        GenerationExtension.fillDefaults(genSpecs);
    }

    /**
     * Configures this application as non-Maven.
     */
    public void initializeProjectType(GenerationSpecifications genSpecs)
    {
        genSpecs.setMaven(false);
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
