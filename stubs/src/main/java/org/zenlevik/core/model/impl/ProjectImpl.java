// Stand-in for the Zenlevik core's model: the model of a workspace project (holds what is set; stored as /<P>/<P>.project).
package org.zenlevik.core.model.impl;

import java.util.Collection;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.zenlevik.core.generation.CoreGenerationModel;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.web.WebApplication;

public class ProjectImpl extends CoreImpl implements Project
{
    static final String DEFAULT_ACTION_MAPPING_EXTENSION = ".do"; //$NON-NLS-1$

    protected String modelDir;

    protected String defaultActionMappingExtension = DEFAULT_ACTION_MAPPING_EXTENSION;

    protected EList<VariableDeclaration> variables;

    protected EList<Constant> constants;

    protected WebApplication webApplication;

    public ProjectImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return ZenlevikCorePackage.eINSTANCE.getProject();
    }

    public String getModelDir()
    {
        return modelDir;
    }

    public void setModelDir(String newModelDir)
    {
        modelDir = newModelDir;
    }

    public String getDefaultActionMappingExtension()
    {
        return defaultActionMappingExtension;
    }

    public EList<VariableDeclaration> getVariables()
    {
        if (variables == null)
        {
            variables = new EObjectContainmentEList<VariableDeclaration>(VariableDeclaration.class, this, 5);
        }
        return variables;
    }

    public EList<Constant> getConstants()
    {
        if (constants == null)
        {
            constants = new EObjectContainmentEList<Constant>(Constant.class, this, 6);
        }
        return constants;
    }

    public WebApplication getWebApplication()
    {
        return webApplication;
    }

    public void setWebApplication(WebApplication newWebApplication)
    {
        if (newWebApplication != webApplication)
        {
            NotificationChain msgs = null;
            if (webApplication != null)
            {
                msgs = ((InternalEObject) webApplication).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
            }
            if (newWebApplication != null)
            {
                msgs = ((InternalEObject) newWebApplication).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
            }
            webApplication = newWebApplication;
            if (msgs != null)
            {
                msgs.dispatch();
            }
        }
    }

    /** The generation model attached to the project (as an extrinsic), or null. */
    public CoreGenerationModel getGenerationModel()
    {
        return (CoreGenerationModel) getExtrinsic(CoreGenerationModel.class);
    }

    public boolean isPersisted()
    {
        return eResource() != null && getReference().resourceExists();
    }

    public void create(IProgressMonitor monitor) throws PersistenceException
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        if (!project.isOpen())
        {
            throw new PersistenceException("No open workspace project " + name); //$NON-NLS-1$
        }
        try
        {
            if (modelDir != null && !project.getFolder(modelDir).exists())
            {
                createFolder(project.getFolder(modelDir), monitor);
            }
        }
        catch (CoreException e)
        {
            throw new PersistenceException("Cannot create the models folder " + modelDir, e); //$NON-NLS-1$
        }
        PersistenceManager.getProvider().createResource(ReferenceAdapterUtils.getKey(project).getURI()).getContents().add(this);
        ModelExtensionFactory.getModelExtensionManager().getCoreExtensions(this, false);
        save();
    }

    private static void createFolder(IFolder folder, IProgressMonitor monitor) throws CoreException
    {
        if (folder.getParent() instanceof IFolder && !folder.getParent().exists())
        {
            createFolder((IFolder) folder.getParent(), monitor);
        }
        folder.create(true, true, monitor);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Object getAdapter(Class adapter)
    {
        if (adapter.isAssignableFrom(IProject.class))
        {
            return eResource() != null ? getReference().getIProject()
                : ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        }
        return super.getAdapter(adapter);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case 5:
                return ((InternalEList<?>) getVariables()).basicRemove(otherEnd, msgs);
            case 6:
                return ((InternalEList<?>) getConstants()).basicRemove(otherEnd, msgs);
            case 7:
                webApplication = null;
                return msgs;
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 2:
                return getName();
            case 3:
                return getModelDir();
            case 4:
                return getDefaultActionMappingExtension();
            case 5:
                return getVariables();
            case 6:
                return getConstants();
            case 7:
                return getWebApplication();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 2:
                setName((String) newValue);
                return;
            case 3:
                setModelDir((String) newValue);
                return;
            case 4:
                defaultActionMappingExtension = (String) newValue;
                return;
            case 5:
                getVariables().clear();
                getVariables().addAll((Collection<? extends VariableDeclaration>) newValue);
                return;
            case 6:
                getConstants().clear();
                getConstants().addAll((Collection<? extends Constant>) newValue);
                return;
            case 7:
                setWebApplication((WebApplication) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case 4:
                defaultActionMappingExtension = DEFAULT_ACTION_MAPPING_EXTENSION;
                return;
            case 5:
            case 6:
                ((EList<?>) eGet(featureID, false, false)).clear();
                return;
            case 2:
            case 3:
            case 7:
                eSet(featureID, null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 2:
                return name != null;
            case 3:
                return modelDir != null;
            case 4:
                return !DEFAULT_ACTION_MAPPING_EXTENSION.equals(defaultActionMappingExtension);
            case 5:
                return variables != null && !variables.isEmpty();
            case 6:
                return constants != null && !constants.isEmpty();
            case 7:
                return webApplication != null;
        }
        return super.eIsSet(featureID);
    }
}
