package org.zenlevik.integration.java.model.upgrade;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.upgrade.CoreUpgrader;

/**
 * Repairs Java type adapters on an operation's variables, inputs and outputs.
 */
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
        // Variables and inputs are passed as they are. Only the outputs are copied before the
        // loop.
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(operation.getVariables(), monitor);
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(operation.getInputs(), monitor);
        // With |=, all three lists are always processed, and a repair in any of them requests a
        // save.
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(new ArrayList<>(operation.getOutputs()), monitor);
        return saveFlag;
    }
}
