/*
 * Abstract IStringConverter base that holds one other converter, given at construction and
 * replaceable later, which subclasses reach through getWrappedConverter.
 */
package org.zenlevik.integration.java.generation;

import org.zenlevik.common.util.IStringConverter;

/**
 * Base for string converters that wrap another IStringConverter.
 */
public abstract class StringConverterWrapper implements IStringConverter {

	/**
	 * Nothing here checks this for null; the constructor and setter store whatever they are given.
	 */
	private IStringConverter wrappedConverter;
	
	public StringConverterWrapper(IStringConverter wrappedConverter) {
		this.wrappedConverter = wrappedConverter;
	}
	
	public IStringConverter getWrappedConverter() {
		return wrappedConverter;
	}
	
	public void setWrappedConverter(IStringConverter wrappedConverter) {
		this.wrappedConverter = wrappedConverter;
	}
	
}
