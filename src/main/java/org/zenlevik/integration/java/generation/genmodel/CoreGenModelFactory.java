/*
 * Lets the Eclipse adapter mechanism turn Zenlevik model elements into gen models: getAdapter
 * accepts only IGenModel requests for IZenlevikElement objects and delegates to create, which
 * picks a gen model class by the element's runtime type.
 */
package org.zenlevik.integration.java.generation.genmodel;

import org.eclipse.core.runtime.IAdapterFactory;
import org.zenlevik.core.generation.CodeGenerationException;
import org.zenlevik.core.generation.IGenModel;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.core.model.web.WebController;

/**
 * Adapter factory that builds the gen model for each supported Zenlevik element type; unsupported
 * elements get null.
 */
public class CoreGenModelFactory implements IAdapterFactory {
    
    /**
     * Actions are not built fresh: they come from ActionGenModelUtils, which caches one model per
     * action in the running builder's context and returns null when no build is running. Other
     * supported types get a new model on each call.
     */
    public static IGenModel create(IZenlevikElement e) {
        try {
            if (e instanceof Action) {
                return (ActionGenModelUtils.getActionGenModel((Action) e));
            } else if (e instanceof Project) {
                return new ZenlevikProjectGenModel((Project) e);
            } else if (e instanceof WebController) {
                return new WebControllerGenModel((WebController) e);
            } else if (e instanceof ActionMapping) {
                return new ActionMappingGenModel((ActionMapping) e);
            } else if (e instanceof Conversation) {
                return new ConversationGenModel((Conversation) e);
            } else if (e instanceof ZenlevikServiceOperation){
                return new OperationGenModel((ZenlevikServiceOperation) e);
            }
            
            else {
                return null;
            }
        } catch (CodeGenerationException x) {
            // Translate any checked exceptions to unchecked exceptions
            throw new RuntimeException(x);
        }
    }

    public Object getAdapter(Object adaptableObject, Class adapterType) {
        // The identity check means a request for any other class, even a subtype of IGenModel,
        // gets null.
        if (adapterType == IGenModel.class && adaptableObject instanceof IZenlevikElement) {
            return create((IZenlevikElement) adaptableObject);
        } else {
            return null;
        }
    }

    /**
     * Advertises IGenModel as the only adapter type this factory supplies.
     */
    public Class[] getAdapterList() {
        return new Class[]{IGenModel.class};
    }

}
