package org.zenlevik.integration.java.generation.xpath;

import java.util.List;

import org.eclipse.jet.xpath.NodeSet;
import org.eclipse.jet.xpath.XPathFunction;

/**
 * Abstract base class for Zenlevik XPath functions.
 */
public abstract class AbstractXPathFunction implements XPathFunction 
{
	/**
	 * Gets the argument at the specified index from the list.
	 * @param args The original XPath argument list.
	 * @param index The index of the desired argument.
	 * @return The argument at the specified index.  If the index of out-of-bounds, then null is returned.
	 */
	public Object getArgument(List args, int index)
	{
		// The index must not be negative. Only an index at or past the end gives null.
		Object argument = null;
		if(index < args.size())
			argument = args.get(index);
		return argument;
	}
	
	/**
	 * Gets the object at the specified index from the nodeset.
	 * @param nodeSet The node set.
	 * @param index The index of the desired object.
	 * @return The object at the specified index.  If the index of out-of-bounds, then null is returned.
	 */
	public Object getObjectFromNodeSet(NodeSet nodeSet, int index)
	{
		Object object = null;
		// Same bound rule as getArgument: only an index at or past the end gives null.
		if(index < nodeSet.size())
			object = nodeSet.toArray()[index];
		return object;
	}
	
	/**
	 * Gets the object from an argument in the list of JET arguments.  This argument is assumed to be a NodeSet object.
	 * It will be deferenced to the object at the index in this nodeSet.
	 * @param args The original XPath argument list.
	 * @param index The index of the desired argument.
	 * @param nodeSetIndex The index of the nodeset. (Usually a '0')
	 * @return The argument at the specified index.  If the index of out-of-bounds, then null is returned.
	 */
	public Object getObjectFromNodeSet(List args, int index, int nodeSetIndex)
	{
		Object argument = getArgument(args, index);
		Object object = null;
		// A missing argument, or one that is not a NodeSet, gives null rather than an error.
		if (argument != null && argument instanceof NodeSet)
		{
			object = getObjectFromNodeSet((NodeSet)argument,nodeSetIndex);
		}
		return object;
	}
}
