package org.zenlevik.integration.java.generation.adapter;

import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.model.type.PrimitiveType;

/**
 * Emits a model value as literal text. encode(String) escapes for the destination configured on
 * the emitter, while each encodeX method targets one language explicitly: Java, Groovy, SQL, JPQL
 * or SLF4J.
 */
public interface IVariableTextEmitter extends IEmitter {

	/**
	 * Set whether to wrap the literal text in quotes.
	 * 
	 * @param wrapQuotes
	 */
	public void setWrapQuotes(boolean wrapQuotes);
	
	/**
	 * Creates a string literal for the given model object.
	 *  
	 * @param escapeQuotes Emit escaped vs literal quotes
	 * @return String literal containing the variable's text
	 */
	public String emitVariableText(boolean escapeQuotes);
	
	/**
	 * Creates a string literal for the given model object.
	 *  
	 * @param escapeQuotes Emit escaped vs literal quotes
	 * @param type Primitive type of the value
	 * @return String literal containing the variable's text
	 */
	public String emitVariableText(boolean escapeQuotes, PrimitiveType type);
	
	
	/**
	 * Escape the given string based on the config setting of the emitter.
	 * 
	 * @return String encoded for the current destination.
	 */
	public String encode(String s);
	
	/**
	 * Explicitly encode literal text for JPQL.
	 */
	public String encodeJPQL();
	
	/**
	 * Explicitly encode literal text for SQL.
	 */
	public String encodeSQL();
	
	/**
	 * Explicitly encode literal text for SLF4J.
	 */
	public String encodeSLF4J();
	
	/**
	 * Explicitly encode literal text for Java.
	 */
	public String encodeJava();
	
	/**
	 * Explicitly encode literal text for Groovy.
	 */
	public String encodeGroovy();
	
}
