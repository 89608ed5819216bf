package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.zenlevik.core.model.impl.ZenlevikCorePackage;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryFacetMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsFactory;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SpecsPackageImpl extends EPackageImpl implements SpecsPackage {
	private EClass generationSpecificationsEClass = null;

	private EClass artifactCategoryMappingEClass = null;

	private EClass artifactTypeMappingEClass = null;

	private EClass artifactCategoryFacetMappingEClass = null;

	private EClass archetypeSpecificationEClass = null;

	private static boolean isInited = false;

	private boolean isCreated = false;

	private boolean isInitialized = false;

	private SpecsPackageImpl() {
		super(eNS_URI, SpecsFactory.eINSTANCE);
	}

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * @generated
	 */
	public static SpecsPackage init() {
		if (isInited) return (SpecsPackage)EPackage.Registry.INSTANCE.getEPackage(SpecsPackage.eNS_URI);

		SpecsPackageImpl theSpecsPackage = (SpecsPackageImpl)(EPackage.Registry.INSTANCE.get(eNS_URI) instanceof SpecsPackageImpl ? EPackage.Registry.INSTANCE.get(eNS_URI) : new SpecsPackageImpl());

		isInited = true;

		theSpecsPackage.createPackageContents();
		theSpecsPackage.initializePackageContents();
		theSpecsPackage.freeze();

		EPackage.Registry.INSTANCE.put(SpecsPackage.eNS_URI, theSpecsPackage);
		return theSpecsPackage;
	}

	public EClass getGenerationSpecifications() {
		return generationSpecificationsEClass;
	}

	public EAttribute getGenerationSpecifications_Maven() {
		return (EAttribute)generationSpecificationsEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getGenerationSpecifications_MavenInstallPath() {
		return (EAttribute)generationSpecificationsEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getGenerationSpecifications_Version() {
		return (EAttribute)generationSpecificationsEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getGenerationSpecifications_SeparateProjects() {
		return (EAttribute)generationSpecificationsEClass.getEStructuralFeatures().get(3);
	}

	public EReference getGenerationSpecifications_CategoryMappings() {
		return (EReference)generationSpecificationsEClass.getEStructuralFeatures().get(4);
	}

	public EReference getGenerationSpecifications_TypeMappings() {
		return (EReference)generationSpecificationsEClass.getEStructuralFeatures().get(5);
	}

	public EReference getGenerationSpecifications_CategoryFacetMappings() {
		return (EReference)generationSpecificationsEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getGenerationSpecifications_DisableDependencyUpdates() {
		return (EAttribute)generationSpecificationsEClass.getEStructuralFeatures().get(7);
	}

	public EClass getArtifactCategoryMapping() {
		return artifactCategoryMappingEClass;
	}

	public EAttribute getArtifactCategoryMapping_ArtifactCategoryId() {
		return (EAttribute)artifactCategoryMappingEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getArtifactCategoryMapping_Project() {
		return (EAttribute)artifactCategoryMappingEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getArtifactCategoryMapping_RootPackage() {
		return (EAttribute)artifactCategoryMappingEClass.getEStructuralFeatures().get(2);
	}

	public EReference getArtifactCategoryMapping_Archetype() {
		return (EReference)artifactCategoryMappingEClass.getEStructuralFeatures().get(3);
	}

	public EClass getArtifactTypeMapping() {
		return artifactTypeMappingEClass;
	}

	public EAttribute getArtifactTypeMapping_ArtifactTypeId() {
		return (EAttribute)artifactTypeMappingEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getArtifactTypeMapping_Folder() {
		return (EAttribute)artifactTypeMappingEClass.getEStructuralFeatures().get(1);
	}

	public EClass getArtifactCategoryFacetMapping() {
		return artifactCategoryFacetMappingEClass;
	}

	public EAttribute getArtifactCategoryFacetMapping_ArtifactCategoryId() {
		return (EAttribute)artifactCategoryFacetMappingEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getArtifactCategoryFacetMapping_FacetId() {
		return (EAttribute)artifactCategoryFacetMappingEClass.getEStructuralFeatures().get(1);
	}

	public EClass getArchetypeSpecification() {
		return archetypeSpecificationEClass;
	}

	public EAttribute getArchetypeSpecification_GroupID() {
		return (EAttribute)archetypeSpecificationEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getArchetypeSpecification_ArtifactID() {
		return (EAttribute)archetypeSpecificationEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getArchetypeSpecification_Version() {
		return (EAttribute)archetypeSpecificationEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getArchetypeSpecification_DefaultArchetype() {
		return (EAttribute)archetypeSpecificationEClass.getEStructuralFeatures().get(3);
	}

	public SpecsFactory getSpecsFactory() {
		return (SpecsFactory)getEFactoryInstance();
	}

	/**
	 * Creates the meta-model objects for the package. This method is guarded to have no affect on any invocation but its first.
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		generationSpecificationsEClass = createEClass(GENERATION_SPECIFICATIONS);
		createEAttribute(generationSpecificationsEClass, GENERATION_SPECIFICATIONS__MAVEN);
		createEAttribute(generationSpecificationsEClass, GENERATION_SPECIFICATIONS__MAVEN_INSTALL_PATH);
		createEAttribute(generationSpecificationsEClass, GENERATION_SPECIFICATIONS__VERSION);
		createEAttribute(generationSpecificationsEClass, GENERATION_SPECIFICATIONS__SEPARATE_PROJECTS);
		createEReference(generationSpecificationsEClass, GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS);
		createEReference(generationSpecificationsEClass, GENERATION_SPECIFICATIONS__TYPE_MAPPINGS);
		createEReference(generationSpecificationsEClass, GENERATION_SPECIFICATIONS__CATEGORY_FACET_MAPPINGS);
		createEAttribute(generationSpecificationsEClass, GENERATION_SPECIFICATIONS__DISABLE_DEPENDENCY_UPDATES);

		artifactCategoryMappingEClass = createEClass(ARTIFACT_CATEGORY_MAPPING);
		createEAttribute(artifactCategoryMappingEClass, ARTIFACT_CATEGORY_MAPPING__ARTIFACT_CATEGORY_ID);
		createEAttribute(artifactCategoryMappingEClass, ARTIFACT_CATEGORY_MAPPING__PROJECT);
		createEAttribute(artifactCategoryMappingEClass, ARTIFACT_CATEGORY_MAPPING__ROOT_PACKAGE);
		createEReference(artifactCategoryMappingEClass, ARTIFACT_CATEGORY_MAPPING__ARCHETYPE);

		artifactTypeMappingEClass = createEClass(ARTIFACT_TYPE_MAPPING);
		createEAttribute(artifactTypeMappingEClass, ARTIFACT_TYPE_MAPPING__ARTIFACT_TYPE_ID);
		createEAttribute(artifactTypeMappingEClass, ARTIFACT_TYPE_MAPPING__FOLDER);

		artifactCategoryFacetMappingEClass = createEClass(ARTIFACT_CATEGORY_FACET_MAPPING);
		createEAttribute(artifactCategoryFacetMappingEClass, ARTIFACT_CATEGORY_FACET_MAPPING__ARTIFACT_CATEGORY_ID);
		createEAttribute(artifactCategoryFacetMappingEClass, ARTIFACT_CATEGORY_FACET_MAPPING__FACET_ID);

		archetypeSpecificationEClass = createEClass(ARCHETYPE_SPECIFICATION);
		createEAttribute(archetypeSpecificationEClass, ARCHETYPE_SPECIFICATION__GROUP_ID);
		createEAttribute(archetypeSpecificationEClass, ARCHETYPE_SPECIFICATION__ARTIFACT_ID);
		createEAttribute(archetypeSpecificationEClass, ARCHETYPE_SPECIFICATION__VERSION);
		createEAttribute(archetypeSpecificationEClass, ARCHETYPE_SPECIFICATION__DEFAULT_ARCHETYPE);
	}

	/**
	 * Complete the initialization of the package and its meta-model. This method is guarded to have no affect on any invocation but its first.
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		ZenlevikCorePackage theCorePackage = ZenlevikCorePackage.eINSTANCE;

		generationSpecificationsEClass.getESuperTypes().add(theCorePackage.getCoreExtension());
		artifactCategoryMappingEClass.getESuperTypes().add(theCorePackage.getZenlevikElement());
		artifactTypeMappingEClass.getESuperTypes().add(theCorePackage.getZenlevikElement());
		archetypeSpecificationEClass.getESuperTypes().add(theCorePackage.getZenlevikElement());

		initEClass(generationSpecificationsEClass, GenerationSpecifications.class, "GenerationSpecifications", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getGenerationSpecifications_Maven(), ecorePackage.getEBoolean(), "maven", null, 0, 1, GenerationSpecifications.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getGenerationSpecifications_MavenInstallPath(), ecorePackage.getEString(), "mavenInstallPath", null, 0, 1, GenerationSpecifications.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getGenerationSpecifications_Version(), ecorePackage.getEString(), "version", null, 0, 1, GenerationSpecifications.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getGenerationSpecifications_SeparateProjects(), ecorePackage.getEBoolean(), "separateProjects", null, 0, 1, GenerationSpecifications.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getGenerationSpecifications_CategoryMappings(), this.getArtifactCategoryMapping(), null, "categoryMappings", null, 0, -1, GenerationSpecifications.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getGenerationSpecifications_TypeMappings(), this.getArtifactTypeMapping(), null, "typeMappings", null, 0, -1, GenerationSpecifications.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getGenerationSpecifications_CategoryFacetMappings(), this.getArtifactCategoryFacetMapping(), null, "categoryFacetMappings", null, 0, -1, GenerationSpecifications.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getGenerationSpecifications_DisableDependencyUpdates(), ecorePackage.getEBoolean(), "disableDependencyUpdates", null, 0, 1, GenerationSpecifications.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(artifactCategoryMappingEClass, ArtifactCategoryMapping.class, "ArtifactCategoryMapping", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getArtifactCategoryMapping_ArtifactCategoryId(), ecorePackage.getEString(), "artifactCategoryId", null, 0, 1, ArtifactCategoryMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getArtifactCategoryMapping_Project(), ecorePackage.getEString(), "project", null, 0, 1, ArtifactCategoryMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getArtifactCategoryMapping_RootPackage(), ecorePackage.getEString(), "rootPackage", null, 0, 1, ArtifactCategoryMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getArtifactCategoryMapping_Archetype(), this.getArchetypeSpecification(), null, "archetype", null, 0, 1, ArtifactCategoryMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(artifactTypeMappingEClass, ArtifactTypeMapping.class, "ArtifactTypeMapping", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getArtifactTypeMapping_ArtifactTypeId(), ecorePackage.getEString(), "artifactTypeId", null, 0, 1, ArtifactTypeMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getArtifactTypeMapping_Folder(), ecorePackage.getEString(), "folder", null, 0, 1, ArtifactTypeMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(artifactCategoryFacetMappingEClass, ArtifactCategoryFacetMapping.class, "ArtifactCategoryFacetMapping", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getArtifactCategoryFacetMapping_ArtifactCategoryId(), ecorePackage.getEString(), "artifactCategoryId", null, 0, 1, ArtifactCategoryFacetMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getArtifactCategoryFacetMapping_FacetId(), ecorePackage.getEString(), "facetId", null, 0, 1, ArtifactCategoryFacetMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(archetypeSpecificationEClass, ArchetypeSpecification.class, "ArchetypeSpecification", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getArchetypeSpecification_GroupID(), ecorePackage.getEString(), "groupID", null, 0, 1, ArchetypeSpecification.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getArchetypeSpecification_ArtifactID(), ecorePackage.getEString(), "artifactID", null, 0, 1, ArchetypeSpecification.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getArchetypeSpecification_Version(), ecorePackage.getEString(), "version", null, 0, 1, ArchetypeSpecification.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getArchetypeSpecification_DefaultArchetype(), ecorePackage.getEBoolean(), "defaultArchetype", null, 0, 1, ArchetypeSpecification.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		createResource(eNS_URI);
	}

} //SpecsPackageImpl
