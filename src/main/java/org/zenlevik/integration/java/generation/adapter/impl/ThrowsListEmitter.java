/*
 * Builds the Java class names that an operation declares it throws, resolving each exception model
 * element through its type emitter. getThrowsList handles only an element that is an Operation and
 * returns null for anything else.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import java.util.LinkedHashSet;
import java.util.List;

import org.zenlevik.core.model.service.Operation;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.IThrowsListEmitter;

public class ThrowsListEmitter extends JavaTypeEmitter implements IThrowsListEmitter {

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IThrowsListEmitter#getThrowsList()
	 */
	public String[] getThrowsList() {
		if (getElement() instanceof Operation) {
			return getThrowsListForOperation((Operation) getElement());
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IThrowsListEmitter#getThrowsListForOperation(org.zenlevik.core.model.service.Operation)
	 */
	public String[] getThrowsListForOperation(Operation operation) {
		// A null throws list gives null, while an empty list gives an empty array.
		if (operation.getThrowsList() == null) {
			return null;
		}
		List<org.zenlevik.core.model.service.Exception> exceptions = operation.getThrowsList();
		// LinkedHashSet keeps first-seen order and drops repeats, so two exceptions that map to
		// the same class name give one entry.
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		for (int i = 0; i < exceptions.size(); i++) {
			set.add(getEmitter(IJavaTypeEmitter.class, exceptions.get(i)).getJavaClassName(true));
		}
		return set.toArray(new String[0]);
	}

}
