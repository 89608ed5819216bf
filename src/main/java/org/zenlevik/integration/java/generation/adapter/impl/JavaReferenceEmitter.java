/*
 * Emits a Java expression that obtains an instance of the element's type by creating it through an
 * application context's autowire-capable bean factory.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.integration.java.generation.adapter.IJavaReferenceEmitter;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;

public class JavaReferenceEmitter extends JavaEmitter implements IJavaReferenceEmitter, JavaConstants
{
	public String getReferenceCode()
	{
		return getServiceReference();
	}
	
	private String getServiceReference()
	{
		IJavaTypeEmitter emitter = getEmitter(IJavaTypeEmitter.class,  getElement());
		
		// For class name C this yields
		// ((C)applicationContext.getAutowireCapableBeanFactory().createBean(C.class)), so the
		// generated code needs an applicationContext variable in scope.
		return new StringBuilder("((").append(emitter.getJavaClassName(true)).append(")").
		append("applicationContext").append(".getAutowireCapableBeanFactory").
		append("()").append(".createBean").append("(").append(emitter.getJavaClassName(true)).
		append(".class").append(")").append(")").toString();
	}
}
