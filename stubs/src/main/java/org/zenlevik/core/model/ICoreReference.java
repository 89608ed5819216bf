// Stand-in for the Zenlevik core's model: a pointer to a core, i.e. to a model file or folder in a workspace project.
package org.zenlevik.core.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.zenlevik.core.model.persistence.PersistenceException;

public interface ICoreReference extends IReference
{
    Core dereference() throws PersistenceException;

    String getName();

    boolean isContainer();

    boolean resourceExists();

    /** The reference of the core above this one, skipping folders. */
    ICoreReference getIndexedParent();

    /** The reference of the project core. */
    ICoreReference getProject();

    IProject getIProject();

    IResource getResource();
}
