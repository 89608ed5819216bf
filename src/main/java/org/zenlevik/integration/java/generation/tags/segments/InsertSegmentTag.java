/*
 * Collects the body of a container tag as a segment for a named anchor. doBeforeBody reads the
 * anchor id, segment id and optional core settings into fields, and setBodyContent passes the body
 * writer's text to the SegmentManager found from that writer. With a core element the text goes
 * through addVariableText, which keeps one segment per core reference, alias and name. Otherwise
 * addText files it under the segment id, where a repeated id keeps the first text.
 */
package org.zenlevik.integration.java.generation.tags.segments;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.BufferedJET2Writer;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.XPathContextExtender;
import org.eclipse.jet.taglib.AbstractContainerTag;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;

/**
 * Tag which adds its body content as a segment to an anchor created elsewhere in the template.
 */
public class InsertSegmentTag extends AbstractContainerTag 
{
	/**
	 * These fields are set by doBeforeBody and read by setBodyContent, and they hold the attribute
	 * values of the latest execution.
	 */
	String anchorId;
	String segmentId;
	Core segmentCore;
	String coreName;
	String coreAlias;

	/**
	 * Returns null when xpath is null or resolves to something other than an IZenlevikElement.
	 */
	public IZenlevikElement getElementFromXPath (String xpath, JET2Context context)
	{
		if (xpath != null)
		{
			XPathContextExtender xpathContext = XPathContextExtender.getInstance(context);
			// The xpath is evaluated against the current XPath context object.
			Object resultObject = xpathContext.resolveSingle(xpathContext.currentXPathContextObject(), xpath);
			if (resultObject instanceof IZenlevikElement)
			{
				return (IZenlevikElement)resultObject;
			}
		}

		return null;
	}


	public void doBeforeBody(TagInfo tagInfo, JET2Context context, JET2Writer out) throws JET2TagException 
	{
		if (!(out instanceof BufferedJET2Writer)) throw new IllegalArgumentException();

		anchorId = getAttribute("anchorId");
		segmentId = getAttribute("segmentId");

		String xPathForCore = getAttribute("segmentCore");
		// An absent segmentCore attribute leaves this null, while a resolved element that is not a
		// Core makes the cast throw ClassCastException.
		segmentCore = (Core)getElementFromXPath(xPathForCore, context);

		coreName = getAttribute("coreName");
		coreAlias = getAttribute("coreAlias");
		
		// A core without a target name is rejected, since coreName is the variable name recorded
		// for the core and forms part of its segment key.
		if ((segmentCore != null) && (StringUtils.isBlank(coreName))) {
			throw new IllegalArgumentException("Cannot specify a core element without a target name!"); //$NON-NLS-1$
		}
	}


	public void doAfterBody(TagInfo tagInfo, JET2Context context, JET2Writer out) throws JET2TagException 
	{
		if (!(out instanceof BufferedJET2Writer)) throw new IllegalArgumentException();		
	}


	public void setBodyContent(JET2Writer bodyContent) {
		if (!(bodyContent instanceof BufferedJET2Writer)) throw new IllegalArgumentException();
		
		BufferedJET2Writer bufferedWriter = (BufferedJET2Writer) bodyContent;
		String text = bufferedWriter.getContent();
		// Retrieve the segment manager and add the content
		if (getSegmentCore() != null) {
			// getSegmentManager falls back to parent writers when the body document holds no
			// anchor position, so the text reaches the manager reachable from the enclosing
			// output.
			SegmentManager.getSegmentManager(bufferedWriter).addVariableText(getAnchorId(), getCoreAlias(), text, getSegmentCore(), getCoreName());
		} else {
			SegmentManager.getSegmentManager(bufferedWriter).addText(getAnchorId(), getSegmentId(), text);
		}
	}
	

	protected String getAnchorId ()
	{
		return anchorId;
	}

	protected void setAnchorId (String value)
	{
		anchorId = value;
	}

	protected String getSegmentId ()
	{
		return segmentId;
	}
	
	protected void setSegmentId (String value)
	{
		segmentId = value;
	}
	
	public Core getSegmentCore() {
		return segmentCore;
	}
	
	public void setSegmentCore(Core value) {
		segmentCore = value;
	}

	public String getCoreName() {
		return coreName;
	}

	public void setCoreName(String value) {
		coreName = value;
	}

	public String getCoreAlias() {
		return coreAlias;
	}

	public void setCoreAlias(String value) {
		coreAlias = value;
	}
}
