/*
 * Holds a single adapted Java element as the only content of an EMF resource, so it can be
 * addressed by URI. The URI's scheme picks which adapter class to build, and the resource then
 * takes the adapter's proxy URI as its own. Loading just adds the adapter to the contents, saving
 * and modification tracking do nothing, and every fragment resolves to the same adapter.
 */
package org.zenlevik.integration.java.model;

import java.io.IOException;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.BasicEObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.zenlevik.integration.java.model.providers.exception.ExceptionAdapter;
import org.zenlevik.integration.java.model.providers.operation.OperationAdapter;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapter;
import org.zenlevik.integration.java.model.providers.type.FieldAdapter;
import org.zenlevik.integration.java.model.providers.type.RelationshipAdapter;

/**
 * Provides a common Resource class for integrated Zenlevik model elements.
 */
public class AdaptedJavaElementResource extends ResourceImpl {
	private IZenlevikJavaElementAdapter adapter;
	
	public static final String COLON = ":"; //$NON-NLS-1$

	public AdaptedJavaElementResource( URI uri ) {
		this.adapter = getAdapter( uri );
		// The URI passed in only selects and builds the adapter; the resource's own uri becomes
		// the adapter's proxy URI, which setURI will not change.
		this.uri = ((BasicEObjectImpl) adapter).eProxyURI();
	}
	
	public AdaptedJavaElementResource( IZenlevikJavaElementAdapter adapter ) {
		this.adapter = adapter;
		// Unlike setAdapter, this does not call setResource on the adapter.
		this.uri = ((BasicEObjectImpl) adapter).eProxyURI();
	}
	
	/**
	 * The URI scheme selects the adapter class. An unknown scheme returns null; a failed exception
	 * or operation adapter throws its failure wrapped in a WrappedException.
	 */
	public IZenlevikJavaElementAdapter getAdapter( URI uri ) {
		String uriWithoutScheme = null;
		if ( uri != null ) {
			// removeScheme keeps the text from the first '=' on, e.g. "s:x=y" becomes "=y", and
			// that is what the adapter constructor receives.
			uriWithoutScheme = removeScheme( uri.toString() );
		}
		if ( "javadatatypeadapter".equals( uri.scheme() ) ) {
			return new DataTypeAdapter( uriWithoutScheme );
		}
		if ( "javafieldadapter".equals( uri.scheme() ) ) {
			return new FieldAdapter( uriWithoutScheme );
		}
		if ( "javarelationshipadapter".equals( uri.scheme() ) ) {
			return new RelationshipAdapter( uriWithoutScheme );
		}
		else if ( "javaexceptionadapter".equals( uri.scheme() ) ) {
			try {
				return new ExceptionAdapter( uriWithoutScheme );
			} catch (JavaModelIntegrationException e) {
				throw new WrappedException(e);
			}
		}
		else if ( "javaoperationadapter".equals( uri.scheme() ) ) {
			try {
				return new OperationAdapter( uriWithoutScheme );
			} catch (JavaModelIntegrationException e) {
				throw new WrappedException(e);
			}
		}
		return null;
	}

	public void setAdapter(IZenlevikJavaElementAdapter adapter) {
		// Links the adapter back to this resource before storing it.
		adapter.setResource( this );
		this.adapter = adapter;
	}
	
	public EObject getEObject(String uriFragment) {
		return adapter;
	}

	@Override
	public EList<Resource.Diagnostic> getErrors() {
		return super.getErrors();
	}

	public String getURIFragment(EObject object) {
		return "/";
	}

	@Override
	public EList<Resource.Diagnostic> getWarnings() {
		return super.getWarnings();
	}

	public boolean isLoaded() {
		return false;
	}

	public boolean isModified() {
		return false;
	}

	public boolean isTrackingModification() {
		return false;
	}

	/**
	 * Adds the adapter to the contents each time it is called; the options are ignored.
	 */
	public void load(Map<?, ?> options) throws IOException {
		getContents().add( adapter );
	}

	public void save(Map<?, ?> options) throws IOException {
	}

	public void setModified(boolean isModified) {
	}

	public void setTrackingModification(boolean isTrackingModification) {
	}

	public void setURI(URI uri) {
	}
	
	/**
	 * Null stays null; a string with no '=', or with '=' only at index 0, is returned unchanged.
	 */
	public static String removeScheme( String s ) {
		if ( s == null ) {
			return null;
		}
		if (s.indexOf( "=" ) > 0) {
			s = s.substring( s.indexOf( "=" ));
		}
		return s;
	}

}
