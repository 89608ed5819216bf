/*
 * Resolves a component's name from the current model's core reference. A meaningful alias selects
 * an artifact definition, whose derived name for the reference is used; otherwise the reference's
 * own name is returned. Both public methods pass the same separator, so for the same alias they
 * give the same result.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.integration.java.generation.adapter.IComponentIDEmitter;

/**
 * Emits Component ID
 */
public class ComponentIDEmitter extends JavaEmitter implements IComponentIDEmitter {

	public String getComponentID(String alias) throws Exception {
		return getID(alias, "_");
	}

	public String getComponentVariableID(String alias) throws Exception {
		return getID(alias, "_");
	}

	protected String getID(String alias, String sep) throws Exception {
		CoreArtifactDefinition definition = null;
		
		// Blank, primary and interface aliases use the reference's own name.
		if (!StringUtils.isBlank(alias) && !StringUtils.equalsIgnoreCase(alias, "primary") &&
				!StringUtils.equalsIgnoreCase(alias, "interface")) {
			// Only non-blank aliases other than "primary" and "interface" reach this lookup; a
			// null result here also falls back to the reference name.
			definition = getContext().getArtifactDefinition(getModel(), alias);
		}

		ICoreReference reference = getCoreReferenceFromModel();
		return getID(alias, sep, definition, reference);
	}
	
	/**
	 * For example, alias "primary" leaves definition null, so the result is reference.getName();
	 * alias "dao" with a found definition yields definition.getDerivedName(reference).
	 */
	public static String getID(String alias, String sep, CoreArtifactDefinition definition, ICoreReference reference) {
		String cName = null;
		if (definition == null) {
			cName = reference.getName();
		} else {
			cName = definition.getDerivedName(reference);
		}
		return cName;
	}	
}
