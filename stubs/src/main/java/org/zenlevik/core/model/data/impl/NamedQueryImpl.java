// Stand-in for the Zenlevik core's model: a named query of a data store (holds what is set).
package org.zenlevik.core.model.data.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariableText;

public class NamedQueryImpl extends CoreImpl implements NamedQuery
{
    protected String queryType;

    protected VariableText queryText;

    protected List<VariableDeclaration> inputs = new BasicEList<VariableDeclaration>();

    protected List<VariableDeclaration> outputs = new BasicEList<VariableDeclaration>();

    protected NamedQueryImpl()
    {
        super();
    }

    public String getQueryType()
    {
        return queryType;
    }

    public void setQueryType(String newQueryType)
    {
        queryType = newQueryType;
    }

    public VariableText getQueryText()
    {
        return queryText;
    }

    public void setQueryText(VariableText newQueryText)
    {
        queryText = newQueryText;
    }

    public List<VariableDeclaration> getInputs()
    {
        return inputs;
    }

    public List<VariableDeclaration> getOutputs()
    {
        return outputs;
    }
}
