// Stand-in for the Zenlevik core's model: a web conversation (holds what is set).
package org.zenlevik.core.model.web.impl;

import java.util.List;

import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.impl.OwnedEList;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.WebVariableDeclaration;
import org.zenlevik.core.model.web.Conversation;

public class ConversationImpl extends CoreImpl implements Conversation
{
    protected List<WebVariableDeclaration> variables = new OwnedEList<WebVariableDeclaration>(this);

    protected List<Constant> constants = new OwnedEList<Constant>(this);

    protected ConversationImpl()
    {
        super();
    }

    public List<WebVariableDeclaration> getVariables()
    {
        return variables;
    }

    public List<Constant> getConstants()
    {
        return constants;
    }
}
