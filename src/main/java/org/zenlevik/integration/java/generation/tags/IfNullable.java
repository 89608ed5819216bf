/*
 * Condition tag that is true when the selected object is an IType that is either not primitive or
 * a primitive kind that JavaUtils.isNullable accepts.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.util.JavaUtils;

/**
 * Checks to see if a variable path or type is nullable.
 *
 */
public class IfNullable extends ConditionalTag {

	public boolean doEvalCondition(TagInfo td, JET2Context context) throws JET2TagException {
		IType type = getTypeFromXPath(getAttribute(SELECT), context);
		if(type == null) return false;
		if(!type.isPrimitive()) return true;
		if (type.isPrimitive()) {
			// Every primitive type reaching this line is treated as a PrimitiveDataType.
			return JavaUtils.isNullable(((PrimitiveDataType) type).getType());
		} 
		return false;
	}
	
	
	public IType getTypeFromXPath(String xpath, JET2Context context){
		XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		Object resultObject = xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);
		// Only a result that is itself an IType counts; anything else, including no match, gives
		// null and makes the condition false.
		if(resultObject instanceof IType){
			return (IType)resultObject;
		}else{
			return null;
		}
	}
}
