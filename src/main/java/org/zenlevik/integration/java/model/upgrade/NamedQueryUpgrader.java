/*
 * Upgrades a stored named query by showing its name as a progress subtask and passing its inputs,
 * then its outputs, to the Java adapter upgrader; it returns true if either call reported a
 * change.
 */
package org.zenlevik.integration.java.model.upgrade;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.upgrade.CoreUpgrader;

public class NamedQueryUpgrader extends CoreUpgrader<NamedQuery> {

    private ZenlevikJavaAdapterUpgrader zenlevikJavaAdapterUpgrader = new ZenlevikJavaAdapterUpgrader();

    @Override
    protected ZenlevikType getZenlevikType() {
        return CommonZenlevikTypes.NAMEDQUERY;
    }

    @Override
    protected boolean upgradeCore(NamedQuery namedQuery, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;
        monitor.subTask(NLS.bind(Messages.NamedQueryUpgrader_taskName, namedQuery.getName()));
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(namedQuery.getInputs(), monitor);
        // Using |= instead of || means the outputs are still processed even when the inputs have
        // already set the flag.
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(namedQuery.getOutputs(), monitor);
        return saveFlag;
    }
}
