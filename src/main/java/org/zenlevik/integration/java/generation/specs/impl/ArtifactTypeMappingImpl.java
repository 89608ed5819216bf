package org.zenlevik.integration.java.generation.specs.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.integration.java.generation.specs.ArtifactTypeMapping;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

/**
 * An implementation of the model object '<em><b>Artifact Type Mapping</b></em>'.
 * 
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArtifactTypeMappingImpl#getArtifactTypeId <em>Artifact Type Id</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArtifactTypeMappingImpl#getFolder <em>Folder</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ArtifactTypeMappingImpl extends ZenlevikElementImpl implements ArtifactTypeMapping {
    
    /**
     * The default value of the '{@link #getArtifactTypeId() <em>Artifact Type Id</em>}' attribute.
     * @see #getArtifactTypeId()
     * @generated
     * @ordered
     */
    protected static final String ARTIFACT_TYPE_ID_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getArtifactTypeId() <em>Artifact Type Id</em>}' attribute.
     * @see #getArtifactTypeId()
     * @generated
     * @ordered
     */
    protected String artifactTypeId = ARTIFACT_TYPE_ID_EDEFAULT;
    /**
     * The default value of the '{@link #getFolder() <em>Folder</em>}' attribute.
     * @see #getFolder()
     * @generated
     * @ordered
     */
    protected static final String FOLDER_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getFolder() <em>Folder</em>}' attribute.
     * @see #getFolder()
     * @generated
     * @ordered
     */
    protected String folder = FOLDER_EDEFAULT;
    
    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected ArtifactTypeMappingImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return SpecsPackage.Literals.ARTIFACT_TYPE_MAPPING;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getArtifactTypeId() {
        return artifactTypeId;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setArtifactTypeId(String newArtifactTypeId) {
        String oldArtifactTypeId = artifactTypeId;
        artifactTypeId = newArtifactTypeId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_TYPE_MAPPING__ARTIFACT_TYPE_ID, oldArtifactTypeId, artifactTypeId));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getFolder() {
        return folder;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setFolder(String newFolder) {
        String oldFolder = folder;
        folder = newFolder;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARTIFACT_TYPE_MAPPING__FOLDER, oldFolder, folder));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case SpecsPackage.ARTIFACT_TYPE_MAPPING__ARTIFACT_TYPE_ID:
                return getArtifactTypeId();
            case SpecsPackage.ARTIFACT_TYPE_MAPPING__FOLDER:
                return getFolder();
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
            case SpecsPackage.ARTIFACT_TYPE_MAPPING__ARTIFACT_TYPE_ID:
                setArtifactTypeId((String)newValue);
                return;
            case SpecsPackage.ARTIFACT_TYPE_MAPPING__FOLDER:
                setFolder((String)newValue);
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
            case SpecsPackage.ARTIFACT_TYPE_MAPPING__ARTIFACT_TYPE_ID:
                setArtifactTypeId(ARTIFACT_TYPE_ID_EDEFAULT);
                return;
            case SpecsPackage.ARTIFACT_TYPE_MAPPING__FOLDER:
                setFolder(FOLDER_EDEFAULT);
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
            case SpecsPackage.ARTIFACT_TYPE_MAPPING__ARTIFACT_TYPE_ID:
                return ARTIFACT_TYPE_ID_EDEFAULT == null ? artifactTypeId != null : !ARTIFACT_TYPE_ID_EDEFAULT.equals(artifactTypeId);
            case SpecsPackage.ARTIFACT_TYPE_MAPPING__FOLDER:
                return FOLDER_EDEFAULT == null ? folder != null : !FOLDER_EDEFAULT.equals(folder);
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
        result.append(" (artifactTypeId: ");
        result.append(artifactTypeId);
        result.append(", folder: ");
        result.append(folder);
        result.append(')');
        return result.toString();
    }

} //ArtifactTypeMappingImpl
