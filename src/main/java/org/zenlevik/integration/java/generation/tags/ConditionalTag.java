/*
 * Base for conditional tags. It resolves the tag's XPath attributes against the current XPath
 * context object into single elements, element arrays or strings, and provides writeResult for
 * publishing a computed value. Subclasses implement the condition and call these helpers with
 * their own attribute values.
 */
package org.zenlevik.integration.java.generation.tags;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.taglib.AbstractConditionalTag;
import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.IZenlevikLogger;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.model.IZenlevikElement;

public abstract class ConditionalTag extends AbstractConditionalTag implements JavaConstants  {
	public static final String SELECT = "select";
	/**
	 * Any result that is not a Zenlevik element, including no match, gives null.
	 */
	public IZenlevikElement getElementFromXPath(String xpath, JET2Context context){
		XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		Object resultObject = xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);
		if(resultObject instanceof IZenlevikElement)
			return (IZenlevikElement)resultObject;
		return null;
	}
	
	/**
	 * A null xpath and a result with no Zenlevik elements both give null, never an empty array.
	 * Nodes that are not elements are dropped.
	 */
	public IZenlevikElement[] getElementsFromXPath(String xpath, JET2Context context){
		if(xpath != null){
			XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
			Object[] nodeSet = xpathContext.resolve(xpathContext.currentXPathContextObject(), xpath);
			// Capacity is the raw node count, an upper bound since nodes that are not elements are
			// skipped.
			List<IZenlevikElement> results = new ArrayList<IZenlevikElement>(nodeSet.length);
			for(Object o: nodeSet){
				if(o instanceof IZenlevikElement)
					results.add((IZenlevikElement)o);
			}
			IZenlevikElement[] arrayResult = new IZenlevikElement[results.size()];
			if(results.size() > 0)
				return results.toArray(arrayResult);
			else
				return null;
		}
		return null;
	}
	
	public IZenlevikLogger logger(){
		return ZenlevikCorePlugin.logger();
	}
	
	public String getStringFromXPath(String xpath, JET2Context context){
		XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		return xpathContext.resolveAsString(xpathContext.currentXPathContextObject(), xpath);
	}
	
	/**
	 * Publishes a value through the tag's var and emit attributes. When var is present, it names a
	 * context variable that receives the value; output is written unless emit equals false in any
	 * letter case. For example, var=name with emit=FALSE stores the value but writes nothing, and
	 * with neither attribute the value is only written.
	 */
	public void writeResult(JET2Context context, JET2Writer out, String result) {
		String var = getAttribute("var");		
		String emit = getAttribute("emit");
		boolean emitFlag = emit == null || !emit.equalsIgnoreCase("false");
		
		// Set variable in context.
		if (var != null)
		    context.setVariable(var, result);

		// Emit value unless "emit=false" was specified.
		if (emitFlag)
		    out.write(result);
	}
}
