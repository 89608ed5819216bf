/*
 * XPath function that is true only when its single argument is a node set holding exactly one
 * EObject that is an unresolved EMF proxy.
 */
package org.zenlevik.integration.java.generation.xpath;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jet.xpath.NodeSet;
import org.eclipse.jet.xpath.XPathFunction;

public class IsProxyFunction implements XPathFunction {

	@SuppressWarnings("rawtypes")
	public Object evaluate(List list) {
		
		Object firstArg = null;		
		// A null list, or any count of arguments other than one, falls through to false.
		if (list != null && list.size() == 1) {
			firstArg = list.get(0);	
			if (firstArg instanceof NodeSet) {
				NodeSet nodeSet = (NodeSet)firstArg;
				if (nodeSet.size() == 1) {
					firstArg = nodeSet.toArray()[0];
					if (firstArg instanceof EObject) {
						EObject eObject = (EObject)firstArg;
						return eObject.eIsProxy() ? Boolean.TRUE : Boolean.FALSE;
					}
				}				
			}
		}
		
		return Boolean.FALSE;
	}
}
