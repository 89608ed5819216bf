/*
 * Converts text holding ${name} placeholders into Java source. It produces either an expression
 * that joins literal pieces and variable getters, or one string literal in which each placeholder
 * becomes a format-specific marker: an indexed Java marker, the Groovy name, SLF4J braces, a JPQL
 * positional parameter or an SQL bind marker. Two instance fields shape the output. wrapQuotes
 * decides whether literal results get double quotes. encoding selects the encode form, and each
 * encodeXxx method sets it before encoding, so later encode calls reuse that choice.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zenlevik.core.model.context.VariableParser;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter;

public class VariableTextEmitter extends JavaEmitter implements IVariableTextEmitter {

	/**
	 * Matches ${name} where the name starts with a letter or underscore and goes on with letters,
	 * digits, underscores or dots; "${order.total}" captures "order.total", while "${a b}" does
	 * not match and stays literal text.
	 */
	private static final Pattern decodedFormat = Pattern.compile("\\$\\{([A-Za-z_][A-Za-z_0-9.]*)\\}");

	public static final String OUTPUT_FORMATTED = "formatted";
	public static final String OUTPUT_ENCODED = "encoded";
	public static final String OUTPUT_SIMPLE = "simple";
	public static final String OUTPUT_RAW = "raw";
	
	public static final String ENCODING_JAVA = "java";
	public static final String ENCODING_GROOVY = "groovy";
	public static final String ENCODING_SLF4J = "slf4j";
	public static final String ENCODING_JPQL = "jpql";
	public static final String ENCODING_SQL = "sql";
	
	private boolean wrapQuotes = true;
	private String encoding = ENCODING_JAVA;
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#getVariableText()
	 */
	public VariableText getVariableText() {
		return ((VariableText) getElement());
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#setWrapQuotes(boolean)
	 */
	public void setWrapQuotes(boolean wrap) {
		wrapQuotes = wrap;
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#wrapQuotes(java.lang.String)
	 */
	public String wrapQuotes(String value) {
		// Null becomes the bare token null, never quoted; with wrapping off the value comes back
		// unchanged, so the buffer only serves the first two cases.
		StringBuffer buffer = new StringBuffer();
		if (value == null)
			buffer.append("null");
		else if (wrapQuotes)
			buffer.append("\"").append(value).append("\"");
		else
			return value;
		
		return buffer.toString();
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#emitVariableText(boolean)
	 */
	public String emitVariableText(boolean useMethod) {
		return emitVariableText(useMethod, null);
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#emitVariableText(boolean, org.zenlevik.core.model.type.PrimitiveType)
	 */
	public String emitVariableText(boolean useMethod, PrimitiveType primitiveType) {
		// Result for "Hi ${name}!" is new StringBuilder().append("Hi
		// ").append(getter).append("!").toString(); when the parser reports a single variable that
		// fits the requested type (any type if primitiveType is null), only the getter is emitted.
		VariableText variableText = getVariableText();
		
		StringBuilder buffer = new StringBuilder();
		String text = null;

		if (variableText != null) {
			// Surround with StringBuilder unless the text is a single variable (of the requested type)
			boolean needsStringBuilder = !VariableParser.isSingleVariableOnly(variableText) ||
						(primitiveType != null  && !VariableParser.isSingleVariableOfType(variableText, primitiveType));

			text = variableText.getText();
			if (variableText.isTextOnly()) {
				// Text without variables becomes one escaped literal, quoted according to
				// wrapQuotes.
				return wrapQuotes(JavaUtils.toJavaString(text));
			} else if (text != null && text.length() > 0) {
				Matcher matcher = decodedFormat.matcher(variableText.getText());
				int lastPos = 0;
				int pos = 0;
				if (needsStringBuilder)
					buffer.append("new StringBuilder()");
				while (matcher.find()) {
					String variableName = matcher.group(1);
					pos = matcher.start();
					if (pos > lastPos)
						wrapForBuffer(buffer, wrapQuotes(JavaUtils.toJavaString(variableText.getText().substring(lastPos, pos))), needsStringBuilder);
					wrapForBuffer(buffer, getJavaGetForVariable(variableName, useMethod), needsStringBuilder);
					// Skips the name plus 3 characters for "$", "{" and "}"; "${ab}" starting at 4
					// moves lastPos to 9.
					lastPos = pos + variableName.length() + 3;
				}
				// text after the last variable
				if (lastPos < variableText.getText().length())
					wrapForBuffer(buffer, wrapQuotes(JavaUtils.toJavaString(variableText.getText().substring(lastPos))), needsStringBuilder);
				if (needsStringBuilder)
					buffer.append(".toString()");
				
				return buffer.toString();
			}
			// Empty or null text that is not text-only yields an empty Java literal, quoted even
			// when wrapQuotes is off.
			return "\"\"";
		}

		// Reached only with no VariableText, where text is still null, so the result is the token
		// null.
		return wrapQuotes(text);
	}
	
	/**
	 * Emits toWrap as an .append(...) link in the builder chain, or as it stands when no builder
	 * is used.
	 */
	protected void wrapForBuffer(StringBuilder sb, String toWrap, boolean needsStringBuilder) {
		if (needsStringBuilder)
			sb.append(".append(");
		sb.append(toWrap);
		if (needsStringBuilder)
			sb.append(")");
	}
	
	/**
	 * Replaces every placeholder with the current encoding's marker and escapes the result for
	 * Java, without adding quotes; a null VariableText is treated as empty text.
	 */
	protected String encode(VariableText variableText) {
		String theText;
		if (variableText == null) {
			theText = "";
		} else {
			theText = variableText.getText();
		}
		
		Map<String, Integer> matchedVariables = new HashMap<String, Integer>();
		Matcher matcher = decodedFormat.matcher(theText);
		StringBuffer sb = new StringBuffer();
		Integer parameterIndex = 0;
		int index = 0;
		
		while (matcher.find()) {
			String variableName = matcher.group(1);

			if (encoding.equalsIgnoreCase(ENCODING_JAVA)) {
				// Each occurrence gets its own zero-based index, even a repeated name: "${a} ${a}"
				// becomes "{0} {1}".
				matcher.appendReplacement(sb, new StringBuilder("{").append(index).append("}").toString());
			} else if (encoding.equalsIgnoreCase(ENCODING_GROOVY)) {
				// The pattern keeps "$" and "\" out of names, so appendReplacement inserts the
				// name literally.
				matcher.appendReplacement(sb, variableName);
			} else if (encoding.equalsIgnoreCase(ENCODING_SLF4J)) {
				matcher.appendReplacement(sb, "{}");
			} else if (encoding.equalsIgnoreCase(ENCODING_JPQL)) {
				// A repeated name reuses its first number and a new name gets occurrence index
				// plus one, so "${a} ${b} ${a} ${c}" becomes "?1 ?2 ?1 ?4".
				parameterIndex = matchedVariables.get(variableName);
				if (parameterIndex == null) {
					parameterIndex = index + 1;
					matchedVariables.put(variableName, parameterIndex);
				}
				matcher.appendReplacement(sb, new StringBuilder("?").append(parameterIndex).toString());
			} else if (encoding.equalsIgnoreCase(ENCODING_SQL)) {
				// TODO: This doesn't handle nested variables - i.e. ${var.variable} should output
				// to one parameter - ${var} - like JPQL.  It just replaces it with a bind variable
				// and it's up to the user to make sure it gets mapped to and from resultsets.
				matcher.appendReplacement(sb, "?");
			}
			
			// Counts every occurrence whatever the encoding, which is what the Java and JPQL
			// numbering rely on.
			index++;
		}
		
		// Adds text after the last replacement; with an unrecognised encoding nothing is replaced
		// and the whole text comes back.
		matcher.appendTail(sb);
		
		return JavaUtils.toJavaString(sb.toString());
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#encode(java.lang.String)
	 */
	public String encode(String encoding) {
		// Null keeps the encoding already set on this emitter.
		if (encoding != null)
			setEncoding(encoding);
		return wrapQuotes(encode(getVariableText()));
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#encodeJPQL()
	 */
	public String encodeJPQL() {
		// Sets the encoding on this emitter rather than for a single call, so a later encode(null)
		// still uses JPQL.
		setEncoding(ENCODING_JPQL);
		return wrapQuotes(encode(getVariableText()));
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#encodeSQL()
	 */
	public String encodeSQL() {
		setEncoding(ENCODING_SQL);
		return wrapQuotes(encode(getVariableText()));
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#encodeSLF4J()
	 */
	public String encodeSLF4J() {
		setEncoding(ENCODING_SLF4J);
		return wrapQuotes(encode(getVariableText()));
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#encodeJava()
	 */
	public String encodeJava() {
		setEncoding(ENCODING_JAVA);
		return wrapQuotes(encode(getVariableText()));
	}
	
	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#encodeGroovy()
	 */
	public String encodeGroovy() {
		setEncoding(ENCODING_GROOVY);
		return wrapQuotes(encode(getVariableText()));
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#getEncoding()
	 */
	public String getEncoding() {
		return encoding;
	}

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter#setEncoding(java.lang.String)
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
}
