/*
 * Classifies the element chosen by "select" and publishes the result as context variables named by
 * the tag's attributes. The classification has three parts: whether an initial value is declared,
 * whether the bean type is an external adapter, and which declaration alias ("interface",
 * "primary" or empty) applies, with the core object optionally exposed too. If the element is
 * null, no variable is set.
 */
package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.provider.type.IZenlevikElementAdapter;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.service.zenlevik.ZenlevikService;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.integration.java.generation.adapter.IInitialValueEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class GetVariableDetailTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {

		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context); 
		String aliasVar = super.getAttribute("alias");
		String externalVar = super.getAttribute("isExternal");
		String coreVar = super.getAttribute("core");
		String initialValueVar = super.getAttribute("hasInitialValue");

		boolean isExternal = false;	
		boolean hasInitialValue = false;
		String alias = "";
		Core core = null;

		if (element != null) {
			IInitialValueEmitter emitter = getEmitter(context, IInitialValueEmitter.class, element);
			String initialValue = emitter.getInitialValueDeclaration(false);
			// Any non-null string counts as an initial value, an empty one included.
			hasInitialValue = initialValue != null;
			
			IType type = getType(element);

			// Only non-primitive types are inspected; they are cast to BeanType.
			if (!type.isPrimitive()) {
				BeanType bt = (BeanType) type;
				isExternal = bt.getType() instanceof IZenlevikElementAdapter;

				if (bt.getType() instanceof Core){
					// External adapter types keep core null and alias empty.
					if(!isExternal){
						core = (Core) bt.getType();

						// Alias mapping: DataType or Project leaves alias empty, a service,
						// conversation, operation or data store gives "interface", any other core
						// gives "primary".
						if (core instanceof DataType || core instanceof Project) {
						} else if (core instanceof ZenlevikService || core instanceof Conversation ||
								core instanceof Operation ||  core instanceof DataStore) {
							alias = "interface";
						} else {
							alias = "primary";
						}
					}
				}
			} 
			
			// Core is only published when the "core" attribute names a variable; the other three
			// are always set once the element exists.
			if (coreVar != null) {
				context.setVariable(coreVar, core);
			}
			
			context.setVariable(aliasVar, alias);
			context.setVariable(externalVar, isExternal);
			context.setVariable(initialValueVar, hasInitialValue);
		}
	}
	
	/**
	 * Gives the declared type of a VariableDeclaration or Property, and null for any other
	 * element.
	 */
	protected IType getType(IZenlevikElement element) {

		if (element instanceof VariableDeclaration) {
			return ((VariableDeclaration) element).getType();
		} else if (element instanceof Property) {
			return ((Property) element).getType();
		}	
		return null;
	}
}
