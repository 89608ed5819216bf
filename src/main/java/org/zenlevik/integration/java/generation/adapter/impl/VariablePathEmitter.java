/*
 * Turns a variable path model element into Java source fragments: its display name, and getter or
 * setter expressions built by the inherited variable helpers. Every emit method starts from the
 * path's display string, so the element must be a non-null VariablePath.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter;

public class VariablePathEmitter extends JavaEmitter implements IVariablePathEmitter {
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter#getVariablePath()
	 */
	public VariablePath getVariablePath() {
		// The cast throws ClassCastException for any other element type.
		return ((VariablePath) getElement());
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter#emitName()
	 */
	public String emitName() {
		return getVariablePath().getDisplayString();
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter#emitGetter(boolean)
	 */
	public String emitGetter(boolean useMethod) {
		String variableName = getVariablePath().getDisplayString();
		// The display string is the variable name handed to the getter helper; useMethod is passed
		// through unchanged.
		return getJavaGetForVariable(variableName, useMethod);
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter#emitSetter(java.lang.String, boolean)
	 */
	public String emitSetter(String argName, boolean useMethod) {
		String variableName = getVariablePath().getDisplayString();
		// argName is passed through as the value the generated setter expression assigns.
		return getJavaSetForVariable(variableName, argName, useMethod);
	}
	
}
