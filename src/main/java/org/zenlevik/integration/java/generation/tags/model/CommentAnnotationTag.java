package org.zenlevik.integration.java.generation.tags.model;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Abstract implementation of tag emitting annotation comment as java with optional start (&lt;newline> *) and
 * end (&lt;newline>) symbols
 *
 */

public abstract class CommentAnnotationTag extends JavaEmitterTag {

	/**
	 * Used only when "format" is absent. A "format" given but blank turns off the prefix and the
	 * newline in applyFormat.
	 */
	protected static final String DEFAULT_FORMAT = " * ";
	protected static final String FORMAT = "format";
	protected static final String SUFFIX = "suffix";
	
	/**
	 * Returns String for attribute FORMAT
	 * @return String for attribute FORMAT
	 */
	protected String getFormat() {
		String format = super.getAttribute(FORMAT);
		if (format == null) {
			format = DEFAULT_FORMAT;
		}
		return format;
	}
	
	/**
	 * Returns output string with suffix for attribute SUFFIX if it is not blank
	 * @param buffer buffer for parsing
	 * @return output string with suffix 
	 */
	protected String appendSuffix(StringBuilder buffer) {
		String suffix = getSuffix();
		// A missing or blank suffix leaves the buffer unchanged.
		if (!StringUtils.isBlank(suffix)) {
			buffer.append(suffix);
		}
		return buffer.toString();
	}
	
	/**
	 * Returns String value of attribute SUFFIX
	 * @return String value of attribute SUFFIX
	 */
	protected String getSuffix() {
		return super.getAttribute(SUFFIX);
	}
	
	/**
	 * Returns formatted String. Formats by appending value of the attribute FORMAT to the String buffer in the beginning
	 * of buffer and adds end symbol.
	 * @param result input String
	 * @return formatted String or the same String if there is no format
	 */
	protected String applyFormat(String result) {
		String format = getFormat();
		// If either the format or the result is blank, the result comes back unchanged with no
		// newline. With the default format, "@generated" becomes " * @generated" plus NL.
		if (!StringUtils.isBlank(format) && !StringUtils.isBlank(result)) {
			result = new StringBuilder(format).append(result).append(NL).toString();
		}
		return result;
	}
}
