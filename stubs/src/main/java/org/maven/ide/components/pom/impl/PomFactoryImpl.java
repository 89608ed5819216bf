// Stand-in for m2eclipse's pom model factory: creates empty pom model objects over served maven-model ones.
package org.maven.ide.components.pom.impl;

import org.maven.ide.components.pom.Dependency;
import org.maven.ide.components.pom.DependencyManagement;
import org.maven.ide.components.pom.Exclusion;
import org.maven.ide.components.pom.Parent;
import org.maven.ide.components.pom.PomFactory;
import org.maven.ide.components.pom.Repository;

public class PomFactoryImpl implements PomFactory
{
    private static final PomFactory INSTANCE = new PomFactoryImpl();

    /**
     * Always gives this one static instance, while generated EMF factories first look themselves
     * up in the package registry.
     */
    public static PomFactory init()
    {
        return INSTANCE;
    }

    public Dependency createDependency()
    {
        return new DependencyImpl(new org.apache.maven.model.Dependency());
    }

    public DependencyManagement createDependencyManagement()
    {
        return new DependencyManagementImpl(new org.apache.maven.model.DependencyManagement());
    }

    public Parent createParent()
    {
        return new ParentImpl(new org.apache.maven.model.Parent());
    }

    public Repository createRepository()
    {
        return new RepositoryImpl(new org.apache.maven.model.Repository());
    }

    public Exclusion createExclusion()
    {
        return new ExclusionImpl(new org.apache.maven.model.Exclusion());
    }
}
