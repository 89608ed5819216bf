// Stand-in for the Zenlevik core's model: a variable of a conversation (holds what is set).
package org.zenlevik.core.model.variable.impl;

import org.zenlevik.core.model.variable.WebVariableDeclaration;

public class WebVariableDeclarationImpl extends VariableDeclarationImpl implements WebVariableDeclaration
{
    protected boolean public_;

    protected WebVariableDeclarationImpl()
    {
        super();
    }

    public boolean isPublic()
    {
        return public_;
    }

    public void setPublic(boolean newPublic)
    {
        public_ = newPublic;
    }
}
