/*
 * Declares the EMF metadata for the specs model: integer IDs for its five classes and their
 * features, accessors returning the matching EClass, EAttribute and EReference objects, and a
 * Literals holder caching them. The single instance comes from SpecsPackageImpl.init(), and
 * Literals reads every value through it. A class's own feature IDs follow those of its supertype,
 * and each feature count is the highest feature ID plus one.
 */
package org.zenlevik.integration.java.generation.specs;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.zenlevik.integration.java.generation.specs.impl.SpecsPackageImpl;

public interface SpecsPackage extends EPackage {
	/**
	 * Name, namespace URI and prefix are all the literal "specs"; the URI is the key by which EMF
	 * package registries and serialized models identify this package.
	 */
	String eNAME = "specs"; //$NON-NLS-1$
	
	String eNS_URI = "specs"; //$NON-NLS-1$
	
	String eNS_PREFIX = "specs"; //$NON-NLS-1$
	
	/**
	 * Interface fields are static and final, so this runs once, on first use of SpecsPackage, and
	 * every later reference shares the same object.
	 */
	SpecsPackage eINSTANCE = SpecsPackageImpl.init();
	
	/**
	 * Classifier IDs run from 0 to 4, one per class the factory creates, in the same order as its
	 * create methods.
	 */
	int GENERATION_SPECIFICATIONS = 0;
	
	/**
	 * IDs 0, 1, 2 and 4 have no accessor in this package, so they stand for features the class
	 * gets from its supertype; its own features start at 5.
	 */
	int GENERATION_SPECIFICATIONS__NAME = 0;
	
	int GENERATION_SPECIFICATIONS__DESCRIPTION = 1;
	
	int GENERATION_SPECIFICATIONS__EXTERNAL_EQUIVALENCIES = 2;
	
	int GENERATION_SPECIFICATIONS__EXTENDED_CORE = 4;
	
	int GENERATION_SPECIFICATIONS__MAVEN = 5;
	
	int GENERATION_SPECIFICATIONS__MAVEN_INSTALL_PATH = 6;
	
	int GENERATION_SPECIFICATIONS__VERSION = 7;
	
	int GENERATION_SPECIFICATIONS__SEPARATE_PROJECTS = 8;
	
	int GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS = 9;
	
	int GENERATION_SPECIFICATIONS__TYPE_MAPPINGS = 10;
	
	int GENERATION_SPECIFICATIONS__CATEGORY_FACET_MAPPINGS = 11;
	
	int GENERATION_SPECIFICATIONS__DISABLE_DEPENDENCY_UPDATES = 12;
	
	/**
	 * The count is the highest ID plus one: DISABLE_DEPENDENCY_UPDATES is 12, so 13.
	 */
	int GENERATION_SPECIFICATIONS_FEATURE_COUNT = 13;
	
	int ARTIFACT_CATEGORY_MAPPING = 1;
	
	/**
	 * Of the inherited features only EXTERNAL_EQUIVALENCIES gets a constant here; own features
	 * take IDs 2 to 5, so the count is 5 + 1 = 6.
	 */
	int ARTIFACT_CATEGORY_MAPPING__EXTERNAL_EQUIVALENCIES = 0;
	
	int ARTIFACT_CATEGORY_MAPPING__ARTIFACT_CATEGORY_ID = 2;
	
	int ARTIFACT_CATEGORY_MAPPING__PROJECT = 3;
	
	int ARTIFACT_CATEGORY_MAPPING__ROOT_PACKAGE = 4;
	
	int ARTIFACT_CATEGORY_MAPPING__ARCHETYPE = 5;
	
	int ARTIFACT_CATEGORY_MAPPING_FEATURE_COUNT = 6;
	
	int ARTIFACT_TYPE_MAPPING = 2;
	
	int ARTIFACT_TYPE_MAPPING__EXTERNAL_EQUIVALENCIES = 0;
	
	/**
	 * Own features take IDs 2 and 3 after the inherited ones, giving a count of 3 + 1 = 4.
	 */
	int ARTIFACT_TYPE_MAPPING__ARTIFACT_TYPE_ID = 2;
	
	int ARTIFACT_TYPE_MAPPING__FOLDER = 3;
	
	int ARTIFACT_TYPE_MAPPING_FEATURE_COUNT = 4;
	
	int ARTIFACT_CATEGORY_FACET_MAPPING = 3;
	
	int ARTIFACT_CATEGORY_FACET_MAPPING__ARTIFACT_CATEGORY_ID = 0;
	
	int ARTIFACT_CATEGORY_FACET_MAPPING__FACET_ID = 1;
	
	int ARTIFACT_CATEGORY_FACET_MAPPING_FEATURE_COUNT = 2;
	
	int ARCHETYPE_SPECIFICATION = 4;
	
	/**
	 * Same layout as ARTIFACT_CATEGORY_MAPPING: inherited features first, own features at 2 to 5,
	 * count 6.
	 */
	int ARCHETYPE_SPECIFICATION__EXTERNAL_EQUIVALENCIES = 0;
	
	int ARCHETYPE_SPECIFICATION__GROUP_ID = 2;
	
	int ARCHETYPE_SPECIFICATION__ARTIFACT_ID = 3;
	
	int ARCHETYPE_SPECIFICATION__VERSION = 4;
	
	int ARCHETYPE_SPECIFICATION__DEFAULT_ARCHETYPE = 5;
	
	int ARCHETYPE_SPECIFICATION_FEATURE_COUNT = 6;
	
	/**
	 * Accessors exist only for features this package declares, so NAME or DESCRIPTION have none
	 * here.
	 */
	EClass getGenerationSpecifications();
	
	EAttribute getGenerationSpecifications_Maven();
	
	EAttribute getGenerationSpecifications_MavenInstallPath();
	
	EAttribute getGenerationSpecifications_Version();
	
	EAttribute getGenerationSpecifications_SeparateProjects();
	
	/**
	 * The mapping lists are typed EReference because they hold model objects rather than plain
	 * values.
	 */
	EReference getGenerationSpecifications_CategoryMappings();
	
	EReference getGenerationSpecifications_TypeMappings();
	
	EReference getGenerationSpecifications_CategoryFacetMappings();
	
	EAttribute getGenerationSpecifications_DisableDependencyUpdates();
	
	EClass getArtifactCategoryMapping();
	
	EAttribute getArtifactCategoryMapping_ArtifactCategoryId();
	
	EAttribute getArtifactCategoryMapping_Project();
	
	EAttribute getArtifactCategoryMapping_RootPackage();
	
	EReference getArtifactCategoryMapping_Archetype();
	
	EClass getArtifactTypeMapping();
	
	EAttribute getArtifactTypeMapping_ArtifactTypeId();
	
	EAttribute getArtifactTypeMapping_Folder();
	
	EClass getArtifactCategoryFacetMapping();
	
	EAttribute getArtifactCategoryFacetMapping_ArtifactCategoryId();
	
	EAttribute getArtifactCategoryFacetMapping_FacetId();
	
	EClass getArchetypeSpecification();
	
	EAttribute getArchetypeSpecification_GroupID();
	
	EAttribute getArchetypeSpecification_ArtifactID();
	
	EAttribute getArchetypeSpecification_Version();
	
	EAttribute getArchetypeSpecification_DefaultArchetype();
	
	SpecsFactory getSpecsFactory();
	
	/**
	 * Each field is resolved once, when Literals is first used, by calling the accessor on
	 * eINSTANCE, so reading any of them initializes SpecsPackage first. Only classes and features
	 * this package declares appear, not inherited ones.
	 */
	public interface Literals {
		public EClass GENERATION_SPECIFICATIONS = SpecsPackage.eINSTANCE.getGenerationSpecifications();
		
		public EAttribute GENERATION_SPECIFICATIONS__MAVEN = SpecsPackage.eINSTANCE.getGenerationSpecifications_Maven();
		
		public EAttribute GENERATION_SPECIFICATIONS__MAVEN_INSTALL_PATH = SpecsPackage.eINSTANCE.getGenerationSpecifications_MavenInstallPath();
		
		public EAttribute GENERATION_SPECIFICATIONS__VERSION = SpecsPackage.eINSTANCE.getGenerationSpecifications_Version();
		
		public EAttribute GENERATION_SPECIFICATIONS__SEPARATE_PROJECTS = SpecsPackage.eINSTANCE.getGenerationSpecifications_SeparateProjects();
		
		public EReference GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS = SpecsPackage.eINSTANCE.getGenerationSpecifications_CategoryMappings();
		
		public EReference GENERATION_SPECIFICATIONS__TYPE_MAPPINGS = SpecsPackage.eINSTANCE.getGenerationSpecifications_TypeMappings();
		
		public EReference GENERATION_SPECIFICATIONS__CATEGORY_FACET_MAPPINGS = SpecsPackage.eINSTANCE.getGenerationSpecifications_CategoryFacetMappings();
		
		public EAttribute GENERATION_SPECIFICATIONS__DISABLE_DEPENDENCY_UPDATES = SpecsPackage.eINSTANCE.getGenerationSpecifications_DisableDependencyUpdates();
		
		public EClass ARTIFACT_CATEGORY_MAPPING = SpecsPackage.eINSTANCE.getArtifactCategoryMapping();
		
		public EAttribute ARTIFACT_CATEGORY_MAPPING__ARTIFACT_CATEGORY_ID = SpecsPackage.eINSTANCE.getArtifactCategoryMapping_ArtifactCategoryId();
		
		public EAttribute ARTIFACT_CATEGORY_MAPPING__PROJECT = SpecsPackage.eINSTANCE.getArtifactCategoryMapping_Project();
		
		public EAttribute ARTIFACT_CATEGORY_MAPPING__ROOT_PACKAGE = SpecsPackage.eINSTANCE.getArtifactCategoryMapping_RootPackage();
		
		public EReference ARTIFACT_CATEGORY_MAPPING__ARCHETYPE = SpecsPackage.eINSTANCE.getArtifactCategoryMapping_Archetype();
		
		public EClass ARTIFACT_TYPE_MAPPING = SpecsPackage.eINSTANCE.getArtifactTypeMapping();
		
		public EAttribute ARTIFACT_TYPE_MAPPING__ARTIFACT_TYPE_ID = SpecsPackage.eINSTANCE.getArtifactTypeMapping_ArtifactTypeId();
		
		public EAttribute ARTIFACT_TYPE_MAPPING__FOLDER = SpecsPackage.eINSTANCE.getArtifactTypeMapping_Folder();
		
		public EClass ARTIFACT_CATEGORY_FACET_MAPPING = SpecsPackage.eINSTANCE.getArtifactCategoryFacetMapping();
		
		public EAttribute ARTIFACT_CATEGORY_FACET_MAPPING__ARTIFACT_CATEGORY_ID = SpecsPackage.eINSTANCE.getArtifactCategoryFacetMapping_ArtifactCategoryId();
		
		public EAttribute ARTIFACT_CATEGORY_FACET_MAPPING__FACET_ID = SpecsPackage.eINSTANCE.getArtifactCategoryFacetMapping_FacetId();
		
		public EClass ARCHETYPE_SPECIFICATION = SpecsPackage.eINSTANCE.getArchetypeSpecification();
		
		public EAttribute ARCHETYPE_SPECIFICATION__GROUP_ID = SpecsPackage.eINSTANCE.getArchetypeSpecification_GroupID();
		
		public EAttribute ARCHETYPE_SPECIFICATION__ARTIFACT_ID = SpecsPackage.eINSTANCE.getArchetypeSpecification_ArtifactID();
		
		public EAttribute ARCHETYPE_SPECIFICATION__VERSION = SpecsPackage.eINSTANCE.getArchetypeSpecification_Version();
		
		public EAttribute ARCHETYPE_SPECIFICATION__DEFAULT_ARCHETYPE = SpecsPackage.eINSTANCE.getArchetypeSpecification_DefaultArchetype();
	}
}
