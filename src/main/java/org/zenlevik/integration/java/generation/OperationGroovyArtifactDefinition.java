/*
 * Defines the Groovy artifact produced for a service operation. It has no merger and formats
 * output with a GroovyBeautifier cached behind a soft reference. It files itself under "web" or
 * "service" according to the operation's parent, and it exists only while at least one of the
 * operation's actions is Groovy.
 */
package org.zenlevik.integration.java.generation;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.List;

import org.zenlevik.core.generation.GroovyBeautifier;
import org.zenlevik.core.generation.IArtifactBeautifier;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactMerger;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;

/**
 * OperationGroovyArtifactDefinition
 *
 */
public class OperationGroovyArtifactDefinition extends ActionArtifactDefinition {
    /**
     * Static, so one cached beautifier is shared by every instance; the garbage collector may
     * clear it under memory pressure.
     */
    private static SoftReference<IArtifactBeautifier> beautifierRef;

    /**
     * {@inheritDoc}
     * @see org.zenlevik.core.generation.ArtifactDefinition#getMerger()
     */
    public synchronized IArtifactMerger getMerger() {
        return null;
    }
    
    /**
     * {@inheritDoc}
     * @see org.zenlevik.core.generation.ArtifactDefinition#getBeautifier()
     */
    public synchronized IArtifactBeautifier getBeautifier() {
        // A cleared or never-set reference yields null, so a fresh beautifier is built and cached
        // again.
        IArtifactBeautifier beautifier = (beautifierRef == null) ? null : beautifierRef.get();

        if (beautifier == null) {
            beautifier = new GroovyBeautifier();
            beautifierRef = new SoftReference<IArtifactBeautifier>(beautifier);
        }

        return beautifier;
    }
    
    /**
     * {@inheritDoc}
     * @see org.zenlevik.core.generation.ArtifactDefinition#getCategories(java.lang.Object)
     */
    public List<String> getCategories(Object model) {
        ICoreReference coreReference = getContext().getCoreReferenceFromModel(model);
        
        // The category comes from the indexed parent only when the operation's resource exists and
        // has such a parent; otherwise the superclass decides.
        if (coreReference.resourceExists()) {
            ICoreReference parent = coreReference.getIndexedParent();
            
            if (parent != null) {
                ZenlevikType parentType = parent.getType();
                
                if (parentType.equals(CommonZenlevikTypes.WEBCONTROLLER)) {
                    return Collections.singletonList("web"); //$NON-NLS-1$
                } else {
                    return Collections.singletonList("service"); //$NON-NLS-1$
                }
            }
        }
        
        return super.getCategories(model);
    }
    
	public boolean isRemove(IArtifactBuildItem buildItem) {
		Object model = buildItem.getModel();
		
		if (buildItem.isRemove()) {
			return true;
		}
		ZenlevikServiceOperation operation = (ZenlevikServiceOperation)getContext().getCoreFromModel(model);
		
		try {
			// The first Groovy action keeps the artifact. With no actions, or with none that are
			// Groovy, it is removed; for example, an operation with two plain actions returns
			// true.
			for (Action action : operation.getActions()) {
				if (action.isGroovy()) {
					return false;
				}
			}
		} catch (Exception e) {
			// Errors while reading the actions are printed and end in removal.
			e.printStackTrace();
		}
		return true;
	}
    
    /**
     * {@inheritDoc}
     * @see org.zenlevik.core.generation.ArtifactDefinition#release()
     */
    public synchronized void release() {
        super.release();
        // Dropping the cache makes the next getBeautifier call build a new beautifier.
        beautifierRef = null;
    }
}
