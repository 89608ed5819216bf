/*
 * Builds the criteria text for a Groovy findAll closure and passes it to writeResult. The text
 * comes from the "select" element: a getter expression for a variable path, or a Java string form
 * of a statement block's text. Every occurrence of the "collection" path's display string in that
 * text is replaced by the "var" value.
 */
package org.zenlevik.integration.java.generation.tags.groovy;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.variable.StatementBlock;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Builds a Groovy findAll criteria expression by replacing the source collection
 * name with the iterator variable name.
 * 
 */
public class GetGroovyFindAllExpressionTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		IZenlevikElement srcCollection = getElementFromXPath(getAttribute("collection"), context);
		
		// writeResult reads "var" again, so the iterator name also names the context variable that
		// receives the result.
		String iteratorVarName = getAttribute("var");
		String criteria = null;
		
		// Get the criteria String
		String criteriaText = getText(element, context);
		
		// Get the source collection name
		String sourceCollectionName = getCollectionName(srcCollection, context);
		
		// Replace collection name with iterator var
		criteria = StringUtils.replace(criteriaText, sourceCollectionName, iteratorVarName);
		
		// For example, criteria "orders.total > 10" with collection display "orders" and var "it"
		// gives "it.total > 10".
		writeResult(context, out, criteria);
	}
	
	/**
	 * Returns null for element types other than VariablePath and StatementBlock, and
	 * StringUtils.replace then yields null.
	 */
	private String getText(IZenlevikElement element, JET2Context context) {
		
		String text = null;
		
		if( element instanceof VariablePath ) {
			IVariablePathEmitter emitter = getEmitter(context, IVariablePathEmitter.class, element);
			text = emitter.emitGetter(false);
		} else if (element instanceof StatementBlock) {
			text = ((StatementBlock)element).getText();
			text = JavaUtils.toJavaString(text,false);
		}
		
		return text;
	}
	
	private String getCollectionName(IZenlevikElement collection, JET2Context context) {
		
		if( collection instanceof VariablePath ) {
			return ((VariablePath)collection).getDisplayString();
		}
		
		// StringUtils.replace leaves the text unchanged for an empty search string, so a non-path
		// collection means no substitution.
		return "";
	}
}
