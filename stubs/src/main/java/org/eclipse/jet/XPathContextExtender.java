// Stand-in for JET2's XPath context extender: XPath evaluated by Apache Commons JXPath over the model objects, with the context's variables as $name.
package org.eclipse.jet;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.JXPathException;
import org.apache.commons.jxpath.Variables;
import org.apache.commons.jxpath.ri.InfoSetUtil;
import org.apache.commons.jxpath.ri.Parser;
import org.apache.commons.jxpath.ri.compiler.CoreOperationUnion;
import org.apache.commons.jxpath.ri.compiler.Path;
import org.apache.commons.jxpath.ri.compiler.TreeCompiler;
import org.eclipse.jet.internal.xpath.NodeSetImpl;
import org.eclipse.jet.xpath.NodeSet;
import org.eclipse.jet.xpath.XPathRuntimeException;

public class XPathContextExtender
{
    private final JET2Context context;

    private XPathContextExtender(JET2Context context)
    {
        this.context = context;
    }

    public static XPathContextExtender getInstance(JET2Context context)
    {
        return new XPathContextExtender(context);
    }

    /** The object relative paths start from: the context's source. */
    public Object currentXPathContextObject()
    {
        return context.getSource();
    }

    /** The first node the expression selects (or its value); null when it selects nothing. */
    public Object resolveSingle(Object contextObject, String xpath)
    {
        List<Object> nodes = select(contextObject, xpath);
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /** Every node the expression selects; a collection is selected element by element. */
    public Object[] resolve(Object contextObject, String xpath)
    {
        return select(contextObject, xpath).toArray();
    }

    /** The string value of the first node selected; null when nothing is selected. */
    public String resolveAsString(Object contextObject, String xpath)
    {
        Object node = resolveSingle(contextObject, xpath);
        return node == null ? null : InfoSetUtil.stringValue(node);
    }

    /** A path's nodes, or a variable's node(s), as a NodeSet; the value of any other expression (string, number, boolean). */
    public Object resolveAsObject(Object contextObject, String xpath)
    {
        try
        {
            Object expression = Parser.parseExpression(xpath, new TreeCompiler());
            if (expression instanceof Path || expression instanceof CoreOperationUnion)
            {
                NodeSetImpl nodes = new NodeSetImpl();
                nodes.addAll(select(contextObject, xpath));
                return nodes;
            }
            Object value = newContext(contextObject).getValue(xpath);
            if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof NodeSet)
            {
                return value;
            }
            // a variable holding a node (or a collection of nodes) is a node set, as XPath has it
            NodeSetImpl nodes = new NodeSetImpl();
            nodes.addAll(select(contextObject, xpath));
            return nodes;
        }
        catch (JXPathException e)
        {
            throw new XPathRuntimeException(e);
        }
    }

    /** The selected nodes; a property whose value is null is no node. */
    private List<Object> select(Object contextObject, String xpath)
    {
        try
        {
            List<Object> nodes = new ArrayList<Object>();
            for (Object node : newContext(contextObject).selectNodes(xpath))
            {
                if (node != null)
                {
                    nodes.add(node);
                }
            }
            return nodes;
        }
        catch (JXPathException e)
        {
            throw new XPathRuntimeException(e);
        }
    }

    private JXPathContext newContext(Object contextObject)
    {
        JXPathContext jxpath = JXPathContext.newContext(contextObject);
        // A step that finds nothing selects nothing rather than failing.
        jxpath.setLenient(true);
        jxpath.setVariables(new ContextVariables(context));
        return jxpath;
    }

    /** The JET2Context's variables seen as JXPath variables. */
    private static final class ContextVariables implements Variables
    {
        private static final long serialVersionUID = 1L;

        private final transient JET2Context context;

        ContextVariables(JET2Context context)
        {
            this.context = context;
        }

        public boolean isDeclaredVariable(String name)
        {
            return context.hasVariable(name);
        }

        public Object getVariable(String name)
        {
            return context.getVariable(name);
        }

        public void declareVariable(String name, Object value)
        {
            context.setVariable(name, value);
        }

        public void undeclareVariable(String name)
        {
            throw new UnsupportedOperationException(name);
        }
    }
}
