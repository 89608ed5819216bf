// Stand-in for the Zenlevik core's model upgrade framework: upgrades the cores of one model type.
package org.zenlevik.core.model.upgrade;

import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.ZenlevikType;

public abstract class CoreUpgrader<T extends Core>
{
    protected abstract ZenlevikType getZenlevikType();

    /** Returns true when the core changed and must be saved. */
    protected abstract boolean upgradeCore(T core, IProgressMonitor monitor) throws PersistenceException;

    /** What the framework calls for each core of getZenlevikType(): upgrades it and saves it if it changed. */
    public boolean upgrade(T core, IProgressMonitor monitor) throws PersistenceException
    {
        boolean save = upgradeCore(core, monitor);
        if (save)
        {
            core.save();
        }
        return save;
    }
}
