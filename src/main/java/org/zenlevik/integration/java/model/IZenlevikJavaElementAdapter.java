/*
 * Members every Java element adapter offers: the wrapped JDT element, the owning
 * AdaptedJavaElementResource and a scheme key.
 */
package org.zenlevik.integration.java.model;

import org.eclipse.jdt.core.IJavaElement;
import org.zenlevik.core.model.provider.type.IZenlevikElementAdapter;

/**
 * Properties common to all adapters.
 */
public interface IZenlevikJavaElementAdapter extends IZenlevikElementAdapter {
	public IJavaElement getAdaptedElement();
	public AdaptedJavaElementResource getResource();
	/**
	 * AdaptedJavaElementResource.setAdapter calls this to link the adapter back.
	 */
	public void setResource( AdaptedJavaElementResource resource );
	public void setJavaHandle( String javaHandle ) throws JavaModelIntegrationException;
	public String getSchemeKey();
}
