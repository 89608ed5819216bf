// Stand-in for m2eclipse's pom model: the parent, kept in a served maven-model Parent.
package org.maven.ide.components.pom.impl;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.maven.ide.components.pom.Parent;

public class ParentImpl extends MinimalEObjectImpl.Container implements Parent
{
    private final org.apache.maven.model.Parent parent;

    public ParentImpl(org.apache.maven.model.Parent parent)
    {
        this.parent = parent;
    }

    public org.apache.maven.model.Parent toMaven()
    {
        return parent;
    }

    public String getGroupId()
    {
        return parent.getGroupId();
    }

    /**
     * Writes straight into the maven-model Parent and sends no EMF change notification, unlike
     * generated EMF setters.
     */
    public void setGroupId(String groupId)
    {
        parent.setGroupId(groupId);
    }

    public void setArtifactId(String artifactId)
    {
        parent.setArtifactId(artifactId);
    }

    public void setVersion(String version)
    {
        parent.setVersion(version);
    }
}
