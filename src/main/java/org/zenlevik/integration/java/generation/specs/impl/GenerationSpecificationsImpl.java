package org.zenlevik.integration.java.generation.specs.impl;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.zenlevik.core.model.extension.impl.CoreExtensionImpl;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryFacetMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Generation Specifications</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.GenerationSpecificationsImpl#isMaven <em>Maven</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.GenerationSpecificationsImpl#getMavenInstallPath <em>Maven Install Path</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.GenerationSpecificationsImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.GenerationSpecificationsImpl#isSeparateProjects <em>Separate Projects</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.GenerationSpecificationsImpl#getCategoryMappings <em>Category Mappings</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.GenerationSpecificationsImpl#getTypeMappings <em>Type Mappings</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.GenerationSpecificationsImpl#getCategoryFacetMappings <em>Category Facet Mappings</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.GenerationSpecificationsImpl#isDisableDependencyUpdates <em>Disable Dependency Updates</em>}</li>
 * </ul>
 *
 * @generated
 */
public class GenerationSpecificationsImpl extends CoreExtensionImpl implements GenerationSpecifications {
	/**
	 * The default value of the '{@link #isMaven() <em>Maven</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isMaven()
	 * @generated
	 * @ordered
	 */
	protected static final boolean MAVEN_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isMaven() <em>Maven</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isMaven()
	 * @generated
	 * @ordered
	 */
	protected boolean maven = MAVEN_EDEFAULT;

	/**
	 * The default value of the '{@link #getMavenInstallPath() <em>Maven Install Path</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMavenInstallPath()
	 * @generated
	 * @ordered
	 */
	protected static final String MAVEN_INSTALL_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMavenInstallPath() <em>Maven Install Path</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMavenInstallPath()
	 * @generated
	 * @ordered
	 */
	protected String mavenInstallPath = MAVEN_INSTALL_PATH_EDEFAULT;

	/**
	 * The default value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVersion()
	 * @generated
	 * @ordered
	 */
	protected static final String VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVersion()
	 * @generated
	 * @ordered
	 */
	protected String version = VERSION_EDEFAULT;

	/**
	 * The default value of the '{@link #isSeparateProjects() <em>Separate Projects</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSeparateProjects()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SEPARATE_PROJECTS_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isSeparateProjects() <em>Separate Projects</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSeparateProjects()
	 * @generated
	 * @ordered
	 */
	protected boolean separateProjects = SEPARATE_PROJECTS_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCategoryMappings() <em>Category Mappings</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCategoryMappings()
	 * @generated
	 * @ordered
	 */
	protected EList<ArtifactCategoryMapping> categoryMappings;

	/**
	 * The cached value of the '{@link #getTypeMappings() <em>Type Mappings</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTypeMappings()
	 * @generated
	 * @ordered
	 */
	protected EList<ArtifactTypeMapping> typeMappings;

	/**
	 * The cached value of the '{@link #getCategoryFacetMappings() <em>Category Facet Mappings</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCategoryFacetMappings()
	 * @generated
	 * @ordered
	 */
	protected EList<ArtifactCategoryFacetMapping> categoryFacetMappings;

	/**
	 * The default value of the '{@link #isDisableDependencyUpdates() <em>Disable Dependency Updates</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDisableDependencyUpdates()
	 * @generated
	 * @ordered
	 */
	protected static final boolean DISABLE_DEPENDENCY_UPDATES_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDisableDependencyUpdates() <em>Disable Dependency Updates</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDisableDependencyUpdates()
	 * @generated
	 * @ordered
	 */
	protected boolean disableDependencyUpdates = DISABLE_DEPENDENCY_UPDATES_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GenerationSpecificationsImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return SpecsPackage.Literals.GENERATION_SPECIFICATIONS;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isMaven() {
		return maven;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMaven(boolean newMaven) {
		boolean oldMaven = maven;
		maven = newMaven;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN, oldMaven, maven));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getMavenInstallPath() {
		return mavenInstallPath;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setMavenInstallPath(String newMavenInstallPath) {
		String oldMavenInstallPath = mavenInstallPath;
		mavenInstallPath = newMavenInstallPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN_INSTALL_PATH, oldMavenInstallPath, mavenInstallPath));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setVersion(String newVersion) {
		String oldVersion = version;
		version = newVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.GENERATION_SPECIFICATIONS__VERSION, oldVersion, version));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSeparateProjects() {
		return separateProjects;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSeparateProjects(boolean newSeparateProjects) {
		boolean oldSeparateProjects = separateProjects;
		separateProjects = newSeparateProjects;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.GENERATION_SPECIFICATIONS__SEPARATE_PROJECTS, oldSeparateProjects, separateProjects));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<ArtifactCategoryMapping> getCategoryMappings() {
		if (categoryMappings == null) {
			categoryMappings = new EObjectContainmentEList<ArtifactCategoryMapping>(ArtifactCategoryMapping.class, this, SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS);
		}
		return categoryMappings;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<ArtifactTypeMapping> getTypeMappings() {
		if (typeMappings == null) {
			typeMappings = new EObjectContainmentEList<ArtifactTypeMapping>(ArtifactTypeMapping.class, this, SpecsPackage.GENERATION_SPECIFICATIONS__TYPE_MAPPINGS);
		}
		return typeMappings;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<ArtifactCategoryFacetMapping> getCategoryFacetMappings() {
		if (categoryFacetMappings == null) {
			categoryFacetMappings = new EObjectResolvingEList<ArtifactCategoryFacetMapping>(ArtifactCategoryFacetMapping.class, this, SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_FACET_MAPPINGS);
		}
		return categoryFacetMappings;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isDisableDependencyUpdates() {
		return disableDependencyUpdates;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDisableDependencyUpdates(boolean newDisableDependencyUpdates) {
		boolean oldDisableDependencyUpdates = disableDependencyUpdates;
		disableDependencyUpdates = newDisableDependencyUpdates;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.GENERATION_SPECIFICATIONS__DISABLE_DEPENDENCY_UPDATES, oldDisableDependencyUpdates, disableDependencyUpdates));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public ArtifactCategoryMapping getCategoryMapping(String categoryID) {
		for (ArtifactCategoryMapping aCategory : getCategoryMappings()) {
			if (categoryID.equals(aCategory.getArtifactCategoryId())) {
				return aCategory;
			}
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS:
				return ((InternalEList<?>)getCategoryMappings()).basicRemove(otherEnd, msgs);
			case SpecsPackage.GENERATION_SPECIFICATIONS__TYPE_MAPPINGS:
				return ((InternalEList<?>)getTypeMappings()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN:
				return isMaven();
			case SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN_INSTALL_PATH:
				return getMavenInstallPath();
			case SpecsPackage.GENERATION_SPECIFICATIONS__VERSION:
				return getVersion();
			case SpecsPackage.GENERATION_SPECIFICATIONS__SEPARATE_PROJECTS:
				return isSeparateProjects();
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS:
				return getCategoryMappings();
			case SpecsPackage.GENERATION_SPECIFICATIONS__TYPE_MAPPINGS:
				return getTypeMappings();
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_FACET_MAPPINGS:
				return getCategoryFacetMappings();
			case SpecsPackage.GENERATION_SPECIFICATIONS__DISABLE_DEPENDENCY_UPDATES:
				return isDisableDependencyUpdates();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN:
				setMaven((Boolean)newValue);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN_INSTALL_PATH:
				setMavenInstallPath((String)newValue);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__VERSION:
				setVersion((String)newValue);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__SEPARATE_PROJECTS:
				setSeparateProjects((Boolean)newValue);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS:
				getCategoryMappings().clear();
				getCategoryMappings().addAll((Collection<? extends ArtifactCategoryMapping>)newValue);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__TYPE_MAPPINGS:
				getTypeMappings().clear();
				getTypeMappings().addAll((Collection<? extends ArtifactTypeMapping>)newValue);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_FACET_MAPPINGS:
				getCategoryFacetMappings().clear();
				getCategoryFacetMappings().addAll((Collection<? extends ArtifactCategoryFacetMapping>)newValue);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__DISABLE_DEPENDENCY_UPDATES:
				setDisableDependencyUpdates((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN:
				setMaven(MAVEN_EDEFAULT);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN_INSTALL_PATH:
				setMavenInstallPath(MAVEN_INSTALL_PATH_EDEFAULT);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__VERSION:
				setVersion(VERSION_EDEFAULT);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__SEPARATE_PROJECTS:
				setSeparateProjects(SEPARATE_PROJECTS_EDEFAULT);
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS:
				getCategoryMappings().clear();
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__TYPE_MAPPINGS:
				getTypeMappings().clear();
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_FACET_MAPPINGS:
				getCategoryFacetMappings().clear();
				return;
			case SpecsPackage.GENERATION_SPECIFICATIONS__DISABLE_DEPENDENCY_UPDATES:
				setDisableDependencyUpdates(DISABLE_DEPENDENCY_UPDATES_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN:
				return maven != MAVEN_EDEFAULT;
			case SpecsPackage.GENERATION_SPECIFICATIONS__MAVEN_INSTALL_PATH:
				return MAVEN_INSTALL_PATH_EDEFAULT == null ? mavenInstallPath != null : !MAVEN_INSTALL_PATH_EDEFAULT.equals(mavenInstallPath);
			case SpecsPackage.GENERATION_SPECIFICATIONS__VERSION:
				return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
			case SpecsPackage.GENERATION_SPECIFICATIONS__SEPARATE_PROJECTS:
				return separateProjects != SEPARATE_PROJECTS_EDEFAULT;
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_MAPPINGS:
				return categoryMappings != null && !categoryMappings.isEmpty();
			case SpecsPackage.GENERATION_SPECIFICATIONS__TYPE_MAPPINGS:
				return typeMappings != null && !typeMappings.isEmpty();
			case SpecsPackage.GENERATION_SPECIFICATIONS__CATEGORY_FACET_MAPPINGS:
				return categoryFacetMappings != null && !categoryFacetMappings.isEmpty();
			case SpecsPackage.GENERATION_SPECIFICATIONS__DISABLE_DEPENDENCY_UPDATES:
				return disableDependencyUpdates != DISABLE_DEPENDENCY_UPDATES_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (maven: ");
		result.append(maven);
		result.append(", mavenInstallPath: ");
		result.append(mavenInstallPath);
		result.append(", version: ");
		result.append(version);
		result.append(", separateProjects: ");
		result.append(separateProjects);
		result.append(", disableDependencyUpdates: ");
		result.append(disableDependencyUpdates);
		result.append(')');
		return result.toString();
	}

} //GenerationSpecificationsImpl
