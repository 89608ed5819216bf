/*
 * A library requirement described by a MavenIdentifier, filled in from an extension point
 * configuration element. It also holds the locations of the JAR and its source JAR, an install
 * version, a type, categories, a group name and the installer that puts the library in place.
 * Equality is by group and artifact id only, ignoring version and scope, so two entries for the
 * same artifact at different versions count as one dependency.
 */
package org.zenlevik.integration.java.maven;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.zenlevik.core.generation.IExtensionPointConfigurable;
import org.zenlevik.core.generation.IResourceDependency;
import org.zenlevik.core.generation.jet.IResourceInstaller;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;

public class MavenLibraryDependency implements IExtensionPointConfigurable, IResourceDependency
{

    /**
     * Final and returned as is by getCategories, so callers add to this same list.
     */
    private final List<ArtifactCategory> categories = new ArrayList<ArtifactCategory>();
    private ArtifactType type;
    private IResourceInstaller installer;
    private URL jarLocation;
    private URL jarSourceLocation;
    /**
     * Source of equality, hashing and build-only scope; set by setFieldsFromExtensionPoint or
     * setIdentifier.
     */
    private MavenIdentifier identifier;
    /**
     * The version MavenDependencyInstaller uses for the local repository install, kept apart from
     * the identifier's version.
     */
    private String installVersion;
    private String groupName;

    @Override
    public int hashCode()
    {
        // Hashes only the artifact id. That stays consistent with equals, because equal libraries
        // always share an artifact id. Without an identifier or an artifact id, the hash is 0.
        return identifier != null && identifier.getArtifactId() != null ? identifier.getArtifactId().hashCode() : 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;

        MavenLibraryDependency that = (MavenLibraryDependency) o;

        // Both libraries need an identifier, or a NullPointerException follows. Versions are
        // ignored, so g:a:1 equals g:a:2.
        return identifier.equals(that.identifier, true);
    }

    public MavenIdentifier getIdentifier()
    {
        return identifier;
    }

    public List<ArtifactCategory> getCategories()
    {
        return categories;
    }

    public IResourceInstaller getInstaller()
    {
        return installer;
    }

    public void setInstaller(IResourceInstaller installer)
    {
        this.installer = installer;
    }

    public URL getJARLocation()
    {
        return jarLocation;
    }

    public void setJARLocation(URL jarLocation)
    {
        this.jarLocation = jarLocation;
    }

    public URL getJARSourceLocation()
    {
        return jarSourceLocation;
    }

    public void setJARSourceLocation(URL jarSourceLocation)
    {
        this.jarSourceLocation = jarSourceLocation;
    }

    public ArtifactType getType()
    {
        return type;
    }

    public void setType(ArtifactType type)
    {
        this.type = type;
    }

    /**
     * True only for provided, system or test scope; a missing identifier or a null scope gives
     * false.
     */
    public boolean isBuildOnly()
    {
        if (identifier != null)
        {
            return MavenScope.isBuildOnly(identifier.getScope());
        }
        return false;

    }

    /**
     * Reads the mavenGroupId, mavenArtifactId, mavenVersion, mavenScope and installVersion
     * attributes, and replaces any identifier set before. An unknown or absent scope string
     * becomes a null scope.
     */
    public void setFieldsFromExtensionPoint(IConfigurationElement element)
    {
        String groupId = element.getAttribute("mavenGroupId");
        String artifactId = element.getAttribute("mavenArtifactId");
        String version = element.getAttribute("mavenVersion");
        MavenScope scope = MavenScope.getScope(element.getAttribute("mavenScope"));
        setIdentifier(new MavenIdentifier(groupId, artifactId, version, scope));
        setInstallVersion(element.getAttribute("installVersion"));
    }

    public void setIdentifier(MavenIdentifier identifier)
    {
        this.identifier = identifier;
    }

    public String getInstallVersion()
    {
        return installVersion;
    }

    public void setInstallVersion(String installVersion)
    {
        this.installVersion = installVersion;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

}
