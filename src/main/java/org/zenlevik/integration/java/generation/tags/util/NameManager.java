package org.zenlevik.integration.java.generation.tags.util;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.zenlevik.core.model.IZenlevikElement;

/**
 * This is a manager for the names across all tags. It holds several name
 * storages.
 * 
 * <h1>Method/Operation Storage</h1>
 * The name manager holds a map of methods (and implicitly operations)to the 
 * variable names currently in use in the method.
 * 
 * <h1>Variable Storage</h1>
 * Holds a map of all variables registered in the method. See the 
 * {@link VariableStorage} class for details.
 */
public class NameManager {

	/** the key that holds the step method name storage */
	public static final String STEP_METHOD_NAME_STORAGE = "STEP_METHOD_NAME_STORAGE";

	/** the key that holds the variable storage */
	public static final String VARIABLE_STORAGE = "VARIABLE_STORAGE";

	/** the key that holds the element variable storage */
	public static final String ELEMENT_VARIABLE_STORAGE = "ELEMENT_VARIABLE_STORAGE";

	/** String used to separate the variable name from an index */
	public static final String VARIABLE_INDEX_SEP = "_";

	/**
	 * Get the table holding method names (with the object id as the key) and 
	 * the name of the method.
	 * 
	 * @param context the context from which the storage is retrieved
	 * @return the storage of method names.
	 */
	public static Map<String, String> getStepMethodNameStorage(JET2Context context) {
		// The map is created on first use and stored under the key, so every later call with the
		// same context gets the same instance. Hashtable rejects null keys and values.
		if (context.hasVariable(STEP_METHOD_NAME_STORAGE)) {
			return (Map<String, String>) context.getVariable(STEP_METHOD_NAME_STORAGE);
		} else {
			Map<String, String> nameStorage = new Hashtable<String, String>();
			context.setVariable(STEP_METHOD_NAME_STORAGE, nameStorage);
			return nameStorage;
		}
	}

	/**
	 * Hold the map of elements and variable details. As the elements are already defined
	 * for a method a details entry exists for each element.
	 * @param context the current context to be used
	 * @return the map of elements to variable details.
	 */
	public static Map<String, VariableDetail> getElementVariableStorage(JET2Context context) {

		// Keys are element reference strings, see getExistingVariable. Created on first use, like
		// the other storages.
		if (context.hasVariable(ELEMENT_VARIABLE_STORAGE)) {
			return (Map<String, VariableDetail>) context.getVariable(ELEMENT_VARIABLE_STORAGE);
		} else {
			Map<String, VariableDetail> elementStorage = new Hashtable<String, VariableDetail>();
			context.setVariable(ELEMENT_VARIABLE_STORAGE, elementStorage);
			return elementStorage;
		}
	}
	
	/** 
	 * Hold the variable details for each name declared in a method. the map is for each name which
	 * stores a list of variable details (so we can find name + type + scope details).
	 * @param context the context to use to store the map
	 * @return the map of names to types and scopes.
	 */
	public static VariableStorage getVariableStorage(JET2Context context) {
		
		// One VariableStorage per context. It is created lazily and shared by all tags that use
		// this context.
		if (context.hasVariable(VARIABLE_STORAGE)) {
			return (VariableStorage) context.getVariable(VARIABLE_STORAGE);
		} else {
			VariableStorage variableStorage = new VariableStorage();
			context.setVariable(VARIABLE_STORAGE, variableStorage);
			return variableStorage;
		}
	}
	
	/**
	 * Clears names, step method names and element storage, so getExistingVariable no longer
	 * returns details declared before this call.
	 */
	public static void clearVariableStorage(JET2Context context) {
		// most scopes all reset, simply clear the tables
		NameManager.getVariableStorage(context).clear();
		NameManager.getStepMethodNameStorage(context).clear();				
		NameManager.getElementVariableStorage(context).clear();
	}
	
	/**
	 * Clear the variable storage across all element and variables using the scope provided. 
	 * 
	 * @param context the context from which the variable storage is taken
	 * @param resetScope the scope to be cleared
	 */
	public static void clearVariableStorage(JET2Context context, GenerationScope resetScope) {
		VariableStorage variableStorage = getVariableStorage(context);
		Map<String, VariableDetail> elementStorage = getElementVariableStorage(context);
		
		if (variableStorage == null) {
			return;
		}
		
		VariableDetail vd;
		
		// A null or CLASS reset takes the full-clear path above, which clears element storage as
		// well.
		if (resetScope == null || resetScope.equals(GenerationScope.CLASS)) {
			NameManager.clearVariableStorage(context);
			return;
		} else {
			// The keys are copied so that removing from the table does not disturb iteration.
			// Hashtable key-set iterators fail on concurrent change.
			Set<String> keys = new HashSet<String>(variableStorage.keySet());
			
			for (String key : keys) {
				Set<VariableDetail> details = variableStorage.get(key);
				
				// A name is dropped as a whole if any one of its details is within the reset
				// scope. For example, a STEP reset removes a name held by both a CLASS and a STEP
				// detail.
				for (VariableDetail detail : details) {
					
					if (resetScope.isWithinResetScope(detail.getScope())) {
						variableStorage.remove(key);
					}
				}
			}
			
			// The same copy-then-remove pattern is applied to the element storage, keyed by
			// element reference.
			keys.clear();
			keys.addAll(elementStorage.keySet());
			
			for (String key : keys) {
				vd = elementStorage.get(key);
				
				if (resetScope.isWithinResetScope(vd.getScope())) {
					elementStorage.remove(key);
				}
			}
		}
	}
	
	/**
	 * Get the previously declared variable for this element
	 * @param context the current context holding the elements and variables
	 * @param element the element whose variable is being requested
	 * @return the variable detail previously declared if it exists.
	 */
	public static VariableDetail getExistingVariable(JET2Context context, IZenlevikElement element) {
			
		Map<String, VariableDetail> elementStorage = getElementVariableStorage(context);
		// Two elements whose references print the same string share one detail.
		return elementStorage.get(element.getReference().toString());
	}
	
	/**
	 * Declare this element name ensuring uniqueness in the required scope
	 * 
	 * @param context the current context holding the variable storage
	 * @param element the element whose variable is declared
	 * @param requestedName the requested name of the variable
	 * @param requestedType the type of the variable
	 * @param requestedScope the scope to be bounded by the declaration
	 * @return the variable detail when the variable is declared.
	 */
	public static VariableDetail declareVariable(JET2Context context, IZenlevikElement element, 
			String requestedName, String requestedType, GenerationScope requestedScope) {
		
		// Once an element is declared, its first detail is returned, whatever name, type or scope
		// is requested later.
		VariableDetail detail = getExistingVariable(context, element);
		
		if (detail == null) {
			Map<String, VariableDetail> elementStorage = getElementVariableStorage(context);

			// Reuse is off, so an element never takes over another declaration's detail. It may
			// still share a name when the scopes overlap.
			detail = declareVariable(context, requestedName, requestedType, 
					requestedScope, false);
			elementStorage.put(element.getReference().toString(), detail);
		}
	
		return detail;
	}
	
	/**
	 * Register the variable definition in the variable storage
	 * 
	 * @param context the current context holding the variable storage
	 * @param requestedName the name of the variable to be defined
	 * @param requestedType the type of the variable to be defined
	 * @param requestedScope the scope to be bounded by the declaration
	 * @param reuseExisting flag indicating whether an existing variable can be used (if of the same type and either
	 *      has a greater or equal scope -- see @link {@link GenerationScope#allowScopeOverlap(GenerationScope)} and 
	 *      @link {@link GenerationScope#allowScopeReuse(GenerationScope)}.
	 * @return the variable detail when the variable is declared.
	 */
	public static VariableDetail declareVariable(JET2Context context,String requestedName, 
			String requestedType, GenerationScope requestedScope, boolean reuseExisting) {
		
		VariableStorage variableStorage = getVariableStorage(context);
		
		VariableDetail definitionDetail;
		StringBuilder nameBuilder = new StringBuilder();
		
		String actualName = requestedName;
		boolean forceNew = false;
		int index = 1;
	
		// Tries requestedName, then requestedName_1, _2 and so on. It stops when a name is unused
		// or an existing detail's scope overlaps the requested one. Example: with "count" held at
		// METHOD, a METHOD request gets "count_1", while a CLASS request keeps "count" and adds a
		// second detail under it.
		while (!forceNew) {
			
			Set<VariableDetail> details = variableStorage.get(actualName);
			
			if (details == null) {
				break;
			}
			
			// Every detail is examined. A reuse match returns even when an earlier detail has
			// already set forceNew, so reuse wins over overlap.
			for (VariableDetail vd : details) {					
				
				// if the types are the same and the requested scope
				// does not exceed the existing scope -- reuse it
				if (StringUtils.equals(vd.getType(), requestedType) 
						&& requestedScope.allowScopeReuse(vd.getScope()) && reuseExisting) {
					// Reuse needs all three: equal types (two nulls count as equal), both scopes
					// STEP, and reuseExisting.
					return vd;
				}
				
				// scope is different, check if the new scope overlaps the existing
				if (requestedScope.allowScopeOverlap(vd.getScope())) {
					forceNew = true;
				}
			}
			
			// The index only counts up and is always applied to the base name, giving "x_1", "x_2"
			// rather than "x_1_1".
			if (!forceNew) {
				nameBuilder.setLength(0);
				nameBuilder.append(requestedName).append(VARIABLE_INDEX_SEP).append(index++);
				actualName = nameBuilder.toString();
			}
		}
		
		// Registering the detail here makes later requests for the same name see it.
		definitionDetail = new VariableDetail(actualName, requestedType, requestedScope);
		variableStorage.addEntry(actualName, definitionDetail);
		return definitionDetail;
	}	
}
