/*
 * Base for Java code emitters, adding a per-instance includePackage flag that starts true and a
 * prefix shared by every instance, which the getter and setter helpers pass to JavaUtils when
 * building access expressions.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.configuration.Emitter;

public abstract class JavaEmitter extends Emitter implements JavaConstants
{
	/**
	 * Null until setDefaultPrefix is called; reads and writes go through lock so every thread sees
	 * the latest value.
	 */
	private static String defaultPrefix = null;
	private static final Object lock = new Object();
	private boolean includePackage = true;

	public static String getDefaultPrefix()
	{
		synchronized (lock)
		{
			return JavaEmitter.defaultPrefix;
		}
	}
	
	public static void setDefaultPrefix(String prefix)
	{
		synchronized (lock)
		{
			JavaEmitter.defaultPrefix = prefix;
		}
	}
	
	public boolean isIncludePackage()
	{
		return includePackage;
	}
	
	public void setIncludePackage(boolean includePackage)
	{
		this.includePackage = includePackage;
	}
	
	public String getJavaGetForVariable(String variableName, boolean useMethod)
	{
		return JavaUtils.getJavaGetForVariable(variableName, useMethod, getDefaultPrefix());
	}
	
	public String getJavaSetForVariable(String variableName, String value, boolean useMethod)
	{
		return JavaUtils.getJavaSetForVariable(variableName, value, useMethod, getDefaultPrefix());
	}
}
