package org.zenlevik.integration.java.model;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * Creates an adapter resource for the five Java adapter schemes and uses the default resource for
 * any other URI.
 */
public class AdaptedJavaResourceFactory extends ResourceFactoryImpl {

	@Override
	public Resource createResource(URI uri) {
		if ("javadatatypeadapter".equals( uri.scheme() ) ||
				"javafieldadapter".equals( uri.scheme() ) ||
				"javarelationshipadapter".equals( uri.scheme() ) ||
				"javaexceptionadapter".equals( uri.scheme() ) ||
				"javaoperationadapter".equals( uri.scheme() ))
		{
			return new AdaptedJavaElementResource(uri);
		}
		return super.createResource(uri);
	}
	
	/**
	 * Registers one shared factory for the five schemes in the global protocol map. This has to
	 * run before such URIs are resolved through that registry.
	 */
	public static void registerModelAdapters() {
		AdaptedJavaResourceFactory factory = new AdaptedJavaResourceFactory();
		Resource.Factory.Registry.INSTANCE.getProtocolToFactoryMap().put( "javadatatypeadapter", factory );
		Resource.Factory.Registry.INSTANCE.getProtocolToFactoryMap().put( "javafieldadapter", factory );
		Resource.Factory.Registry.INSTANCE.getProtocolToFactoryMap().put( "javarelationshipadapter", factory );
		Resource.Factory.Registry.INSTANCE.getProtocolToFactoryMap().put( "javaexceptionadapter", factory );
		Resource.Factory.Registry.INSTANCE.getProtocolToFactoryMap().put( "javaoperationadapter", factory );
	}
}
