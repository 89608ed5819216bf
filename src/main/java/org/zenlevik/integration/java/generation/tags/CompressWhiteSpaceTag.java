/*
 * Container tag that writes its buffered body back with every carriage return and line feed
 * removed; setBodyContent must store the body before doAfterBody runs.
 */
package org.zenlevik.integration.java.generation.tags;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.BufferedJET2Writer;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;

public class CompressWhiteSpaceTag extends ZenlevikContainerTag {

	public CompressWhiteSpaceTag(){
		
	}
	
	private String content;

	@Override
	public void doBeforeBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
	}

	@Override
	public void doAfterBody(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		// Spaces and tabs are kept; for example, a line break between a and b gives ab.
		content = StringUtils.remove(content, '\r');
		content = StringUtils.remove(content, '\n');
		out.write(content);
	}

	@Override
	public void setBodyContent(JET2Writer bodyContent) {
		content = ((BufferedJET2Writer) bodyContent).getContent();
	}

}
