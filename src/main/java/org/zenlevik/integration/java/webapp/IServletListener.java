package org.zenlevik.integration.java.webapp;

/**
 * External leveraging interface for handling servlet listeners.
 * 
 *
 */
public interface IServletListener {

	/** Gets the class name of the listener */
	public String getListenerClassName();

}
