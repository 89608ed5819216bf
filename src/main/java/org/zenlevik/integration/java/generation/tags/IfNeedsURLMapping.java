/*
 * Condition tag that is true when the string value of the url path does not end with the default
 * action mapping extension of the Project the select path resolves to.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;

public class IfNeedsURLMapping extends ConditionalTag {
	
	public boolean doEvalCondition(TagInfo td, JET2Context context) throws JET2TagException {
	    IZenlevikElement element = getElementFromXPath(getAttribute(SELECT), context);
		String actionURL = getStringFromXPath(getAttribute("url"), context);	
		Project project = (Project)element;
		// For example, if the extension is .do, a URL ending in .do gives false and one ending in
		// .jsp gives true.
		return !actionURL.endsWith(project.getDefaultActionMappingExtension());
	}
	@Override
	public String getStringFromXPath(String xpath, JET2Context context){
		XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		return xpathContext.resolveAsString(xpathContext.currentXPathContextObject(), xpath);
	}
}
