package org.zenlevik.integration.java.generation.tags.variables;

import static org.junit.Assert.assertEquals;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.impl.ProjectImpl;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.DeclarationNameEmitter;
import org.zenlevik.integration.java.generation.tags.TagRunner;

public class VariableTagsTest
{
    private static IProject project;

    @BeforeClass
    public static void setUp() throws Exception
    {
        EclipseRuntime.start();
        CoreGenerationContext.registerEmitter(IDeclarationNameEmitter.class, DeclarationNameEmitter.class);
        project = ResourcesPlugin.getWorkspace().getRoot().getProject("VariableTagsTest");
        project.create(null);
        project.open(null);
    }

    @Test
    public void declaredVariablesGetUniqueNamesPerScope()
    {
        TagRunner runner = new TagRunner(project);
        assertEquals("String order", runner.runWithBody(new DeclareVariableTag(), "String", "name", "order", "scope", "method"));
        assertEquals("String order_1", runner.runWithBody(new DeclareVariableTag(), "String", "name", "order", "scope", "method",
            "var", "name", "index", "2"));
        assertEquals("order_1", runner.context.getVariable("name2"));
        // a class variable may hide a method variable; step variables of one type are shared
        assertEquals("int order", runner.runWithBody(new DeclareVariableTag(), "int ", "name", "order", "scope", "class"));
        assertEquals("long total", runner.runWithBody(new DeclareVariableTag(), "long", "name", "total", "scope", "step"));
        assertEquals("long total", runner.runWithBody(new DeclareVariableTag(), "long", "name", "total", "scope", "step"));
        assertEquals("long total_1", runner.runWithBody(new DeclareVariableTag(), "long", "name", "total", "scope", "step",
            "reuse", "false"));

        // resetting the step scope frees the step names only; resetting the class scope frees all
        runner.run(new VariableStorageResetTag(), "scope", "step");
        assertEquals("int total", runner.runWithBody(new DeclareVariableTag(), "int", "name", "total", "scope", "step"));
        assertEquals("String order_1_1", runner.runWithBody(new DeclareVariableTag(), "String", "name", "order_1", "scope", "method"));
        runner.run(new VariableStorageResetTag(), "scope", "class");
        assertEquals("String order_1", runner.runWithBody(new DeclareVariableTag(), "String", "name", "order_1", "scope", "method"));
    }

    @Test
    public void elementVariablesKeepTheirNameAndAreReadBack()
    {
        ProjectImpl model = new ProjectImpl();
        VariableDeclarationImpl customer = (VariableDeclarationImpl) ZenlevikModelFactory.createInstance(VariableDeclaration.class);
        customer.setName("Customer");
        model.getVariables().add(customer);
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("customer", customer);

        assertEquals("Customer", runner.run(new GetVariableNameTag(), "select", "$customer"));
        assertEquals("Customer Customer", runner.runWithBody(new DeclareMethodVariableTag(), "Customer", "select", "$customer"));
        assertEquals("Customer Customer_1", runner.runWithBody(new DeclareVariableTag(), "Customer", "name", "Customer", "scope", "method"));
        assertEquals("Customer Customer", runner.runWithBody(new DeclareClassVariableTag(), "Customer", "select", "$customer"));
        assertEquals("customer", runner.run(new GetVariableNameTag(), "select", "$customer", "uncapitalize", "true", "var", "n"));
        assertEquals("customer", runner.context.getVariable("n"));
    }

    @Test
    public void declarationAliasFollowsTheBeanKind()
    {
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("type", ZenlevikModelFactory.createInstance(DataType.class));
        runner.run(new DeclarationAliasTag(), "select", "$type", "alias", "a");
        assertEquals("primary", runner.context.getVariable("a"));
        runner.context.setVariable("type", new ProjectImpl());
        runner.run(new DeclarationAliasTag(), "select", "$type", "alias", "a");
        assertEquals("primary", runner.context.getVariable("a"));
    }
}
