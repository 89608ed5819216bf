package org.zenlevik.integration.java.generation.adapter.impl;

import org.zenlevik.core.generation.IArtifactDefinition;
import org.zenlevik.core.generation.jet.CoreArtifactDefinitionAliases;
import org.zenlevik.core.model.Core;
import org.zenlevik.integration.java.generation.adapter.IPackageEmitter;
import org.zenlevik.integration.java.generation.configuration.Emitter;
import org.zenlevik.integration.java.model.AdaptedJavaCoreReference;
import org.zenlevik.integration.java.model.IZenlevikJavaCoreAdapter;

/**
 * Emitter implementation for returning Java packages.
 */
public class PackageEmitter extends Emitter implements IPackageEmitter, CoreArtifactDefinitionAliases {

	/**
	 * If a core reference adapter is passed as the object to map, we need to apply the namespace
	 * set in the adapter first !
	 * @return
	 */
	protected String getAdapterPackage() {
		// An adapter package applies only when the core reference is an AdaptedJavaCoreReference
		// whose core is an IZenlevikJavaCoreAdapter. Otherwise null is returned.
		if (getCoreReferenceFromModel() != null) {
			if (getCoreReferenceFromModel() instanceof AdaptedJavaCoreReference) {
				Core core = getCoreFromModel();
				if (core instanceof IZenlevikJavaCoreAdapter) {
					return getPackageForCoreAdapter((IZenlevikJavaCoreAdapter) core);
				}
			}
		}
		return null;
	}

	/*
	 * Returns the namespace as Java package.
	 * @see org.zenlevik.integration.java.generation.adapter.IPackageEmitter#getPackage(java.lang.String)
	 */
	public String getPackage(String alias) {

		/*
		 * Check if an adapter.
		 */
		String adapterPackage = getAdapterPackage();

		if (adapterPackage != null) {
			return adapterPackage;
		}

		IArtifactDefinition definition = getContext().getArtifactDefinition(getModel(), alias);
		// If nothing is registered under the alias, fall back to the alias-less definition.
		if (definition == null && alias != null) {
			definition = getContext().getArtifactDefinition(getModel(), null);
		}
		if (definition == null)
			throw new IllegalArgumentException("Unable to find artifact definition for model ["
					+ getModel().getClass().getName() + "] and alias [" + alias + "]");
		return definition.getNamespace(getModel());
	}

	/*
	 * Returns the primary namespace/package
	 * @see org.zenlevik.integration.java.generation.adapter.IPackageEmitter#getPackage()
	 */
	public String getPackage() {
		return getPackage("primary");
	}

	/*
	 * Accesses the adapter for the package name.
	 */
	public String getPackageForCoreAdapter(IZenlevikJavaCoreAdapter adapter) {
		// A null adapter yields null, so getPackage falls through to the artifact definitions.
		if (adapter == null) {
			return null;
		}
		return adapter.getPackage();
	}
}
