package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryFacetMapping;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

/**
 * An implementation of the model object '<em><b>Artifact Category Facet Mapping</b></em>'.
 * 
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArtifactCategoryFacetMappingImpl#getArtifactCategoryId <em>Artifact Category Id</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArtifactCategoryFacetMappingImpl#getFacetId <em>Facet Id</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ArtifactCategoryFacetMappingImpl extends EObjectImpl implements ArtifactCategoryFacetMapping {
    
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
     * The default value of the '{@link #getFacetId() <em>Facet Id</em>}' attribute.
     * @see #getFacetId()
     * @generated
     * @ordered
     */
    protected static final String FACET_ID_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getFacetId() <em>Facet Id</em>}' attribute.
     * @see #getFacetId()
     * @generated
     * @ordered
     */
    protected String facetId = FACET_ID_EDEFAULT;
    
    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected ArtifactCategoryFacetMappingImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return SpecsPackage.Literals.ARTIFACT_CATEGORY_FACET_MAPPING;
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
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__ARTIFACT_CATEGORY_ID, oldArtifactCategoryId, artifactCategoryId));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getFacetId() {
        return facetId;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setFacetId(String newFacetId) {
        String oldFacetId = facetId;
        facetId = newFacetId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__FACET_ID, oldFacetId, facetId));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__ARTIFACT_CATEGORY_ID:
                return getArtifactCategoryId();
            case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__FACET_ID:
                return getFacetId();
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
            case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__ARTIFACT_CATEGORY_ID:
                setArtifactCategoryId((String)newValue);
                return;
            case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__FACET_ID:
                setFacetId((String)newValue);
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
            case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__ARTIFACT_CATEGORY_ID:
                setArtifactCategoryId(ARTIFACT_CATEGORY_ID_EDEFAULT);
                return;
            case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__FACET_ID:
                setFacetId(FACET_ID_EDEFAULT);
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
            case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__ARTIFACT_CATEGORY_ID:
                return ARTIFACT_CATEGORY_ID_EDEFAULT == null ? artifactCategoryId != null : !ARTIFACT_CATEGORY_ID_EDEFAULT.equals(artifactCategoryId);
            case SpecsPackage.ARTIFACT_CATEGORY_FACET_MAPPING__FACET_ID:
                return FACET_ID_EDEFAULT == null ? facetId != null : !FACET_ID_EDEFAULT.equals(facetId);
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
        result.append(", facetId: ");
        result.append(facetId);
        result.append(')');
        return result.toString();
    }

} //ArtifactCategoryFacetMappingImpl
