package org.zenlevik.integration.java.generation.tags.model;

import java.util.List;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.Container;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.registry.ITypeDescriptor;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Gets the children of the specified element, of the specified ZenlevikType
 * 
 *
 */
public class GetChildModelsTag extends JavaEmitterTag {

	/**
	 * Only Container elements are searched. A null or non-container element leaves "result" unset.
	 */
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		// attributes
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		String zenlevikTypeId = getAttribute("zenlevikType");
		String result = getAttribute("result");
		
		if(element != null && (element instanceof Container)) {
			Container container = (Container) element;
			// "zenlevikType" is a type id resolved through the TypeRegistry. The search returns only
			// indexed children whose type is that descriptor's type.
			ZenlevikType zenlevikType = new ZenlevikType(zenlevikTypeId);
			
			ITypeDescriptor typeDescriptor = TypeRegistry.getDescriptor(zenlevikType);
			List<Core> cores = PersistenceManager.getProvider().getSearchProvider().findIndexedChildrenByType(container, typeDescriptor.getType());

			// The list is stored as a NodeSet so XPath in templates can walk the children.
			context.setVariable(result, super.wrapCollectionVariable(cores));
		}
	}
}
