package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.tags.util.GenerationScope;
import org.zenlevik.integration.java.generation.tags.util.NameManager;
import org.zenlevik.integration.java.generation.tags.util.VariableDetail;

/**
 * Declares a CLASS-scoped variable bound to the selected element.
 */
public class DeclareClassVariableTag extends DeclareVariableTag {

	/** the variable detail for this variable -- if null the detail is not yet resolved */
	private VariableDetail variableDetail = null;
	
	/** the underlying element for the variable (used for establishing the reference) */
	private IZenlevikElement element = null;
	
	
	@Override
	public void doBeforeBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		// The "select" attribute is expected to resolve to an element. Unlike
		// DeclareAnchoredVariableTag, there is no null guard here.
		element = getElementFromXPath(getAttribute("select"), context); 
		IDeclarationNameEmitter emitter = getEmitter(context, IDeclarationNameEmitter.class, element);		
		setRequestedName(emitter.getDeclarationName(false, false));
	}

	/**
	 * This variable is not to be reused, instead each call to declare is a
	 * different variable in its own right (of class scope). Therefore
	 * override the reuse method and return false. 
	 * 
	 * @return always returns false -- rule out reuse!.
	 */
	@Override
	public boolean isReuseAllowed() {
		return false;
	}
	
	/**
	 * Return the required scope for the variable declared in this tag. For class 
	 * tags this is defined as CLASS.
	 * 
	 * @return CLASS (class scope)
	 */
	@Override
	public GenerationScope getRequestedScope() {
		// With CLASS scope, a name clash with a METHOD or STEP variable keeps the same name
		// instead of adding a suffix.
		return GenerationScope.CLASS;
	}

	/**
	 * Get the newly declared variable detail (name, type and scope values).
	 * 
	 * @param context the current context to use to store the details.
	 * @return the variable detail (name, type and scope) stored in the context
	 * 		for reuse.
	 */
	@Override
	public VariableDetail getVariableDetail(JET2Context context) {

		// Resolved once per tag instance. Tags for the same element share one name through element
		// storage.
		if (variableDetail == null) {
			variableDetail = NameManager.declareVariable(context, 
					getElement(), getRequestedName(), getRequestedType(), getRequestedScope());
		}

		return variableDetail;
	}

	/**
	 * Return the element that is the basis for the variable being declared.
	 * 
	 * @return the element for the variable being declared.
	 */
	public IZenlevikElement getElement() {
		return element;
	}

	
	
}
