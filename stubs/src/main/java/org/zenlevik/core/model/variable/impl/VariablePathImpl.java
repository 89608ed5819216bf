// Stand-in for the Zenlevik core's model: a variable path (holds what is set).
package org.zenlevik.core.model.variable.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.variable.ITypeHolder;
import org.zenlevik.core.model.variable.IVariablePathRoot;
import org.zenlevik.core.model.variable.VariablePath;

public class VariablePathImpl extends ZenlevikElementImpl implements VariablePath
{
    protected IVariablePathRoot root;

    protected List<Property> orderedRelationships = new BasicEList<Property>();

    protected Field leaf;

    protected VariablePathImpl()
    {
        super();
    }

    public IVariablePathRoot getRoot()
    {
        return root;
    }

    public void setRoot(IVariablePathRoot newRoot)
    {
        root = newRoot;
    }

    public List<Property> getOrderedRelationships()
    {
        return orderedRelationships;
    }

    public boolean isSetLeaf()
    {
        return leaf != null;
    }

    public Field getLeaf()
    {
        return leaf;
    }

    public void setLeaf(Field newLeaf)
    {
        leaf = newLeaf;
    }

    /** The type at the end of the path: the leaf's, else the last relationship's, else the root's. */
    public IType getEndType()
    {
        if (isSetLeaf())
        {
            return leaf.getDataType();
        }
        if (!orderedRelationships.isEmpty())
        {
            return orderedRelationships.get(orderedRelationships.size() - 1).getType();
        }
        return root instanceof ITypeHolder ? ((ITypeHolder) root).getDataType() : null;
    }

    public boolean isCollection()
    {
        if (isSetLeaf())
        {
            return leaf.isCollection();
        }
        if (!orderedRelationships.isEmpty())
        {
            return orderedRelationships.get(orderedRelationships.size() - 1).isCollection();
        }
        return root instanceof Property && ((Property) root).isCollection();
    }

    /** The dotted path, e.g. "customer.address.city". */
    public String getDisplayPath()
    {
        List<String> names = new ArrayList<String>();
        if (root instanceof ITypeHolder)
        {
            names.add(((ITypeHolder) root).getName());
        }
        for (Property relationship : orderedRelationships)
        {
            names.add(relationship.getName());
        }
        if (isSetLeaf())
        {
            names.add(leaf.getName());
        }
        return String.join(".", names);
    }

    public String getDisplayString()
    {
        return getDisplayPath();
    }
}
