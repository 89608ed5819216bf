/*
 * Maps the selected Core element to a registry type id and fetches the "primary" override from the
 * element's CoreGenerationModel. The override's interfaces are put into the "var" variable as an
 * XPath node set, so templates can iterate over them. If any step yields null, the variable is
 * left unset.
 */
package org.zenlevik.integration.java.generation.tags.java;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.ArtifactDefinitionOverride;
import org.zenlevik.core.generation.CoreGenerationModel;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.service.zenlevik.ZenlevikService;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.core.model.web.WebController;

/**
 * Determines if a type has been rewritten to implement an interface. This preconfigures
 * a List for easy processing when regenerating.
 * 
 */
public class InterfacesTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		
		final Core core = getElementFromXPath(getAttribute("select"), context);
		final String var = super.getAttribute("var");
		
		final String typeId = getTypeId(core);
		
		// getTypeId returns null for a null core or any kind it does not list, so those elements
		// set nothing.
		if( core != null && typeId != null && var != null ) {
			final CoreGenerationModel model = (CoreGenerationModel) core.getExtrinsic(CoreGenerationModel.class);

			if( model != null ) {
				ArtifactDefinitionOverride override = model.getOverride(typeId, "primary");
				if(override != null) {
					// wrapCollectionVariable copies the interfaces into a new node set with
					// addAll.
					context.setVariable(var, wrapCollectionVariable(override.getInterfaces()));
				}
			}
		}
	}
	
	/**
	 * Checks kinds in a fixed order and the first match wins: service, web controller,
	 * conversation, data type.
	 */
	private String getTypeId(final Core core) {
		String typeId = null;
		if( core instanceof ZenlevikService ) {
			typeId = CommonZenlevikTypes.SERVICE.getId(); 
		} else if( core instanceof WebController ) {
			typeId = CommonZenlevikTypes.WEBCONTROLLER.getId();
		} else if( core instanceof Conversation ) {
			typeId = CommonZenlevikTypes.CONVERSATION.getId();
		} else if( core instanceof DataType ) {
			typeId = CommonZenlevikTypes.DATATYPE.getId();
		}
		return typeId;
	}
}
