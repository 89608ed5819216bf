/*
 * EMF factory for the five specs model classes; eINSTANCE is built once by
 * SpecsFactoryImpl.init(), and getSpecsPackage links back to the package metadata.
 */
package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.ecore.EFactory;
import org.zenlevik.integration.java.generation.specs.impl.SpecsFactoryImpl;

public interface SpecsFactory extends EFactory {
	SpecsFactory eINSTANCE = SpecsFactoryImpl.init();
	
	GenerationSpecifications createGenerationSpecifications();
	
	ArtifactCategoryMapping createArtifactCategoryMapping();
	
	ArtifactTypeMapping createArtifactTypeMapping();
	
	ArtifactCategoryFacetMapping createArtifactCategoryFacetMapping();
	
	ArchetypeSpecification createArchetypeSpecification();
	
	SpecsPackage getSpecsPackage();
}
