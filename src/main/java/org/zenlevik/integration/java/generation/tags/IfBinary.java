/*
 * Condition tag whose body runs only when the select path resolves to a variable path whose end
 * type is primitive and of kind LARGEDATA or PICTURE. getTypeFromXPath extracts that end type, and
 * doEvalCondition classifies it.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.impl.VariablePathImpl;

public class IfBinary extends ConditionalTag {

	public boolean doEvalCondition(TagInfo td, JET2Context context) throws JET2TagException {
		IType type = null;
		try{
			type = getTypeFromXPath(getAttribute(SELECT), context);
			if(type == null) return false;
			if(!type.isPrimitive()) return false;		
			if (type.isPrimitive()) {
				if (((PrimitiveDataType) type).getType().equals(PrimitiveType.LARGEDATA) || 
						((PrimitiveDataType) type).getType().equals(PrimitiveType.PICTURE)) {
					return true;
				}
			} 
		}catch(NullPointerException e){
			// A NullPointerException from the lookup, such as when the path matches nothing and
			// the null result is dereferenced, is printed and the condition is false.
			e.printStackTrace();
		}
		return false;
	}
	
	public IType getTypeFromXPath(String xpath, JET2Context context){
		XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		Object resultObject = xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);
		// The result is cast without a type check, so it must be a VariablePathImpl or null.
		VariablePathImpl variablePath = (VariablePathImpl)resultObject;
		if(variablePath.getEndType() instanceof IType){
			return variablePath.getEndType();
		}
		else{
			return null;
		}
	}
}
