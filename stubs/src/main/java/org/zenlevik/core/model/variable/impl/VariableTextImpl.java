// Stand-in for the Zenlevik core's model: a variable text (holds what is set).
package org.zenlevik.core.model.variable.impl;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.VariableText;

public class VariableTextImpl extends ZenlevikElementImpl implements VariableText
{
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([A-Za-z_][A-Za-z_0-9.]*)\\}");

    protected String text;

    protected List<VariablePath> variablePaths = new BasicEList<VariablePath>();

    public VariableTextImpl()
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

    public boolean isTextOnly()
    {
        return text == null || !VARIABLE.matcher(text).find();
    }

    public List<VariablePath> getVariablePaths()
    {
        return variablePaths;
    }

    public List<VariablePath> getOrderedVariablePaths()
    {
        return getOrderedVariablePaths(true);
    }

    /** The paths in the order the text references them; with unique false, once per reference. */
    public List<VariablePath> getOrderedVariablePaths(boolean unique)
    {
        List<VariablePath> ordered = new BasicEList<VariablePath>();
        if (text == null)
        {
            return ordered;
        }
        Matcher matcher = VARIABLE.matcher(text);
        while (matcher.find())
        {
            for (VariablePath path : variablePaths)
            {
                if (matcher.group(1).equals(path.getDisplayPath()))
                {
                    if (!unique || !ordered.contains(path))
                    {
                        ordered.add(path);
                    }
                    break;
                }
            }
        }
        return ordered;
    }
}
