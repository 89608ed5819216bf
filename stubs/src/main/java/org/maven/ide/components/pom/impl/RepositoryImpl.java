// Stand-in for m2eclipse's pom model: a repository, kept in a served maven-model Repository.
package org.maven.ide.components.pom.impl;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.maven.ide.components.pom.Repository;

public class RepositoryImpl extends MinimalEObjectImpl.Container implements Repository
{
    private final org.apache.maven.model.Repository repository;

    public RepositoryImpl(org.apache.maven.model.Repository repository)
    {
        this.repository = repository;
    }

    public org.apache.maven.model.Repository toMaven()
    {
        return repository;
    }

    /**
     * Writes straight into the maven-model Repository and sends no EMF change notification, unlike
     * generated EMF setters.
     */
    public void setId(String id)
    {
        repository.setId(id);
    }

    public void setName(String name)
    {
        repository.setName(name);
    }

    public void setUrl(String url)
    {
        repository.setUrl(url);
    }
}
