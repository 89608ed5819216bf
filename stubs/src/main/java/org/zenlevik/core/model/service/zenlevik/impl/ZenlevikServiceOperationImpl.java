// Stand-in for the Zenlevik core's model: an operation modelled in Zenlevik (holds what is set).
package org.zenlevik.core.model.service.zenlevik.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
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

    /** Contained (as inputs, outputs and variables): a declaration's root core is its operation. */
    protected List<VariableDeclaration> inputs = new EObjectContainmentEList<VariableDeclaration>(VariableDeclaration.class, this, 5);

    protected List<Output> outputs = new EObjectContainmentEList<Output>(Output.class, this, 6);

    protected List<VariableDeclaration> variables = new EObjectContainmentEList<VariableDeclaration>(VariableDeclaration.class, this, 7);

    protected List<Constant> constants = new BasicEList<Constant>();

    protected List<Exception> throwsList = new BasicEList<Exception>();

    protected List<Action> actions = new BasicEList<Action>();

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
}
