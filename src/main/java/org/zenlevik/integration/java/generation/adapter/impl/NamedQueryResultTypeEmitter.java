/*
 * Computes the Java result type of a named query from its output declarations: none gives "void",
 * one gives that declaration's type, and several give the wrapper class named by the primary
 * artifact. Collection settings for a single output come from that output instead of the query.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import java.util.List;

import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.integration.java.generation.adapter.INamedQueryResultTypeEmitter;

public class NamedQueryResultTypeEmitter extends JavaTypeEmitter implements INamedQueryResultTypeEmitter {

	public NamedQuery getNamedQuery() {
		return (NamedQuery) super.getElement();
	}

	/*
	 * (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.INamedQueryResultTypeEmitter#getWrappedNamedQueryResultType(boolean)
	 */
	public String getWrappedNamedQueryResultType(boolean includePackage) {
		return getJavaClassName("primary", includePackage);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.zenlevik.integration.java.generation.adapter.INamedQueryResultTypeEmitter#getNamedQueryResultType(boolean)
	 */
	public String getNamedQueryResultType(boolean includePackage) {

		List<VariableDeclaration> outputs = getNamedQuery().getOutputs();

		setIncludePackage(includePackage);

		// An empty output list yields the keyword "void".
		if (outputs.size() <= 0) {
			return "void";
		} else if (outputs.size() == 1) {

			// A null alias is passed straight through, so a bean output uses the alias-less
			// artifact definition and primitives use their declaration form.
			return getTypeForVariableDeclartion(outputs.get(0), null);

		} else {

			return getWrappedNamedQueryResultType(includePackage);
		}
	}

	@Override
	protected String getCollectionClass() {
		// With exactly one output, its collection settings drive the wrapping in the inherited
		// primitive and bean paths.
		List<VariableDeclaration> outputs = getNamedQuery().getOutputs();
		if (outputs.size() == 1)
			return getCollectionClass(outputs.get(0));
		else
			return super.getCollectionClass();
	}
}
