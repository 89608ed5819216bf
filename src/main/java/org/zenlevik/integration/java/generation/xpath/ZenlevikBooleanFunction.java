package org.zenlevik.integration.java.generation.xpath;

import java.util.List;

import org.eclipse.jet.internal.xpath.functions.BooleanFunction;
import org.eclipse.jet.xpath.NodeSet;
import org.eclipse.jet.xpath.XPathFunction;

/**
 * Delegates the XPath 'boolean' function to JET's implementation of boolean unless the argument is
 * a String.  In which case, a case-insensitive comparison to "true" is performed.
 * This allows us to support boolean property values that are Java Strings.
 */
public class ZenlevikBooleanFunction implements XPathFunction
{

	@SuppressWarnings("unchecked")
	public Object evaluate(List arguments)
	{
		if(arguments.size() != 1)
		{
			throw new IllegalArgumentException();
		}
		return evaluate(arguments.get(0));
	}
	
	public boolean evaluate(Object arg)
	{		
		if(arg instanceof NodeSet)
		{
			NodeSet nodeSet = (NodeSet)arg;
			// A non-empty node set is reduced to its first node. An empty one is handed to JET's
			// BooleanFunction unchanged.
			if(nodeSet.size() > 0)
				arg = nodeSet.iterator().next();
		}
		
		if(arg instanceof String)
		{
			// Any other string, such as "1" or "yes", gives false.
			return ((String)arg).equalsIgnoreCase("true"); //$NON-NLS-1$		
		}
		else
		{
			return BooleanFunction.evaluate(arg);
		}
	}


}
