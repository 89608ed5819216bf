package org.zenlevik.integration.java.generation.tags.variables;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.bean.Bean;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.variable.ITypeHolder;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.web.WebController;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * This tag returns the alias applicable to the current element (Bean or Variable Declaration).
 * This alias determines the context in which the declaration should be generated 
 * -- class level (interface) or method level (primary).
 */
public class DeclarationAliasTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {

		Object o = getObjectFromXPath(getAttribute("select"), context); 
		String aliasVar = super.getAttribute("alias");

		// The "alias" attribute names the context variable. The value stored is always "primary"
		// or "interface".
		context.setVariable(aliasVar, getAlias(o));	
	}
	
	/**
	 * This method returns the alias for the element. This may be primary (Method Level)
	 * or interface (Class Level).
	 * @param o the element whose alias scope is determined
	 * @return the alias name to be used
	 */
	public String getAlias(Object o) {
	
		// bean stays null for other objects or when no bean type is present. That gives "primary".
		Bean bean = null;
		
		if (o instanceof Bean) {
			bean = (Bean) o;
		} else if (o instanceof VariableDeclaration) {
			VariableDeclaration vd = (VariableDeclaration) o;
			if (vd.getBeanType() != null) {
				bean = vd.getBeanType().getType();
			}
		} else if (o instanceof ITypeHolder) {
			ITypeHolder typeHolder = (ITypeHolder) o;
			if (typeHolder.getDataType() instanceof BeanType) {
				bean = ((BeanType) typeHolder.getDataType()).getType();
			}
		}
		
		String aliasValue;
		
		if (bean == null) {
			aliasValue = "primary";
		} else if (bean instanceof DataType || bean instanceof WebController) {
			aliasValue = "primary";
		} else {
			// All other beans resolve to class level.
			aliasValue = "interface";
		}

		return aliasValue;
	}

}
