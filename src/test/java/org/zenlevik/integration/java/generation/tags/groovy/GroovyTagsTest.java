/*
 * Tests of the Groovy-related JET tags, each run through a TagRunner against its JET2Context. A
 * class-level setup starts the Eclipse runtime and registers three emitter implementations once.
 * Before each test a fresh runner and context receive two operations, placeOrder and cancelOrder,
 * as context variables. Each test runs tags with attribute name and value pairs, then checks
 * either the string the run returns or the variables a tag wrote into the context through its
 * "var" attribute.
 */
package org.zenlevik.integration.java.generation.tags.groovy;

import static org.junit.Assert.assertEquals;
import static org.zenlevik.integration.java.generation.GenerationTestModels.core;
import static org.zenlevik.integration.java.generation.GenerationTestModels.field;
import static org.zenlevik.integration.java.generation.GenerationTestModels.variable;

import org.eclipse.jet.JET2Context;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.impl.ActionImpl;
import org.zenlevik.core.model.data.impl.FieldImpl;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.variable.StatementBlock;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.impl.StatementBlockImpl;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.core.model.variable.impl.VariablePathImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.adapter.IStatementBlockEmitter;
import org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.DeclarationNameEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.StatementBlockEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.VariablePathEmitter;
import org.zenlevik.integration.java.generation.tags.TagRunner;

public class GroovyTagsTest
{
    /**
     * Recreated before every test so that variables written by one test's tags cannot leak into
     * another.
     */
    private TagRunner tags;

    /**
     * The runner's own context, kept as a field so tests can seed and read variables that the tags
     * see.
     */
    private JET2Context context;

    @BeforeClass
    public static void startRuntime() throws Exception
    {
        // Static and run once per class, so the runtime and the emitter registrations below are
        // shared by every test in the class.
        EclipseRuntime.start();
        CoreGenerationContext.registerEmitter(IDeclarationNameEmitter.class, DeclarationNameEmitter.class);
        CoreGenerationContext.registerEmitter(IStatementBlockEmitter.class, StatementBlockEmitter.class);
        CoreGenerationContext.registerEmitter(IVariablePathEmitter.class, VariablePathEmitter.class);
    }

    /** Two operations: placeOrder with a Java and a Groovy action, cancelOrder with Java actions only. */
    @Before
    public void buildModel()
    {
        // No workspace project is given; these tests work only from model objects placed in the
        // context.
        tags = new TagRunner(null);
        context = tags.context;
        // placeOrder holds one Groovy action (price) and cancelOrder holds none, which is what the
        // true and false results of ContainsGroovyTag below rest on.
        context.setVariable("placeOrder", operation("placeOrder", action("validate", false), action("price", true)));
        context.setVariable("cancelOrder", operation("cancelOrder", action("undo", false), action("notify", false)));
    }

    @Test
    public void groovyActionsOfOperationsAndActions()
    {
        // The tag writes its answer as the string "true" or "false" into the variable named by
        // "var", whether the selection is a whole operation or a single action.
        tags.run(new ContainsGroovyTag(), "select", "$placeOrder", "var", "a");
        tags.run(new ContainsGroovyTag(), "select", "$cancelOrder", "var", "b");
        // The predicate picks one action by name; validate was built with groovy false, so "c"
        // gets "false" while price gives "true" for "d".
        tags.run(new ContainsGroovyTag(), "select", "$placeOrder/actions[name='validate']", "var", "c");
        tags.run(new ContainsGroovyTag(), "select", "$placeOrder/actions[name='price']", "var", "d");

        assertEquals("true", context.getVariable("a"));
        assertEquals("false", context.getVariable("b"));
        assertEquals("false", context.getVariable("c"));
        assertEquals("true", context.getVariable("d"));
    }

    @Test
    public void groovyInterfaceNameOfAnOperation()
    {
        // The interface name is the operation name with "_Groovy" appended, so placeOrder gives
        // placeOrder_Groovy.
        assertEquals("placeOrder_Groovy", tags.run(new GroovyInterfaceNameTag(), "select", "$placeOrder"));
    }

    @Test
    public void inGroovyScriptFlagIsSetAndRead()
    {
        // Before any set the flag reads "false"; a set with value true makes it read "true", and a
        // set with no attributes brings it back to "false".
        tags.run(new GetInGroovyScriptTag(), "var", "before");
        tags.run(new SetInGroovyScriptTag(), "value", "true");
        tags.run(new GetInGroovyScriptTag(), "var", "inside");
        tags.run(new SetInGroovyScriptTag());
        tags.run(new GetInGroovyScriptTag(), "var", "after");

        assertEquals("false", context.getVariable("before"));
        assertEquals("true", context.getVariable("inside"));
        assertEquals("false", context.getVariable("after"));
    }

    @Test
    public void statementBlocksAndFindAllExpressions()
    {
        // The text holds double quotes so that the escaping of GroovyStatementBlockTag can be
        // checked.
        context.setVariable("script", block("println \"total: \" + items.size()"));
        context.setVariable("criteria", block("items.price > 5 && items.name != \"x\""));
        VariableDeclarationImpl items = variable("items", null);
        // A path with a root and no leaf stands for the items collection itself and is passed as
        // the "collection" attribute.
        VariablePathImpl path = (VariablePathImpl) ZenlevikModelFactory.createInstance(VariablePath.class);
        path.setRoot(items);
        context.setVariable("items", path);
        FieldImpl price = field("price", false);
        // A path from items to its price field, used to check that a path is also turned into a
        // findAll expression.
        VariablePathImpl itemPrice = (VariablePathImpl) ZenlevikModelFactory.createInstance(VariablePath.class);
        itemPrice.setRoot(items);
        itemPrice.setLeaf(price);
        context.setVariable("itemPrice", itemPrice);

        // By default each double quote in the block gets a backslash, so "total: " comes out as
        // \"total: \"; with escape set to false the text is returned unchanged.
        assertEquals("println \\\"total: \\\" + items.size()", tags.run(new GroovyStatementBlockTag(), "select", "$script"));
        assertEquals("println \"total: \" + items.size()",
            tags.run(new GroovyStatementBlockTag(), "select", "$script", "escape", "false"));
        // References to the collection's variable name are replaced by the "var" name: items.price
        // becomes it.price. The path items/price likewise gives it.price.
        assertEquals("it.price > 5 && it.name != \"x\"", tags.run(new GetGroovyFindAllExpressionTag(),
            "select", "$criteria", "collection", "$items", "var", "it"));
        assertEquals("it.price", tags.run(new GetGroovyFindAllExpressionTag(),
            "select", "$itemPrice", "collection", "$items", "var", "it"));
    }

    /**
     * Actions are appended in the order given, so placeOrder lists validate before price.
     */
    private static ZenlevikServiceOperation operation(String name, Action... actions)
    {
        ZenlevikServiceOperation operation = core(ZenlevikServiceOperation.class, name);
        for (Action action : actions)
        {
            operation.getActions().add(action);
        }
        return operation;
    }

    private static Action action(String name, boolean groovy)
    {
        // The factory result is cast to ActionImpl because the name and Groovy flag are set
        // through the implementation class.
        ActionImpl action = (ActionImpl) ZenlevikModelFactory.createInstance(Action.class);
        action.setName(name);
        action.setGroovy(groovy);
        return action;
    }

    private static StatementBlock block(String text)
    {
        StatementBlockImpl block = (StatementBlockImpl) ZenlevikModelFactory.createInstance(StatementBlock.class);
        block.setText(text);
        return block;
    }
}
