package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryFacetMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsFactory;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SpecsFactoryImpl extends EFactoryImpl implements SpecsFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static SpecsFactory init() {
		try {
			SpecsFactory theSpecsFactory = (SpecsFactory)EPackage.Registry.INSTANCE.getEFactory("specs");
			if (theSpecsFactory != null) {
				return theSpecsFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SpecsFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SpecsFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case SpecsPackage.GENERATION_SPECIFICATIONS: return createGenerationSpecifications();
			case SpecsPackage.ARTIFACT_CATEGORY_MAPPING: return createArtifactCategoryMapping();
			case SpecsPackage.ARTIFACT_TYPE_MAPPING: return createArtifactTypeMapping();
			case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING: return createArtifactCategoryFacetMapping();
			case SpecsPackage.ARCHETYPE_SPECIFICATION: return createArchetypeSpecification();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public GenerationSpecifications createGenerationSpecifications() {
		GenerationSpecificationsImpl generationSpecifications = new GenerationSpecificationsImpl();
		return generationSpecifications;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ArtifactCategoryMapping createArtifactCategoryMapping() {
		ArtifactCategoryMappingImpl artifactCategoryMapping = new ArtifactCategoryMappingImpl();
		return artifactCategoryMapping;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ArtifactTypeMapping createArtifactTypeMapping() {
		ArtifactTypeMappingImpl artifactTypeMapping = new ArtifactTypeMappingImpl();
		return artifactTypeMapping;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ArtifactCategoryFacetMapping createArtifactCategoryFacetMapping() {
		ArtifactCategoryFacetMappingImpl artifactCategoryFacetMapping = new ArtifactCategoryFacetMappingImpl();
		return artifactCategoryFacetMapping;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ArchetypeSpecification createArchetypeSpecification() {
		ArchetypeSpecificationImpl archetypeSpecification = new ArchetypeSpecificationImpl();
		return archetypeSpecification;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SpecsPackage getSpecsPackage() {
		return (SpecsPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static SpecsPackage getPackage() {
		return SpecsPackage.eINSTANCE;
	}

} //SpecsFactoryImpl
