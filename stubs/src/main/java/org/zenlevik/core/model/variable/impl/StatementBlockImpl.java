// Stand-in for the Zenlevik core's model: a block of statement text (holds what is set).
package org.zenlevik.core.model.variable.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.variable.ITypeHolder;
import org.zenlevik.core.model.variable.StatementBlock;

public class StatementBlockImpl extends ZenlevikElementImpl implements StatementBlock
{
    protected String text;

    protected List<ITypeHolder> declarations = new BasicEList<ITypeHolder>();

    protected List<Property> relationships = new BasicEList<Property>();

    protected List<Property> fields = new BasicEList<Property>();

    protected StatementBlockImpl()
    {
        super();
    }

    public String getText()
    {
        return text;
    }

    public void setText(String newText)
    {
        text = newText;
    }

    public List<ITypeHolder> getDeclarations()
    {
        return declarations;
    }

    public List<Property> getRelationships()
    {
        return relationships;
    }

    public List<Property> getFields()
    {
        return fields;
    }
}
