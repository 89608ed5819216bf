package org.zenlevik.integration.java.generation;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;

/**
 * Java artifact definition for actions.
 * <p>
 * Actions whose indexed parent is a Conversation are categorized as
 * 'web'; all other actions with a parent are grouped as 'service'
 * components.
 * </p>
 */
public class ActionArtifactDefinition extends JavaArtifactDefinition
{
    /**
     * Overrides the default behavior.  Checks if the indexed parent of the
     * associated Core is a Conversation, and if so, the category will always be
     * 'web'.
     * 
     * @param model
     *            the model for which to determine the categories
     * @return  an empty list if the model has no indexed parent, 'web' if the
     *          parent is a Conversation, 'service' otherwise.
     *          
     */
    public List<String> getCategories(Object model)
    {
        // Only the immediate indexed parent is examined, not further ancestors. The model must
        // resolve to a core reference.
        ICoreReference parent = getContext().getCoreReferenceFromModel(model).getIndexedParent();
        if (parent == null)
            return Collections.emptyList();
        // The parent's type must not be null, because equals is called on it.
        if (parent.getType().equals(CommonZenlevikTypes.CONVERSATION))
            return Collections.singletonList("web"); //$NON-NLS-1$
        return Collections.singletonList("service"); //$NON-NLS-1$
    }

    /**
     * @{inheritedDoc}
     */
    @Override
    public void validate()
    {
        // The template is used as the message of the type and filename assertions, which names the
        // failing template.
        Assert.isNotNull(generator);
        Assert.isNotNull(template);
        Assert.isNotNull(type, template);
        Assert.isNotNull(filename, template);
    }
    
}
