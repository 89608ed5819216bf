// Stand-in for JET2's template context: the source object and the template's variables (holds what is set).
package org.eclipse.jet;

import java.util.HashMap;
import java.util.Map;

public class JET2Context
{
    private final Object source;

    private final Map<String, Object> variables = new HashMap<String, Object>();

    public JET2Context(Object source)
    {
        this.source = source;
    }

    public Object getSource()
    {
        return source;
    }

    public void setVariable(String name, Object value)
    {
        variables.put(name, value);
    }

    /** The variable's value; null when it is not set. */
    public Object getVariable(String name)
    {
        return variables.get(name);
    }

    public boolean hasVariable(String name)
    {
        return variables.containsKey(name);
    }

    /** A copy of the variables, for restoreVariables. */
    public Map<String, Object> getVariables()
    {
        return new HashMap<String, Object>(variables);
    }

    /** Sets each saved variable back to its saved value; variables set since then stay. */
    public void restoreVariables(Map<String, Object> savedVariables)
    {
        variables.putAll(savedVariables);
    }
}
