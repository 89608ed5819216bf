package org.zenlevik.integration.java.generation.tags.util;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
* The variable storage acts as a type safe hashtable that only stores
* collections of variable details.
*/
public class VariableStorage extends Hashtable<String, Set<VariableDetail>> {
    private static final long serialVersionUID = 1L;

	/**
     * Add an entry the table by name and collection of the named locations.
     * @param name the name of the collection being stored
	 * @param detail the variable detail to be stored
     */
    public void addEntry(String name, VariableDetail detail) {
        // The set is created on the first entry for a name. Being a set, an equal detail (same
        // name, type and scope) is held only once.
        Set<VariableDetail> namedDetails = get(name);
        	
        	if (namedDetails == null) {
        		namedDetails = new HashSet<VariableDetail>();
        		
        		this.put(name, namedDetails); 	
        	}
        	
        	namedDetails.add(detail);
    }

    /**
     * Remove the detail from the entry stored under the given name.
     * @param name the name of the entry
     * @param detail the variable detail to be removed
     */
    public void removeEntry(String name, VariableDetail detail) {
        // Unknown names are ignored. An emptied set stays under its name, and declareVariable
        // still treats that name as taken.
        Set<VariableDetail> namedDetails = get(name);
        
        if (namedDetails != null) {
        		namedDetails.remove(detail);
        }
    }
}
