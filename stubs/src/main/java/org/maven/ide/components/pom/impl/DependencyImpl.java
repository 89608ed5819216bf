// Stand-in for m2eclipse's pom model: a dependency, kept in a served maven-model Dependency.
package org.maven.ide.components.pom.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.maven.ide.components.pom.Dependency;
import org.maven.ide.components.pom.Exclusion;

/**
 * Setters write straight into the wrapped maven-model Dependency and send no EMF notification,
 * unlike the generated pom model; changes to the exclusion list reach that Dependency only when
 * toMaven runs.
 */
public class DependencyImpl extends MinimalEObjectImpl.Container implements Dependency
{
    private final org.apache.maven.model.Dependency dependency;
    private final EList<Exclusion> exclusions = new BasicEList<Exclusion>();

    public DependencyImpl(org.apache.maven.model.Dependency dependency)
    {
        this.dependency = dependency;
        for (Object e : dependency.getExclusions())
        {
            exclusions.add(new ExclusionImpl((org.apache.maven.model.Exclusion) e));
        }
    }

    /** The maven-model dependencies of the given ones, with their exclusions written back. */
    static List<org.apache.maven.model.Dependency> toMaven(List<Dependency> dependencies)
    {
        List<org.apache.maven.model.Dependency> result = new ArrayList<org.apache.maven.model.Dependency>();
        for (Dependency d : dependencies)
        {
            DependencyImpl impl = (DependencyImpl) d;
            List<org.apache.maven.model.Exclusion> mavenExclusions = new ArrayList<org.apache.maven.model.Exclusion>();
            for (Exclusion exclusion : impl.exclusions)
            {
                mavenExclusions.add(((ExclusionImpl) exclusion).toMaven());
            }
            impl.dependency.setExclusions(mavenExclusions);
            result.add(impl.dependency);
        }
        return result;
    }

    public String getGroupId()
    {
        return dependency.getGroupId();
    }

    public void setGroupId(String groupId)
    {
        dependency.setGroupId(groupId);
    }

    public String getArtifactId()
    {
        return dependency.getArtifactId();
    }

    public void setArtifactId(String artifactId)
    {
        dependency.setArtifactId(artifactId);
    }

    public String getVersion()
    {
        return dependency.getVersion();
    }

    public void setVersion(String version)
    {
        dependency.setVersion(version);
    }

    public void setScope(String scope)
    {
        dependency.setScope(scope);
    }

    public EList<Exclusion> getExclusions()
    {
        return exclusions;
    }
}
