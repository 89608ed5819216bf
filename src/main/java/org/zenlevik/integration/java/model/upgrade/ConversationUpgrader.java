/*
 * Upgrades a stored conversation by showing its name as a progress subtask and passing a copy of
 * its variables to the Java adapter upgrader; whatever that call reports becomes the returned save
 * flag.
 */
package org.zenlevik.integration.java.model.upgrade;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.upgrade.CoreUpgrader;
import org.zenlevik.core.model.web.Conversation;

public class ConversationUpgrader extends CoreUpgrader<Conversation> {

    /**
     * One helper instance is created per upgrader and reused for every conversation it processes.
     */
    private ZenlevikJavaAdapterUpgrader zenlevikJavaAdapterUpgrader = new ZenlevikJavaAdapterUpgrader();

    @Override
    protected ZenlevikType getZenlevikType() {
        return CommonZenlevikTypes.CONVERSATION;
    }

    @Override
    protected boolean upgradeCore(Conversation conversation, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;
        monitor.subTask(NLS.bind(Messages.ConversationUpgrader_taskName, conversation.getName()));
        // The variables are copied into a new list, so the helper iterates a snapshot rather than
        // the conversation's own collection.
        saveFlag |= zenlevikJavaAdapterUpgrader.upgradeVariables(new ArrayList<>(conversation.getVariables()), monitor);
        return saveFlag;
    }
}
