/*
 * Upgrades project elements by passing each project's variables to a shared
 * ZenlevikJavaAdapterUpgrader, which repoints Java handles that no longer exist. The boolean it
 * returns tells the base upgrader whether anything changed.
 */
package org.zenlevik.integration.java.model.upgrade;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.upgrade.CoreUpgrader;

/**
 * Upgrades Core Zenlevik elements by ensuring that the handle matches the named element.
 *
 */
@SuppressWarnings("all")
public class ZenlevikProjectUpgrader extends CoreUpgrader<Project> {

    /**
     * The adapter upgrader holds no fields, so one instance is reused for every project.
     */
    private ZenlevikJavaAdapterUpgrader zenlevikJavaAdapterUpgrader = new ZenlevikJavaAdapterUpgrader();

    @Override
    protected ZenlevikType getZenlevikType() {
        return CommonZenlevikTypes.PROJECT;
    }

    @Override
    protected boolean upgradeCore(Project project, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;

        monitor.subTask(NLS.bind(Messages.ProjectUpgrader_taskName, project.getName()));

        // The result is true only when at least one variable's adapter got a new handle.
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(project.getVariables(), monitor);

        return saveFlag;
    }

}
