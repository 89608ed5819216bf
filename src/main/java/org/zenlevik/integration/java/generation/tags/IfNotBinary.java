/*
 * Condition tag that is true when the select path resolves to a variable path whose end type is
 * either not primitive or a primitive other than LARGEDATA and PICTURE.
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

public class IfNotBinary extends ConditionalTag {

	public boolean doEvalCondition(TagInfo td, JET2Context context) throws JET2TagException {
		IType type = null;
		try{
			type = getTypeFromXPath(getAttribute(SELECT), context);
			// A null end type gives false, as does the caught NullPointerException below. So this
			// tag is not the exact opposite of IfBinary: a path with no end type fails both.
			if(type == null) return false;
			if(!type.isPrimitive()) return true;
			if (type.isPrimitive()) {
				if (((PrimitiveDataType) type).getType().equals(PrimitiveType.LARGEDATA) || 
						((PrimitiveDataType) type).getType().equals(PrimitiveType.PICTURE)) {
					return false;
				}
				return true;
			} 
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return false;
	}
	
	public IType getTypeFromXPath(String xpath, JET2Context context){
		XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		Object resultObject = xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);
		// The result is cast without a type check, so it must be a VariablePathImpl or null; null
		// makes getEndType throw, which doEvalCondition catches.
		VariablePathImpl variablePath = (VariablePathImpl)resultObject;
		if(variablePath.getEndType() instanceof IType){
			return variablePath.getEndType();
		}
		else{
			return null;
		}
	}
}
