/*
 * Immutable Maven coordinate of group id, artifact id and version, plus an optional scope.
 * Equality and hashing use the three coordinates and ignore scope. The two-argument equals forms
 * can also drop the version, and one of them compares against a POM model Dependency.
 */
package org.zenlevik.integration.java.maven;

import org.apache.commons.lang.StringUtils;
import org.maven.ide.components.pom.Dependency;

public class MavenIdentifier
{
    private final String groupId;
    private final String artifactId;
    private final String version;
    private final MavenScope scope;

    /**
     * Leaves scope null, which MavenScope.isBuildOnly treats as not build-only.
     */
    public MavenIdentifier(String groupId, String artifactId, String version)
    {
        this(groupId, artifactId, version, null);
    }

    public MavenIdentifier(String groupId, String artifactId, String version, MavenScope scope)
    {
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
        this.scope = scope;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public String getArtifactId()
    {
        return artifactId;
    }

    public String getVersion()
    {
        return version;
    }

    public MavenScope getScope()
    {
        return scope;
    }

    /**
     * Uses the same three fields as equals, counting each null as 0, so identifiers that are equal
     * with the version compared share a hash; scope is left out on both sides.
     */
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((artifactId == null) ? 0 : artifactId.hashCode());
        result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
        result = prime * result + ((version == null) ? 0 : version.hashCode());
        return result;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass is never equal to a
        // MavenIdentifier.
        if (getClass() != obj.getClass())
            return false;
        MavenIdentifier other = (MavenIdentifier) obj;
        return this.equals(other, false);
    }

    /**
     * other must not be null. Fields are compared with StringUtils.equals, so two nulls count as
     * equal. For example g:a:1 and g:a:2 differ, but they match when ignoreVersion is true.
     */
    public boolean equals(MavenIdentifier other, boolean ignoreVersion)
    {
        boolean equal = StringUtils.equals(artifactId, other.artifactId);
        equal &= StringUtils.equals(groupId, other.groupId);
        if (!ignoreVersion)
        {
            equal &= StringUtils.equals(version, other.version);
        }
        return equal;
    }

    /**
     * Applies the same rule to a POM Dependency's coordinates; dependency must not be null.
     */
    public boolean equals(Dependency dependency, boolean ignoreVersion)
    {
        boolean equal = StringUtils.equals(artifactId, dependency.getArtifactId());
        equal &= StringUtils.equals(groupId, dependency.getGroupId());
        if (!ignoreVersion)
        {
            equal &= StringUtils.equals(version, dependency.getVersion());
        }
        return equal;
    }
}
