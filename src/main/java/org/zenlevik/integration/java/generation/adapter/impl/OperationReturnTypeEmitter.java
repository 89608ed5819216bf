/*
 * Computes the Java return type of a service operation from its outputs: none gives "void", and
 * one is delegated to an emitter for that output, so its variable-path and data-type rules apply.
 * Several outputs give the class name of the operation's "response" artifact.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.generation.jet.CoreArtifactDefinitionAliases;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.IOperationReturnTypeEmitter;

public class OperationReturnTypeEmitter extends JavaTypeEmitter
implements IOperationReturnTypeEmitter, CoreArtifactDefinitionAliases {

	public Operation getOperation() {
		return (Operation) super.getElement();
	}

	/*
	 * (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IOperationReturnTypeEmitter#getWrappedOperationReturnType(boolean)
	 */
	public String getWrappedOperationReturnType(boolean includePackage) {
		// The "response" alias selects the wrapper's artifact definition rather than the primary
		// one.
		return getJavaClassName("response", includePackage);
	}

	/*
	 * (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IOperationReturnTypeEmitter#getOperationReturnType(boolean)
	 */
	public String getOperationReturnType(boolean includePackage) throws CoreException {

		List<Output> outputs = getOperation().getOutputs();

		setIncludePackage(includePackage);

		if (outputs.size() <= 0) {
			return "void";
		} else if (outputs.size() == 1) {
			Output output = outputs.get(0);
			// The output's own emitter receives the package flag explicitly and its null alias
			// becomes "primary".
			IJavaTypeEmitter emitter = getEmitter(IJavaTypeEmitter.class, output);
			return emitter.getJavaClassName(null, includePackage);
		} else {
			return getWrappedOperationReturnType(includePackage);
		}
	}
}
