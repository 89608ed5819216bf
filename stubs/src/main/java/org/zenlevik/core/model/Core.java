// Stand-in for the Zenlevik core's model: a top-level model element stored in its own resource.
package org.zenlevik.core.model;

import org.zenlevik.core.model.persistence.PersistenceException;

public interface Core extends IZenlevikElement
{
    String getName();

    void setName(String name);

    String getDescription();

    ICoreReference getReference();

    /** The core above this one: the core that holds it, else the core of the folder its file is in. */
    Core getIndexedParent() throws PersistenceException;

    Project getProject() throws PersistenceException;

    IReference getProjectReference();

    /** Writes this core's resource, and the model extensions attached to it, to the workspace. */
    void save() throws PersistenceException;
}
