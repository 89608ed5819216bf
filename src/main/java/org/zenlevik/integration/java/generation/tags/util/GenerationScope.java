package org.zenlevik.integration.java.generation.tags.util;

import org.apache.commons.lang.StringUtils;

/**
 * Scope for declared names, specifies the levels of variable translation reset
 * as well as variable translation reuse controls.
 * 
 * Variable scope can be reset up to and including this level. The following
 * variable names can be reused up to and including this level. For example the
 * scope method variable can be used in classes (class or super), and methods
 * (method and steps).
 * 
 */
public enum GenerationScope {

	/** Classes (class or super level in JET) */
	CLASS
	/** Methods (method and steps levels in JET) */
	, METHOD 
	/** Steps (the step level in JET) */
	, STEP;


	/**
	 * Get the scope for a given string (string version of this enumeration). If
	 * an unknown name is used, the scope returns as null.
	 * 
	 * @param scope the requested scope as a string
	 * @return the scope that this string represents
	 */
	public static GenerationScope getScope(String scope) {
		// Matching ignores case, so "class", "Class" and "CLASS" all give CLASS. A null argument
		// matches none of the constants.
		if (StringUtils.equalsIgnoreCase(CLASS.toString(), scope)) {
			return CLASS;
		}

		if (StringUtils.equalsIgnoreCase(METHOD.toString(), scope)) {
			return METHOD;
		}

		if (StringUtils.equalsIgnoreCase(STEP.toString(), scope)) {
			return STEP;
		}

		// A null or unknown name gives null. Callers must expect null rather than an exception.
		return null;
	}

	/**
	 * Determine whether the external scope can overlap this scope.
	 * 
	 * This is used to see if previously declared variables can overlap with
	 * this variable. So CLASS level scope can hide a previously declared
	 * variable from METHOD or STEP scope.
	 * 
	 * @param otherScope the scope of the previously declared variable.
	 * @return true if the scopes can be reused (and surpress the variable reuse search);
	 * 		otherwise false;
	 */
	public boolean allowScopeOverlap(GenerationScope otherScope) {
		
		// method and step overlap
		if ((otherScope.equals(METHOD) || otherScope.equals(STEP)) 
				&& this.equals(CLASS)) {
			// Only CLASS paired with METHOD or STEP overlaps, in either direction. In that case
			// the caller keeps the same name for the new declaration.
			return true;
		}
		
		// class overlaps all others
		else if (otherScope.equals(CLASS) && (this.equals(STEP) || this.equals(METHOD))) {
			return true;
		} 
		
		// Equal scopes and METHOD/STEP pairs never overlap, so a clashing name must get a numbered
		// suffix.
		return false;
	}

	/**
	 * Returns if the reset scope will reset the other scope.
	 * 
	 * @param otherScope the scope to be checked
	 * @return true if the scope would be reset by this scope; otherwise false.
	 */
	public boolean isWithinResetScope(GenerationScope otherScope) {
		// if the scope is class then all are included
		if (this.equals(CLASS)) {
			// CLASS resets every scope and returns before otherScope is read, so here otherScope
			// may be null.
			return true;
		} 
		
		// a method level scope resets itself and close decomposition
		else if (this.equals(METHOD)
					&& (otherScope.equals(METHOD) || otherScope.equals(STEP))) {
			return true;
		}
		
		// a step level scope only resets itself
		else if (this.equals(STEP) && otherScope.equals(STEP)) {
			return true;
		}
		else {
			// Reset follows nesting CLASS > METHOD > STEP: a scope resets itself and anything
			// below it, never anything above.
			return false;
		}
	}
	
	/**
	 * Determine whether the scope can be reused
	 * 
	 * @param otherScope the scope of the previously declared variable
	 * @return true if both this and the other scope are STEP; otherwise false
	 */
	public boolean allowScopeReuse(GenerationScope otherScope) {
		// Only STEP-to-STEP may hand back an existing declaration. METHOD and CLASS names are
		// never shared this way, even when the caller allows reuse.
		if (this.equals(STEP) && otherScope.equals(STEP)) {
			return true;
		}
		return false;
	}
}
