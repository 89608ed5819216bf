// Stand-in for the Zenlevik core's model: an operation modelled in Zenlevik (holds what is set).
package org.zenlevik.core.model.service.zenlevik.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.service.Exception;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.model.variable.VariableDeclaration;

public class ZenlevikServiceOperationImpl extends CoreImpl implements ZenlevikServiceOperation
{
    protected org.zenlevik.core.model.Container parent;

    protected List<VariableDeclaration> inputs = new BasicEList<VariableDeclaration>();

    protected List<Output> outputs = new BasicEList<Output>();

    protected List<VariableDeclaration> variables = new BasicEList<VariableDeclaration>();

    protected List<Constant> constants = new BasicEList<Constant>();

    protected List<Exception> throwsList = new BasicEList<Exception>();

    /** Contained: an action's indexed parent is its operation. */
    protected List<Action> actions = new EObjectContainmentEList<Action>(Action.class, this, 20);

    protected boolean groovy;

    protected ZenlevikServiceOperationImpl()
    {
        super();
    }

    public org.zenlevik.core.model.Container getParent()
    {
        return parent;
    }

    public void setParent(org.zenlevik.core.model.Container newParent)
    {
        parent = newParent;
    }

    /** The prefix of the operation's qualified name: its parent's name. */
    protected String getNamePrefix()
    {
        return parent == null ? null : parent.getName();
    }

    public List<VariableDeclaration> getInputs()
    {
        return inputs;
    }

    public List<Output> getOutputs()
    {
        return outputs;
    }

    public List<VariableDeclaration> getVariables()
    {
        return variables;
    }

    public List<Constant> getConstants()
    {
        return constants;
    }

    public List<Exception> getThrowsList()
    {
        return throwsList;
    }

    public List<Action> getActions()
    {
        return actions;
    }

    public boolean isGroovy()
    {
        return groovy;
    }

    public void setGroovy(boolean newGroovy)
    {
        groovy = newGroovy;
    }

    /** The held actions are in no feature of the stand-in's EClass: their segment is "@actions.<index>". */
    @Override
    public String eURIFragmentSegment(EStructuralFeature feature, EObject object)
    {
        return feature == null && actions.contains(object) ? "@actions." + actions.indexOf(object) //$NON-NLS-1$
            : super.eURIFragmentSegment(feature, object);
    }
}
