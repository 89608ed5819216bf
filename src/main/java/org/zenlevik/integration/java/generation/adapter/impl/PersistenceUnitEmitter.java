/*
 * Turns a base name into a persistence unit name by converting it to a Java identifier through
 * JavaUtils.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.adapter.IPersistenceUnitEmitter;

public class PersistenceUnitEmitter extends JavaEmitter implements IPersistenceUnitEmitter {

	public String getPersistenceUnitName(String baseName) {
		return JavaUtils.toJavaIdentifier(baseName);
	}
}
