/*
 * Builds a Java identifier naming the current model element. The name comes from the first
 * matching model type, with variable paths handed to an IVariablePathEmitter for their name; the
 * first letter's case is then optionally changed and the result goes through
 * JavaUtils.toJavaIdentifier.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter;

public class DeclarationNameEmitter extends JavaEmitter implements IDeclarationNameEmitter {

	public String getDeclarationName(boolean capitalize, boolean uncapitalize) {
	
		IZenlevikElement element = getElement();
		if (element == null) {
			// No element gives null, not the placeholder name.
			return null;
		}			
		// Stays when the element matches none of the types checked below.
		String name = "UnresolvedDeclarationName";
		// Checks run in order and the first matching instanceof wins, so reordering them can
		// change which name is read for a type that matches several.
		if (element instanceof Core) {
			name = ((Core) element).getName();
		} else if (element instanceof Output) {
			name = ((Output) element).getName();
		} else if (element instanceof VariableDeclaration) {
			name = ((VariableDeclaration) element).getName();
		} else if (element instanceof VariablePath) {
			IVariablePathEmitter emitter = getEmitter(IVariablePathEmitter.class, element);
			name = emitter.emitName();
		} else if (element instanceof Field) {
			name = ((Field) element).getName();
		} else if (element instanceof Constant) {
			name = ((Constant) element).getName();
		} else if (element instanceof Relationship) {
			name = ((Relationship) element).getName();
		}
		
		// With both flags true only capitalize applies; for example "orderId" becomes "OrderId".
		if (capitalize) {
			name = StringUtils.capitalize(name); 
		} else if (uncapitalize) {
			name = StringUtils.uncapitalize(name);
		}
		return JavaUtils.toJavaIdentifier(name);
	}

}
