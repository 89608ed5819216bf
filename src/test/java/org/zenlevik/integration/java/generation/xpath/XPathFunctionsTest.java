/*
 * Evaluates XPath expressions against a JET context the way a template evaluates a tag attribute,
 * to check the functions boolean, isProxy, getReturnResultName and isReturnRequired. Each test
 * gets a new context whose source is an ArtifactBuilderContext over a
 * ConfigurableGenerationContext, sets variables on it and refers to them as $name. The step
 * functions are evaluated inside a running ArtifactBuilder whose builder context holds the JET
 * context.
 */
package org.zenlevik.integration.java.generation.xpath;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.XPathContextExtender;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.ArtifactBuilder;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.genmodel.ActionGenModelUtils;

public class XPathFunctionsTest
{
    private JET2Context context;

    private XPathContextExtender xpath;

    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
    }

    @Before
    public void setUpTemplate()
    {
        // Built anew before each test, so variables set by one test are not seen by the next.
        context = new JET2Context(new ArtifactBuilderContext(new ConfigurableGenerationContext()));
        xpath = XPathContextExtender.getInstance(context);
    }

    /** The expression's value as a tag evaluates its attribute: the functions are called by name. */
    private Object eval(String expression)
    {
        return xpath.resolveAsObject(xpath.currentXPathContextObject(), expression);
    }

    @Test
    public void zenlevikBooleanReadsTheStringFalseAsFalse()
    {
        DataTypeImpl type = (DataTypeImpl) ZenlevikModelFactory.createInstance(DataType.class);
        type.setName("false");
        context.setVariable("type", type);
        context.setVariable("flag", "FALSE");
        context.setVariable("on", "True");

        // A string is read by its text with case ignored: FALSE and the name false give false and
        // True gives true, where XPath's own boolean() would make any non-empty string true.
        assertEquals(Boolean.FALSE, eval("boolean($flag)"));
        assertEquals(Boolean.FALSE, eval("boolean($type/name)"));
        assertEquals(Boolean.TRUE, eval("boolean($on)"));
        // anything that is no string follows XPath's boolean()
        assertEquals(Boolean.TRUE, eval("boolean($type)"));
        // The fields of the new data type select nothing, which is false.
        assertEquals(Boolean.FALSE, eval("boolean($type/fields)"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void zenlevikBooleanTakesOneArgument()
    {
        // Two arguments are rejected with an IllegalArgumentException.
        eval("boolean(1, 1)");
    }

    @Test
    public void isProxyTellsAnUnresolvedReference()
    {
        DataType resolved = ZenlevikModelFactory.createInstance(DataType.class);
        DataType proxy = ZenlevikModelFactory.createInstance(DataType.class);
        ((InternalEObject) proxy).eSetProxyURI(URI.createURI("platform:/resource/p/Order.datatype#/"));
        context.setVariable("resolved", resolved);
        context.setVariable("proxy", proxy);
        context.setVariable("both", Arrays.asList(resolved, proxy));

        assertEquals(Boolean.TRUE, eval("isProxy($proxy)"));
        assertEquals(Boolean.FALSE, eval("isProxy($resolved)"));
        // A list holding a proxy, or two arguments, gives false rather than an error.
        assertEquals(Boolean.FALSE, eval("isProxy($both)"));
        assertEquals(Boolean.FALSE, eval("isProxy($proxy, $proxy)"));
    }

    @Test
    public void stepFunctionsAnswerForTheCurrentStepMethod() throws Exception
    {
        final ZenlevikServiceOperation operation = ZenlevikModelFactory.createInstance(ZenlevikServiceOperation.class);
        operation.setName("PlaceOrder");
        Action action = ZenlevikModelFactory.createInstance(Action.class);
        operation.getActions().add(action);
        context.setVariable("action", action);
        context.setVariable("currentOperation", operation);
        final ArtifactBuilderContext builderContext = (ArtifactBuilderContext) context.getSource();
        // the core's generator hands the template's context to the build
        builderContext.put("jetContext", context);
        // The anonymous builder writes its results into this final array, which is read after
        // build returns.
        final Object[] answers = new Object[6];

        new ArtifactBuilder(builderContext)
        {
            @Override
            protected void generate(IResource[] resources)
            {
                // Before any step method is set, the name comes from the operation, PlaceOrder
                // giving placeOrderResult, and no return is required.
                answers[0] = eval("getReturnResultName($action)");
                answers[1] = eval("isReturnRequired($action)");
                context.setVariable("stepMethodDeclaration", "checkStock");
                // Naming checkStock as the step method and marking it return-required on the
                // action's gen model turns the answers into checkStockResult and true.
                ActionGenModelUtils.getActionGenModel(ActionGenModelUtils.getAction(context)).setReturnRequired("checkStock");
                answers[2] = eval("getReturnResultName($action)");
                answers[3] = eval("isReturnRequired($action)");
                // An argument that is no action gives the name myResult, and isReturnRequired with
                // no argument gives false.
                answers[4] = eval("getReturnResultName('none')");
                answers[5] = eval("isReturnRequired()");
            }
        }.build(new IResource[0]);

        assertEquals(Arrays.asList("placeOrderResult", false, "checkStockResult", true, "myResult", false), Arrays.asList(answers));
    }
}
