package org.zenlevik.integration.java.generation.tags.util;

import org.apache.commons.lang.StringUtils;

/**
 * Stores the scope of a variable before it is reset. The reset scope
 * is a user defined value specifying how long (scope wise) the variable
 * definition should hold while the reuse scope is a value describing
 * when the same variable can be reused.
 * <p>
 * Note that types are always reused if possible in the scope defined.
 */
public class VariableDetail {

	/** the name of the variable as defined */
	private String name;
	
	/** the type of the variable as defined */
	private String type;
	
	/** the scope for this variables definition */
	private GenerationScope scope; 	
	
	/**
	 * Construct the variable detail with initial values.
	 * 
	 * @param name the name of the variable declared
	 * @param type the type of the variable declared (explicitly stated in the object)
	 * @param scope the scope for this variables declaration
	 */
	public VariableDetail(String name, String type, 
			GenerationScope scope) {
		// The fields stay mutable. Changing one after the detail is stored in a HashSet changes
		// its hash code, and the set will no longer find it.
		this.name = name;
		this.type = type;
		this.scope = scope;
	}
	
	/**
	 * Return the name of the variable in this detail object
	 * @return the name of the variable
	 */
	public String getName() {
		return name;
	}
	
	/** Set the name of the variable
	 * @param name the name of the variable
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Return the type of the variable in this detail object
	 * @return the type of the variable
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * Set the type of the variable
	 * @param type the type of the variable
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * return the scope of the variable
	 * @return the scope of the variable
	 */
	public GenerationScope getScope() {
		return scope;
	}

	/**
	 * set the scope of the variable
	 * @param scope the scope of the variable
	 */
	public void setScope(GenerationScope scope) {
		this.scope = scope;
	}
	
	/**
	 * Determine whether this object equals the other 
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof also accepts subclasses, so a subclass with equal fields compares equal.
		if (o == null || !(o instanceof VariableDetail)) {
			return false;
		}
		
		VariableDetail compare = (VariableDetail) o;
		
		// if the names of the variables do not match
		// then they are not equal -- simply return
		if (!StringUtils.equals(name, compare.name)) {
			return false;
		}

		// by name equal, now test scope, if the scopes are different
		// then they are not equal - simply return
		if (!scope.equals(compare.scope)) {	
			return false;
		}

		// name and scope equal, now compare the types. If the types do not match simply return
		if (!StringUtils.equals(type, compare.type)) {	
			return false;
		}
		
		// every field is the same, return true
		return true;
	}
	
	@Override
	public int hashCode() {
		// Name, type and scope must all be non-null here. Summing the hashes keeps the result
		// equal for equal details, whatever the field order.
		int hc = name.hashCode();
		hc += type.hashCode();
		hc += scope.hashCode();
		return hc;
	}

}
