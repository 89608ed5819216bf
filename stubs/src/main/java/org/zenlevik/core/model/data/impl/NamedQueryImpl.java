// Stand-in for the Zenlevik core's model: a named query (holds what is set).
package org.zenlevik.core.model.data.impl;

import java.util.List;

import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.impl.OwnedEList;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariableText;

public class NamedQueryImpl extends CoreImpl implements NamedQuery
{
    protected String queryType;

    protected VariableText queryText;

    protected List<VariableDeclaration> inputs = new OwnedEList<VariableDeclaration>(this);

    protected List<VariableDeclaration> outputs = new OwnedEList<VariableDeclaration>(this);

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
