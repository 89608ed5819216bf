/*
 * Helpers for tags that emit Java annotations. The build methods turn attribute names and values
 * into name=value text and push it onto a Stack; writeAnnotation then writes @Name followed by the
 * stacked entries. Because writeAnnotation pops, entries come out in reverse of the order they
 * were added, and the stack is left empty.
 */
package org.zenlevik.integration.java.generation.tags;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public abstract class AnnotationEmitterTag extends JavaEmitterTag {
	/**
	 * For example, attribute value and text abc give value="abc"; a null value gives null.
	 */
	public String buildQuotedAssignent(String attribute, String value) {
		if (value == null)
			return null;
		StringBuilder buf = new StringBuilder();
		buf.append(attribute);
		buf.append("=");
		buf.append("\"");
		buf.append(value);
		buf.append("\"");
		return buf.toString();
	}

	public String buildAssignment(String attribute, String value) {
		if (value == null)
			return null;
		StringBuilder buf = new StringBuilder();
		buf.append(attribute);
		buf.append("=");
		buf.append(value);
		return buf.toString();
	}

	/**
	 * Adds name=value only when value differs from defaultValue, so a flag left at its default is
	 * left out of the annotation.
	 */
	protected void buildAttribute(Stack<String> attributes, String name,
			boolean value, boolean defaultValue) {
		if (value == defaultValue)
			return;
		attributes.add(new StringBuilder(String.valueOf(name)).append("=").append(value)
				.toString());
	}

	protected void buildAttribute(Stack<String> attributes, String name, String value) {
		if (value != null && value.length() > 0) {
			attributes.add(buildQuotedAssignent(name, value));
		}
	}
	
	/**
	 * Unlike the quoted form, an empty value is still added, giving name= with nothing after it.
	 */
	protected void buildUnQuotedAttribute(Stack<String> attributes, String name, String value){
		if(value == null) return;
		attributes.add(buildAssignment(name, value));
	}

	/**
	 * Returns null for null or empty input and the lone value for one entry; braces appear only
	 * for two or more, e.g. a and b give {a, b}.
	 */
	protected String buildArrayAttribute(List<String> values) {
		StringBuilder buf = new StringBuilder();
		if (values == null || values.size() <= 0) {
			return null;
		}
		Iterator<String> valueIterator = values.iterator();
		if (values.size() > 1)
			buf.append("{");
		while (valueIterator.hasNext()) {
			buf.append(valueIterator.next());
			if (valueIterator.hasNext()) {
				buf.append(",");
				buf.append(" ");
			}
		}
		if (values.size() > 1)
			buf.append("}");
		return buf.toString();
	}

	protected void writeAnnotation(String annotation, Stack<?> attributes,
			JET2Context context, JET2Writer out) throws JET2TagException {
		if (annotation == null)
			return;
		// Adding a and then b gives @Id(b, a); with no attributes the name is followed by a single
		// space instead of parentheses.
		out.write("@");
		out.write(annotation);
		if (attributes != null && attributes.size() > 0) {
			out.write("(");
			while (attributes.size() > 0) {
				out.write(attributes.pop());
				if (attributes.size() > 0) {
					out.write(",");
					out.write(" ");
				}
			}
			out.write(")");
		} else {
			out.write(" ");
		}
	}
}
