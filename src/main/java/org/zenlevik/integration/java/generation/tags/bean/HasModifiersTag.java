package org.zenlevik.integration.java.generation.tags.bean;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.bean.Bean;
import org.zenlevik.core.model.bean.Method;
import org.zenlevik.core.model.bean.Modifier;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.integration.java.generation.tags.ConditionalTag;

/**
 * True when the element has every modifier in "modifiers" and none in "notModifiers". Both are
 * comma-separated lists.
 */
public class HasModifiersTag extends ConditionalTag {

	
	public HasModifiersTag() {}
	
	/**
	 * Evaluates the condition of the tag.
	 *
	 * @param td
	 *            the tag's info.
	 * @param context
	 *            the runtime context.
	 * @return <code>true</code> if the condition is met, <code>false</code>
	 *         otherwise.
	 */
	public boolean doEvalCondition(final TagInfo td, final JET2Context context)
			throws JET2TagException {
		
		final IZenlevikElement element = getElementFromXPath(
				getAttribute( SELECT ), context);
		
		String requiredModifiersCS = getAttribute("modifiers");
		String exclusiveModifiersCS = getAttribute("notModifiers");
		List<Modifier> modifiers  = null;
		if(element instanceof Bean){
			modifiers = ((Bean) element).getModifiers();
		}else if(element instanceof Method){
			modifiers = ((Method ) element ).getModifiers();
		}else if(element instanceof Property){
			modifiers = ((Property) element).getModifiers();
		}
		
		// Elements without modifiers, such as other types, always fail, even when both attributes
		// are blank.
		if(modifiers == null){
			return false;
		}else{
			// When both attributes are blank, any Bean, Method or Property matches.
			boolean matched = true;
			if(!StringUtils.isBlank(requiredModifiersCS )){ //do required modifiers check
				matched &= checkModifiers(modifiers, requiredModifiersCS, true);
			}
			if(!StringUtils.isBlank(exclusiveModifiersCS)){ //do exclusive modifier match
				matched &= !checkModifiers(modifiers, exclusiveModifiersCS, false);
			}
		
			return matched;
		}
		
	}

	/**
	 * With requireAll, every listed name must resolve to a modifier the element has, and an
	 * unknown name fails at once. Without it, the first present modifier returns true and unknown
	 * names are skipped. Entries are only upper-cased before lookup, never trimmed.
	 */
	private boolean checkModifiers(List<Modifier> modifiers, String modifiersToCheck, boolean requireAll) {
		boolean status = requireAll;
		String[] modifierNames = modifiersToCheck.split(",");
		for(String namedModifier: modifierNames){
			Modifier modifier = Modifier.getByName(namedModifier.toUpperCase());
			if(modifier != null){
				if(!modifiers.contains(modifier) && requireAll){
					return false;
				}else{
					if(modifiers.contains(modifier) && !requireAll){
						return true;
					}
				}	
			}else{
				if(requireAll){
					return false;
				}
			}
		}
		
		//if get to this point and requireAll is false, then there was no modifier found, return false/
		//if requireAll is true, all modifiers where found, so return true
		return status;
	}
	
	/**
	 * Resolves the XPath expression and returns back a String representation of
	 * resolved XPath.
	 *
	 * @param xpath
	 *            the xpath expression.
	 * @param context
	 *            the runtime context.
	 * @return string representation of the resolved <code>xpath</code>.
	 */
	@Override
	public String getStringFromXPath(final String xpath, final JET2Context context) {
		// Resolves against the current XPath context object, not the document root.
		XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
		return xpathContext.resolveAsString(xpathContext.currentXPathContextObject(), xpath);
	}
}
