package org.zenlevik.integration.java.generation.tags.variables;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.BufferedJET2Writer;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.tags.ZenlevikContainerTag;
import org.zenlevik.integration.java.generation.tags.util.GenerationScope;
import org.zenlevik.integration.java.generation.tags.util.NameManager;
import org.zenlevik.integration.java.generation.tags.util.VariableDetail;

/**
 * Tag to declare variables in Zenlevik. Name and scope must be contained.
 */
public class DeclareVariableTag extends ZenlevikContainerTag {

	/** the requested variable type (from the body) -- can be null */
	private String requestedType;
	
	/** the actual variable name when emitted*/
	private String actualName;
	
	/** the actual name requested based on body text or alternatively element definition */
	private String requestedName;

	/** the requested scope for the variable declaration, can be blank or null */
	private GenerationScope requestedScope = null;
	
	/** the variable detail which represents the generation of this variable */
	private VariableDetail variableDetail = null;
	
	
	@Override
	public void doBeforeBody(TagInfo td, JET2Context context,
			JET2Writer out) throws JET2TagException {

	}
	
	@Override
	public void doAfterBody(TagInfo td, JET2Context context,
			JET2Writer out) throws JET2TagException {

		// "index" is optional. It is appended to the "var" name only when it is 0 or greater.
		String indexText = getAttribute("index");
		String var = getAttribute("var");
		int index = -1;
		
		try {
			// A non-numeric index is ignored and leaves -1, so no suffix is added.
			index = indexText == null ? -1 : Integer.valueOf(indexText);
		} catch (NumberFormatException nfe) {
		}

		// get the last detail this was declared according to
		actualName = getVariableDetail(context).getName();			
		
		// The getVariableDetail call just above must come first. It fixes actualName, which is
		// used for output, for the context variable, and by subclasses.
		if (isNameEmitted()) {
			if (isBodyEmitted()) {
				// A space separates the type and the name unless the type text already ends with
				// one. The type must have been captured by setBodyContent.
				if (!getRequestedType().endsWith(" ")) {
					out.write(" ");
				}
			}
			
			out.write(actualName);
		}

		if (!StringUtils.isEmpty(var)) {
			// Example: var "item" and index 2 store the actual name under the context variable
			// "item2".
			if (index > -1) {
				var = var + index;
			}

			context.setVariable(var, actualName);
		}
	}

	@Override
	public void setBodyContent(JET2Writer bodyContent) {
		
		// The body must be a BufferedJET2Writer. The type is its raw text, including any
		// whitespace.
		BufferedJET2Writer bufferedWriter = (BufferedJET2Writer) bodyContent;			 
		setRequestedType(bufferedWriter);			
		
		if (isBodyEmitted()) {
			// The type goes to the outer writer now, and the name follows it in doAfterBody.
			getOut().write(requestedType);
		}
	}
	
	/**
	 * Return whether the name of the variable is emitted, if not the
	 * value is set in the context for reuse.
	 * 
	 * @return true if the name is emitted; otherwise false.
	 */
	public boolean isNameEmitted() {
		return true;
	}
	
	/**
	 * Retrieve whether the variable declaration should be emitted inline at
	 * the point in the JET.
	 * 
	 * @return true if the declaration is emitted inline, otherwise false.
	 */
	public boolean isBodyEmitted() {
		return true;
	}
	
	/**
	 * Test whether reuse is allowed for the type -- this may be overwritten
	 * by the inheriting tags. Default is true unless the "reuse" attribute
	 * says otherwise.
	 * 
	 * @return true if reuse is allowed by the current tag
	 */
	public boolean isReuseAllowed() {
		String reuse = getAttribute("reuse");
		// An absent "reuse" attribute allows reuse. "false", or any value other than "true",
		// disallows it.
		return reuse == null ? true : Boolean.valueOf(reuse).booleanValue();
	}

	
	/** 
	 * Get the currently requested type for this variable usage
	 * @return the requested type
	 */
	public String getRequestedType() {
		return requestedType;
	}

	/**
	 * Define the requested type for this variable based on the contents 
	 * of the body.
	 * 
	 * @param bufferedWriter the tag output stream holding the location 
	 * 		content of the variable type.
	 */
	public void setRequestedType(BufferedJET2Writer bufferedWriter) {
		requestedType = bufferedWriter.getContent();
	}

	/**
	 * Return the actual name of the variable which is emitted 
	 * @return the actual name as emitted
	 */
	public String getActualName() {
		return actualName;
	}

	/**
	 * retrieve the requested name for this variable 
	 * @return the current name of this variable
	 */
	public String getRequestedName() {
		if (requestedName == null) {
			// Used only when no name has been set beforehand. Subclasses set it from the element,
			// so the attribute is not read in that case.
			requestedName = JavaUtils.toJavaIdentifier(getAttribute("name"));	// must always be defined for this class
		}
		
		return requestedName;
	}
	
	/** 
	 * Define the requested name to be used for this variable
	 * @param requestedName set the requested name against this variable
	 */
	public void setRequestedName(String requestedName) {
		this.requestedName = requestedName;
	}
	
	/**
	 * Return the requested scope for this tag. This is a tag element or cached
	 * variable value. The cached value can be overwritten by derived classes
	 * that determine that scope based on the tag type (method, class, step, etc).
	 * 
	 * @return the requested scope for this tag, this is cached once retrieved.
	 */
	public GenerationScope getRequestedScope() {
		if (requestedScope == null) {
			// A missing or unknown scope attribute yields null. Null is not cached, so the
			// attribute is read again on each call.
			requestedScope = GenerationScope.getScope(getAttribute("scope"));
		}
		
		return requestedScope;
	}
	
	/**
	 * Get the newly declared variable detail (name, type and scope values).
	 * 
	 * @param context the current context to use to store the details.
	 * @return the variable detail (name, type and scope) stored in the context
	 * 		for reuse.
	 */
	public VariableDetail getVariableDetail(JET2Context context) {

		if (variableDetail == null) {
			// Declared once per tag instance. Later calls return the same detail without declaring
			// again.
			variableDetail = NameManager.declareVariable(context,
					getRequestedName(), getRequestedType(),
					getRequestedScope(), isReuseAllowed());
		}
		
		return variableDetail;
	}
	
}
