package org.zenlevik.integration.java.generation.specs.impl;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.integration.java.generation.specs.ArchetypeSpecification;
import org.zenlevik.integration.java.generation.specs.SpecsPackage;

/**
 * An implementation of the model object '<em><b>Archetype Specification</b></em>'.
 * 
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArchetypeSpecificationImpl#getGroupID <em>Group ID</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArchetypeSpecificationImpl#getArtifactID <em>Artifact ID</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArchetypeSpecificationImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link org.zenlevik.integration.java.generation.specs.impl.ArchetypeSpecificationImpl#isDefaultArchetype <em>Default Archetype</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ArchetypeSpecificationImpl extends ZenlevikElementImpl implements ArchetypeSpecification {
    
    /**
     * The default value of the '{@link #getGroupID() <em>Group ID</em>}' attribute.
     * @see #getGroupID()
     * @generated
     * @ordered
     */
    protected static final String GROUP_ID_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getGroupID() <em>Group ID</em>}' attribute.
     * @see #getGroupID()
     * @generated
     * @ordered
     */
    protected String groupID = GROUP_ID_EDEFAULT;
    /**
     * The default value of the '{@link #getArtifactID() <em>Artifact ID</em>}' attribute.
     * @see #getArtifactID()
     * @generated
     * @ordered
     */
    protected static final String ARTIFACT_ID_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getArtifactID() <em>Artifact ID</em>}' attribute.
     * @see #getArtifactID()
     * @generated
     * @ordered
     */
    protected String artifactID = ARTIFACT_ID_EDEFAULT;
    /**
     * The default value of the '{@link #getVersion() <em>Version</em>}' attribute.
     * @see #getVersion()
     * @generated
     * @ordered
     */
    protected static final String VERSION_EDEFAULT = null;
    /**
     * The cached value of the '{@link #getVersion() <em>Version</em>}' attribute.
     * @see #getVersion()
     * @generated
     * @ordered
     */
    protected String version = VERSION_EDEFAULT;
    /**
     * The default value of the '{@link #isDefaultArchetype() <em>Default Archetype</em>}' attribute.
     * @see #isDefaultArchetype()
     * @generated
     * @ordered
     */
    protected static final boolean DEFAULT_ARCHETYPE_EDEFAULT = false;
    /**
     * The cached value of the '{@link #isDefaultArchetype() <em>Default Archetype</em>}' attribute.
     * @see #isDefaultArchetype()
     * @generated
     * @ordered
     */
    protected boolean defaultArchetype = DEFAULT_ARCHETYPE_EDEFAULT;
    
    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected ArchetypeSpecificationImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return SpecsPackage.Literals.ARCHETYPE_SPECIFICATION;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getGroupID() {
        return groupID;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setGroupID(String newGroupID) {
        String oldGroupID = groupID;
        groupID = newGroupID;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARCHETYPE_SPECIFICATION__GROUP_ID, oldGroupID, groupID));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getArtifactID() {
        return artifactID;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setArtifactID(String newArtifactID) {
        String oldArtifactID = artifactID;
        artifactID = newArtifactID;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARCHETYPE_SPECIFICATION__ARTIFACT_ID, oldArtifactID, artifactID));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getVersion() {
        return version;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setVersion(String newVersion) {
        String oldVersion = version;
        version = newVersion;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARCHETYPE_SPECIFICATION__VERSION, oldVersion, version));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public boolean isDefaultArchetype() {
        return defaultArchetype;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public void setDefaultArchetype(boolean newDefaultArchetype) {
        boolean oldDefaultArchetype = defaultArchetype;
        defaultArchetype = newDefaultArchetype;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, SpecsPackage.ARCHETYPE_SPECIFICATION__DEFAULT_ARCHETYPE, oldDefaultArchetype, defaultArchetype));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public String getDisplayString() {
        return StringUtils.join(new Object[]{getGroupID(), getArtifactID(), getVersion()}, ':');
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case SpecsPackage.ARCHETYPE_SPECIFICATION__GROUP_ID:
                return getGroupID();
            case SpecsPackage.ARCHETYPE_SPECIFICATION__ARTIFACT_ID:
                return getArtifactID();
            case SpecsPackage.ARCHETYPE_SPECIFICATION__VERSION:
                return getVersion();
            case SpecsPackage.ARCHETYPE_SPECIFICATION__DEFAULT_ARCHETYPE:
                return isDefaultArchetype() ? Boolean.TRUE : Boolean.FALSE;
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
            case SpecsPackage.ARCHETYPE_SPECIFICATION__GROUP_ID:
                setGroupID((String)newValue);
                return;
            case SpecsPackage.ARCHETYPE_SPECIFICATION__ARTIFACT_ID:
                setArtifactID((String)newValue);
                return;
            case SpecsPackage.ARCHETYPE_SPECIFICATION__VERSION:
                setVersion((String)newValue);
                return;
            case SpecsPackage.ARCHETYPE_SPECIFICATION__DEFAULT_ARCHETYPE:
                setDefaultArchetype((Boolean)newValue);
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
            case SpecsPackage.ARCHETYPE_SPECIFICATION__GROUP_ID:
                setGroupID(GROUP_ID_EDEFAULT);
                return;
            case SpecsPackage.ARCHETYPE_SPECIFICATION__ARTIFACT_ID:
                setArtifactID(ARTIFACT_ID_EDEFAULT);
                return;
            case SpecsPackage.ARCHETYPE_SPECIFICATION__VERSION:
                setVersion(VERSION_EDEFAULT);
                return;
            case SpecsPackage.ARCHETYPE_SPECIFICATION__DEFAULT_ARCHETYPE:
                setDefaultArchetype(DEFAULT_ARCHETYPE_EDEFAULT);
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
            case SpecsPackage.ARCHETYPE_SPECIFICATION__GROUP_ID:
                return GROUP_ID_EDEFAULT == null ? groupID != null : !GROUP_ID_EDEFAULT.equals(groupID);
            case SpecsPackage.ARCHETYPE_SPECIFICATION__ARTIFACT_ID:
                return ARTIFACT_ID_EDEFAULT == null ? artifactID != null : !ARTIFACT_ID_EDEFAULT.equals(artifactID);
            case SpecsPackage.ARCHETYPE_SPECIFICATION__VERSION:
                return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
            case SpecsPackage.ARCHETYPE_SPECIFICATION__DEFAULT_ARCHETYPE:
                return defaultArchetype != DEFAULT_ARCHETYPE_EDEFAULT;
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
        result.append(" (groupID: ");
        result.append(groupID);
        result.append(", artifactID: ");
        result.append(artifactID);
        result.append(", version: ");
        result.append(version);
        result.append(", defaultArchetype: ");
        result.append(defaultArchetype);
        result.append(')');
        return result.toString();
    }

} //ArchetypeSpecificationImpl
