package org.zenlevik.integration.java.generation.xpath;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
    }

    @Before
    public void setUpTemplate()
    {
        context = new JET2Context(new ArtifactBuilderContext(new ConfigurableGenerationContext()));
        xpath = XPathContextExtender.getInstance(context);
    }

    /** The function's arguments as JET's resolver hands them over: each expression evaluated. */
    private List<Object> args(String... expressions)
    {
        Object[] values = new Object[expressions.length];
        for (int i = 0; i < expressions.length; i++)
        {
            values[i] = xpath.resolveAsObject(xpath.currentXPathContextObject(), expressions[i]);
        }
        return Arrays.asList(values);
    }

    @Test
    public void zenlevikBooleanReadsTheStringFalseAsFalse()
    {
        DataTypeImpl type = (DataTypeImpl) ZenlevikModelFactory.createInstance(DataType.class);
        type.setName("false");
        context.setVariable("type", type);
        context.setVariable("flag", "FALSE");
        context.setVariable("on", "True");
        ZenlevikBooleanFunction function = new ZenlevikBooleanFunction();

        assertEquals(Boolean.FALSE, function.evaluate(args("$flag")));
        assertEquals(Boolean.FALSE, function.evaluate(args("$type/name")));
        assertEquals(Boolean.TRUE, function.evaluate(args("$on")));
        // anything that is no string follows XPath's boolean()
        assertEquals(Boolean.TRUE, function.evaluate(args("$type")));
        assertEquals(Boolean.FALSE, function.evaluate(args("$type/fields")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void zenlevikBooleanTakesOneArgument()
    {
        new ZenlevikBooleanFunction().evaluate(args("1", "1"));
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
        IsProxyFunction function = new IsProxyFunction();

        assertEquals(Boolean.TRUE, function.evaluate(args("$proxy")));
        assertEquals(Boolean.FALSE, function.evaluate(args("$resolved")));
        assertEquals(Boolean.FALSE, function.evaluate(args("$both")));
        assertEquals(Boolean.FALSE, function.evaluate(args("$proxy", "$proxy")));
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
        final Object[] answers = new Object[6];

        new ArtifactBuilder(builderContext)
        {
            @Override
            protected void generate(IResource[] resources)
            {
                answers[0] = new GetReturnResultNameFunction().evaluate(args("$action"));
                answers[1] = new IsReturnRequiredFunction().evaluate(args("$action"));
                context.setVariable("stepMethodDeclaration", "checkStock");
                ActionGenModelUtils.getActionGenModel(ActionGenModelUtils.getAction(context)).setReturnRequired("checkStock");
                answers[2] = new GetReturnResultNameFunction().evaluate(args("$action"));
                answers[3] = new IsReturnRequiredFunction().evaluate(args("$action"));
                answers[4] = new GetReturnResultNameFunction().evaluate(args("'none'"));
                answers[5] = new IsReturnRequiredFunction().evaluate(Collections.emptyList());
            }
        }.build(new IResource[0]);

        assertEquals(Arrays.asList("placeOrderResult", false, "checkStockResult", true, "myResult", false), Arrays.asList(answers));
    }
}
