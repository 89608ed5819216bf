/*
 * Upgrades a stored service operation by showing its name as a progress subtask and running the
 * Java adapter upgrader over its variables, inputs and outputs, in that order; the save flag is
 * true if any of the three calls reported a change.
 */
package org.zenlevik.integration.java.model.upgrade;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.upgrade.CoreUpgrader;

public class OperationUpgrader extends CoreUpgrader<ZenlevikServiceOperation> {

    private ZenlevikJavaAdapterUpgrader zenlevikJavaAdapterUpgrader = new ZenlevikJavaAdapterUpgrader();

    @Override
    protected ZenlevikType getZenlevikType() {
        return CommonZenlevikTypes.SWOPERATION;
    }

    @Override
    protected boolean upgradeCore(ZenlevikServiceOperation operation, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;
        monitor.subTask(NLS.bind(Messages.OperationUpgrader_taskName, operation.getName()));
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(operation.getVariables(), monitor);
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(operation.getInputs(), monitor);
        // Only the outputs are copied into a new list before the call; the variables and inputs
        // are passed as they are.
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(new ArrayList<>(operation.getOutputs()), monitor);
        return saveFlag;
    }
}
