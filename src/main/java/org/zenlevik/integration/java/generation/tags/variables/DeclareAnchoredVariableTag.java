package org.zenlevik.integration.java.generation.tags.variables;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.BufferedJET2Writer;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.tags.segments.SegmentManager;
import org.zenlevik.integration.java.generation.tags.util.GenerationScope;
import org.zenlevik.integration.java.generation.tags.util.NameManager;
import org.zenlevik.integration.java.generation.tags.util.VariableDetail;

/**
 * This tag defines the location of where the declaration will be declared
 * (after generation has taken place the declaration is placed inline
 * or is declared in the anchor location).
 */
public class DeclareAnchoredVariableTag extends DeclareVariableTag {

	/** the segment manager for the operations */
	protected SegmentManager segmentManager;
	
	/** the variable detail for this variable -- if null the detail is not yet resolved */
	private VariableDetail variableDetail = null;
	
	/** the underlying element for the variable (used for establishing the reference) */
	private IZenlevikElement element = null;
	
	@Override
	public void doBeforeBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {

		// element may be null. In that case the name comes from the "name" attribute through the
		// superclass.
		element = getElementFromXPath(getAttribute("select"), context); 
	
		if (element != null) {
			IDeclarationNameEmitter emitter = getEmitter(context, IDeclarationNameEmitter.class, element);		
			setRequestedName(emitter.getDeclarationName(false, false));
		}
	}
	
	@Override
	public void doAfterBody(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
	
		// The superclass resolves actualName, and writes it when emit is on, before the segment
		// below is built from it.
		super.doAfterBody(td, context, out);

		// Unless the declaration is inline, its text is lodged with the segment manager under the
		// anchor, keyed by variable name.
		if (!isBodyEmitted()) {
			String anchorId = getAnchorId(context);
			storeVariableSegment(getActualName(), getRequestedType(),
					getRequestedScope(), anchorId);			
		}
	}
	
	/**
	 * Retrieve whether the variable declaration should be emitted inline at
	 * the point in the JET (same as the super class) or emitted through the anchor 
	 * id later on.
	 * 
	 * @return true if the declaration is emitted inline, otherwise false, the declaration
	 * 		is lodged against the anchor as a separate stored segment.
	 */
	@Override
	public boolean isBodyEmitted() {	
		String declareInline = getAttribute("declareInline");
		// An absent attribute, or any value other than "true" in any case, means anchored rather
		// than inline.
		return declareInline == null ? false : Boolean.valueOf(declareInline).booleanValue();
	}

	@Override
	public boolean isNameEmitted() {
		String emitText = getAttribute("emit");
		// An absent "emit" attribute means the name is written.
		return emitText == null ? true : Boolean.valueOf(emitText).booleanValue();
	}
	
	/**
	 * Retrieve the initial value for this variable, if declared
	 * @return null if not defined, initializer (to be emitted) otherwise.
	 */
	public String getInitialValue() {
		return getAttribute("initialValue");
	}
	
	/**
	 * Set the body content for this variable, if the body is emitted inline
	 * (isBodyEmitted is true) then write the declaration against the inner 
	 * tag-writer.
	 */
	@Override
	public void setBodyContent(JET2Writer bodyContent) {
		 // Inline: the superclass writes the type at once. Anchored: the type is only captured,
		 // and the segment manager is taken from the same buffered writer. The writer must be a
		 // BufferedJET2Writer.
		 if (isBodyEmitted()) {
			 super.setBodyContent(bodyContent);		 
		 }  else {
			 BufferedJET2Writer bufferedWriter = (BufferedJET2Writer) bodyContent;			 
			 setRequestedType(bufferedWriter);			 
			 segmentManager = SegmentManager.getSegmentManager(bufferedWriter);
		 }
	}
	
	@Override
	public VariableDetail getVariableDetail(JET2Context context) {
		
		// Resolved once per tag instance. With an element, the declaration is keyed by that
		// element and never reuses another variable's detail.
		if (variableDetail == null) {
 			if (getElement() != null) {
    			variableDetail = NameManager.declareVariable(context, 
    					getElement(), getRequestedName(), getRequestedType(), getRequestedScope());
			} else {
				variableDetail = super.getVariableDetail(context);
			}
		}
		
		return variableDetail;
	}	
	
	/**
	 * Get the anchor id for this variable declaration. This is overridden
	 * in the step variable declaration.
	 * @return the anchor id for this object.
	 */
	protected String getAnchorId(JET2Context context) {
		return getAttribute("anchorId");
	}
	
	/**
	 * Store the variable segment declared, this will be referenced later.
	 * 
	 * @param name the name of the variable
	 * @param type the type of the variable
	 * @param scope the scope of the variable
	 * @param anchorId the anchor against which the declaration is stored
	 */
	private void storeVariableSegment(String name, String type, GenerationScope scope, String anchorId) {
		
		// Example: type "String", name "value_1" and initial value "null" give "String value_1 =
		// null;".
		StringBuilder variableDefinition = new StringBuilder(type)
			.append(" ").append(name);

		String initialValue = getInitialValue();
		if (!StringUtils.isBlank(initialValue)) {
			variableDefinition.append(" ").append("=").append(" ").append(initialValue);
		}
		
		variableDefinition.append(";");
		
		// strip out any hanging new lines or carriage returns
		String declaration = StringUtils.remove(variableDefinition.toString(), '\n');
		declaration = StringUtils.remove(declaration, '\r');
		
		// segmentManager is set only by the anchored branch of setBodyContent, which must have run
		// first.
		segmentManager.addText(anchorId, name, declaration);
	}

	/**
	 * Return the element that is the basis for the variable being declared, this is
	 * set from the "select" attribute when the tag processing commences.
	 * 
	 * @return the element for the variable being declared, if any.
	 */
	public IZenlevikElement getElement() {
		return element;
	}
}
