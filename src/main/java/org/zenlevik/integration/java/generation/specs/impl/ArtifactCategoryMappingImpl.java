package org.zenlevik.integration.java.generation.specs.impl;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.zenlevik.core.model.annotation.ZenlevikInjectedMethod;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

/**
 * An implementation of the model object '<em><b>Artifact Category Mapping</b></em>'.
 * 
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArtifactCategoryMappingImpl#getArtifactCategoryId <em>Artifact Category Id</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArtifactCategoryMappingImpl#getProject <em>Project</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArtifactCategoryMappingImpl#getRootPackage <em>Root Package</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArtifactCategoryMappingImpl#getArchetype <em>Archetype</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ArtifactCategoryMappingImpl extends ZenlevikElementImpl implements ArtifactCategoryMapping {
    
    /**
     * The default value of the '{@link #getArtifactCategoryId() <em>Artifact Category Id</em>}' attribute.
     * @see #getArtifactCategoryId()
     * @generated
     * @ordered
     */
    protected static final String ARTIFACT_CATEGORY_ID_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getArtifactCategoryId() <em>Artifact Category Id</em>}' attribute.
     * @see #getArtifactCategoryId()
     * @generated
     * @ordered
     */
    protected String artifactCategoryId = ARTIFACT_CATEGORY_ID_EDEFAULT;
    /**
     * The default value of the '{@link #getProject() <em>Project</em>}' attribute.
     * @see #getProject()
     * @generated
     * @ordered
     */
    protected static final String PROJECT_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getProject() <em>Project</em>}' attribute.
     * @see #getProject()
     * @generated
     * @ordered
     */
    protected String project = PROJECT_EDEFAULT;
    /**
     * The default value of the '{@link #getRootPackage() <em>Root Package</em>}' attribute.
     * @see #getRootPackage()
     * @generated
     * @ordered
     */
    protected static final String ROOT_PACKAGE_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getRootPackage() <em>Root Package</em>}' attribute.
     * @see #getRootPackage()
     * @generated
     * @ordered
     */
    protected String rootPackage = ROOT_PACKAGE_EDEFAULT;
    /**
     * The cached value of the '{@link #getArchetype() <em>Archetype</em>}' containment reference.
     * @see #getArchetype()
     * @generated
     * @ordered
     */
    protected ArchetypeSpecification archetype;
    
    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected ArtifactCategoryMappingImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return SpecsPackage.Literals.ARTIFACT_CATEGORY_MAPPING;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getArtifactCategoryId() {
        return artifactCategoryId;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setArtifactCategoryId(String newArtifactCategoryId) {
        String oldArtifactCategoryId = artifactCategoryId;
        artifactCategoryId = newArtifactCategoryId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARTIFACT_CATEGORY_ID, oldArtifactCategoryId, artifactCategoryId));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getProject() {
        return project;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setProject(String newProject) {
        String oldProject = project;
        project = newProject;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_CATEGORY_MAPPING__PROJECT, oldProject, project));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getRootPackage() {
        return rootPackage;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setRootPackage(String newRootPackage) {
        String oldRootPackage = rootPackage;
        rootPackage = newRootPackage;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ROOT_PACKAGE, oldRootPackage, rootPackage));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public ArchetypeSpecification getArchetype() {
        return archetype;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public NotificationChain basicSetArchetype(ArchetypeSpecification newArchetype, NotificationChain msgs) {
        ArchetypeSpecification oldArchetype = archetype;
        archetype = newArchetype;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE, oldArchetype, newArchetype);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setArchetype(ArchetypeSpecification newArchetype) {
        if (newArchetype != archetype) {
            NotificationChain msgs = null;
            if (archetype != null)
                msgs = ((InternalEObject)archetype).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE, null, msgs);
            if (newArchetype != null)
                msgs = ((InternalEObject)newArchetype).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE, null, msgs);
            msgs = basicSetArchetype(newArchetype, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE, newArchetype, newArchetype));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE:
                return basicSetArchetype(null, msgs);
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
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARTIFACT_CATEGORY_ID:
                return getArtifactCategoryId();
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__PROJECT:
                return getProject();
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ROOT_PACKAGE:
                return getRootPackage();
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE:
                return getArchetype();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARTIFACT_CATEGORY_ID:
                setArtifactCategoryId((String)newValue);
                return;
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__PROJECT:
                setProject((String)newValue);
                return;
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ROOT_PACKAGE:
                setRootPackage((String)newValue);
                return;
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE:
                setArchetype((ArchetypeSpecification)newValue);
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
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARTIFACT_CATEGORY_ID:
                setArtifactCategoryId(ARTIFACT_CATEGORY_ID_EDEFAULT);
                return;
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__PROJECT:
                setProject(PROJECT_EDEFAULT);
                return;
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ROOT_PACKAGE:
                setRootPackage(ROOT_PACKAGE_EDEFAULT);
                return;
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE:
                setArchetype((ArchetypeSpecification)null);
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
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARTIFACT_CATEGORY_ID:
                return ARTIFACT_CATEGORY_ID_EDEFAULT == null ? artifactCategoryId != null : !ARTIFACT_CATEGORY_ID_EDEFAULT.equals(artifactCategoryId);
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__PROJECT:
                return PROJECT_EDEFAULT == null ? project != null : !PROJECT_EDEFAULT.equals(project);
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ROOT_PACKAGE:
                return ROOT_PACKAGE_EDEFAULT == null ? rootPackage != null : !ROOT_PACKAGE_EDEFAULT.equals(rootPackage);
            case SpecsPackage.ARTIFACT_CATEGORY_MAPPING__ARCHETYPE:
                return archetype != null;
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
        result.append(" (artifactCategoryId: ");
        result.append(artifactCategoryId);
        result.append(", project: ");
        result.append(project);
        result.append(", rootPackage: ");
        result.append(rootPackage);
        result.append(')');
        return result.toString();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    @ZenlevikInjectedMethod
    public String getResolvedProjectName(String modelingProjectName) {
        return StringUtils.replace(getProject(), "${project.name}", modelingProjectName);
    }

} //ArtifactCategoryMappingImpl
