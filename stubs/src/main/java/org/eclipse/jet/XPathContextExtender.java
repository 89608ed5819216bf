// Stand-in for JET2's XPath context extender: XPath evaluated by Apache Commons JXPath over the model objects, with the context's variables as $name
// and the functions registered by name (as plug-ins contribute them to JET).
package org.eclipse.jet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.jxpath.ExpressionContext;
import org.apache.commons.jxpath.Function;
import org.apache.commons.jxpath.Functions;
import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.JXPathException;
import org.apache.commons.jxpath.Pointer;
import org.apache.commons.jxpath.Variables;
import org.apache.commons.jxpath.ri.Compiler;
import org.apache.commons.jxpath.ri.InfoSetUtil;
import org.apache.commons.jxpath.ri.JXPathCompiledExpression;
import org.apache.commons.jxpath.ri.Parser;
import org.apache.commons.jxpath.ri.compiler.CoreOperationUnion;
import org.apache.commons.jxpath.ri.compiler.Expression;
import org.apache.commons.jxpath.ri.compiler.Path;
import org.apache.commons.jxpath.ri.compiler.TreeCompiler;
import org.eclipse.jet.internal.xpath.NodeSetImpl;
import org.eclipse.jet.xpath.NodeSet;
import org.eclipse.jet.xpath.XPathFunction;
import org.eclipse.jet.xpath.XPathRuntimeException;

public class XPathContextExtender
{
    /** The functions registered by name; one named boolean replaces XPath's own. */
    private static final Map<String, XPathFunction> FUNCTIONS = new HashMap<String, XPathFunction>();

    /** Compiles boolean() as a call of the function registered under that name, if there is one. */
    private static final Compiler COMPILER = new TreeCompiler()
    {
        @Override
        public Object function(int code, Object[] args)
        {
            return code == Compiler.FUNCTION_BOOLEAN && FUNCTIONS.containsKey("boolean") //$NON-NLS-1$
                ? function(qname(null, "boolean"), args) : super.function(code, args); //$NON-NLS-1$
        }
    };

    private final JET2Context context;

    private XPathContextExtender(JET2Context context)
    {
        this.context = context;
    }

    public static XPathContextExtender getInstance(JET2Context context)
    {
        return new XPathContextExtender(context);
    }

    /** Makes the function callable by name in every XPath expression, as a plug-in's contributed function is. */
    public static void registerFunction(String name, XPathFunction function)
    {
        FUNCTIONS.put(name, function);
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
            Expression expression = (Expression) Parser.parseExpression(xpath, COMPILER);
            if (expression instanceof Path || expression instanceof CoreOperationUnion)
            {
                NodeSetImpl nodes = new NodeSetImpl();
                nodes.addAll(select(contextObject, xpath));
                return nodes;
            }
            Object value = new JXPathCompiledExpression(xpath, expression).getValue(newContext(contextObject));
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
            for (Iterator<?> pointers = compile(xpath).iteratePointers(newContext(contextObject)); pointers.hasNext();)
            {
                Object node = ((Pointer) pointers.next()).getNode();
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
        jxpath.setFunctions(new RegisteredFunctions());
        return jxpath;
    }

    private static JXPathCompiledExpression compile(String xpath)
    {
        return new JXPathCompiledExpression(xpath, (Expression) Parser.parseExpression(xpath, COMPILER));
    }

    /** An evaluated argument as JET hands it over: a path's nodes, or a variable's node(s), as a NodeSet. */
    @SuppressWarnings("rawtypes")
    private static Object argument(Object value)
    {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean)
        {
            return value;
        }
        NodeSetImpl nodes = new NodeSetImpl();
        if (value instanceof org.apache.commons.jxpath.NodeSet)
        {
            nodes.addAll(((org.apache.commons.jxpath.NodeSet) value).getNodes());
        }
        else if (value instanceof Collection)
        {
            nodes.addAll((Collection) value);
        }
        else
        {
            nodes.add(value);
        }
        nodes.removeAll(Collections.singleton(null));
        return nodes;
    }

    /** The registered functions seen as JXPath functions; each is handed its evaluated arguments. */
    private static final class RegisteredFunctions implements Functions
    {
        @SuppressWarnings("rawtypes")
        public Set getUsedNamespaces()
        {
            return Collections.emptySet();
        }

        public Function getFunction(String namespace, String name, Object[] parameters)
        {
            final XPathFunction function = namespace == null ? FUNCTIONS.get(name) : null;
            return function == null ? null : new Function()
            {
                public Object invoke(ExpressionContext expressionContext, Object[] parameters)
                {
                    List<Object> args = new ArrayList<Object>();
                    for (int i = 0; parameters != null && i < parameters.length; i++)
                    {
                        args.add(argument(parameters[i]));
                    }
                    return function.evaluate(args);
                }
            };
        }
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
