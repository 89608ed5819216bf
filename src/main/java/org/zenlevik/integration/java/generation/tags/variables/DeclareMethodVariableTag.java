package org.zenlevik.integration.java.generation.tags.variables;

import org.zenlevik.integration.java.generation.tags.util.GenerationScope;

/**
 * This class is simply the method variable declare which is like the 
 * declare class variable but the restrictions are different.
 */
public class DeclareMethodVariableTag extends DeclareClassVariableTag {

	/**
	 * This variable allows variables to be reused.
	 * 
	 * @return true -- reuse allowed
	 */
	@Override
	public boolean isReuseAllowed() {
		return true;
	}

	/**
	 * Return the required scope for the variable declared in this tag. For this 
	 * class of tags this is defined as METHOD.
	 * 
	 * @return METHOD (method scope)
	 */
	@Override
	public GenerationScope getRequestedScope() {
		// A METHOD scope never reuses an existing declaration. A second METHOD variable with the
		// same name gets a numbered suffix.
		return GenerationScope.METHOD;
	}
}
