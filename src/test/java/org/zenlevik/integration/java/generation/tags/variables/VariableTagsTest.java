/*
 * Exercises the variable tags that choose unique Java names per scope, declare variables at
 * anchors, read names and details of model variables, and turn variable paths and texts into Java
 * expressions. The class setup starts the Eclipse runtime, registers the Java host and the
 * declaration name emitter, and creates one open workspace project. Each test then builds a new
 * TagRunner over that project and reads results from its returned text, its context variables or
 * its committed writer.
 */
package org.zenlevik.integration.java.generation.tags.variables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.data.impl.FieldImpl;
import org.zenlevik.core.model.impl.ProjectImpl;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.core.model.variable.impl.VariablePathImpl;
import org.zenlevik.core.model.variable.impl.VariableTextImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.DeclarationNameEmitter;
import org.zenlevik.integration.java.generation.tags.TagRunner;
import org.zenlevik.integration.java.generation.tags.segments.AnchorSegmentTag;

public class VariableTagsTest
{
    /**
     * Created and opened once in setUp and shared by every test's TagRunner.
     */
    private static IProject project;

    @BeforeClass
    public static void setUp() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        // Binds the emitter interface to its implementation in the generation context before any
        // tag is run.
        CoreGenerationContext.registerEmitter(IDeclarationNameEmitter.class, DeclarationNameEmitter.class);
        project = ResourcesPlugin.getWorkspace().getRoot().getProject("VariableTagsTest");
        // The project must exist and be open before a TagRunner is built over it.
        project.create(null);
        project.open(null);
    }

    @Test
    public void declaredVariablesGetUniqueNamesPerScope()
    {
        TagRunner runner = new TagRunner(project);
        // The body is the declared type; the tag returns the type and the chosen name.
        assertEquals("String order", runner.runWithBody(new DeclareVariableTag(), "String", "name", "order", "scope", "method"));
        // order is already taken in method scope, so _1 is appended; var name with index 2 stores
        // the chosen name in the context variable name2.
        assertEquals("String order_1", runner.runWithBody(new DeclareVariableTag(), "String", "name", "order", "scope", "method",
            "var", "name", "index", "2"));
        assertEquals("order_1", runner.context.getVariable("name2"));
        // a class variable may hide a method variable; step variables of one type are shared
        assertEquals("int order", runner.runWithBody(new DeclareVariableTag(), "int ", "name", "order", "scope", "class"));
        assertEquals("long total", runner.runWithBody(new DeclareVariableTag(), "long", "name", "total", "scope", "step"));
        assertEquals("long total", runner.runWithBody(new DeclareVariableTag(), "long", "name", "total", "scope", "step"));
        // reuse false stops the shared step name from being handed back, so total_1 is chosen
        // instead.
        assertEquals("long total_1", runner.runWithBody(new DeclareVariableTag(), "long", "name", "total", "scope", "step",
            "reuse", "false"));

        // resetting the step scope frees the step names only; resetting the class scope frees all
        runner.run(new VariableStorageResetTag(), "scope", "step");
        // The step reset freed total although it was declared as long, so an int of the same name
        // gets it again.
        assertEquals("int total", runner.runWithBody(new DeclareVariableTag(), "int", "name", "total", "scope", "step"));
        // Method names survived the step reset; order_1 is taken, so the suffix goes on the whole
        // name, giving order_1_1.
        assertEquals("String order_1_1", runner.runWithBody(new DeclareVariableTag(), "String", "name", "order_1", "scope", "method"));
        runner.run(new VariableStorageResetTag(), "scope", "class");
        // After the class reset order_1 is free again, so it is returned unchanged.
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
        // The element's own name is used: the result is the body type, a space and Customer.
        assertEquals("Customer Customer", runner.runWithBody(new DeclareMethodVariableTag(), "Customer", "select", "$customer"));
        // A plain declaration of the same name in method scope now finds Customer taken and gets
        // Customer_1.
        assertEquals("Customer Customer_1", runner.runWithBody(new DeclareVariableTag(), "Customer", "name", "Customer", "scope", "method"));
        assertEquals("Customer Customer", runner.runWithBody(new DeclareClassVariableTag(), "Customer", "select", "$customer"));
        // uncapitalize lowers only the first letter; the same text is both written and stored in
        // n.
        assertEquals("customer", runner.run(new GetVariableNameTag(), "select", "$customer", "uncapitalize", "true", "var", "n"));
        assertEquals("customer", runner.context.getVariable("n"));
    }

    @Test
    public void declarationAliasFollowsTheBeanKind()
    {
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("type", ZenlevikModelFactory.createInstance(DataType.class));
        // A data type and a project (below) both get the alias primary, stored in the context
        // variable a.
        runner.run(new DeclarationAliasTag(), "select", "$type", "alias", "a");
        assertEquals("primary", runner.context.getVariable("a"));
        runner.context.setVariable("type", new ProjectImpl());
        runner.run(new DeclarationAliasTag(), "select", "$type", "alias", "a");
        assertEquals("primary", runner.context.getVariable("a"));
    }

    @Test
    public void anchoredAndStepVariablesAreDeclaredAtTheirAnchorsOnCommit()
    {
        TagRunner runner = new TagRunner(project);
        runner.out.write("void run() {");
        runner.run(new AnchorSegmentTag(), "anchorId", "locals");
        runner.run(new StepVariableAnchorTag(), "anchorId", "step1");
        // Returns only the name and queues int total = 0; at the locals anchor.
        assertEquals("total", runner.runWithBody(new DeclareAnchoredVariableTag(), "int", "name", "total", "scope", "method",
            "anchorId", "locals", "initialValue", "0"));
        // declareInline writes the full declaration in place and queues nothing at the anchor.
        assertEquals("int total_1", runner.runWithBody(new DeclareAnchoredVariableTag(), "int", "name", "total", "scope",
            "method", "anchorId", "locals", "declareInline", "true"));
        // emit false writes nothing, but the name still goes to c and long count; is queued at the
        // step anchor.
        assertEquals("", runner.runWithBody(new DeclareStepVariableTag(), "long", "name", "count", "emit", "false", "var", "c"));
        assertEquals("count", runner.context.getVariable("c"));
        // Declaring the same step variable again returns count and queues no second declaration.
        assertEquals("count", runner.runWithBody(new DeclareStepVariableTag(), "long", "name", "count"));
        runner.out.write("}");

        runner.out.commitContent(null);

        // On commit the locals segment and then the step segment are written, each followed by one
        // space, before the inline outputs total, int total_1 and count.
        assertEquals("void run() {int total = 0; long count; totalint total_1count}", runner.out.getContent());
    }

    @Test
    public void variablePathsAndTextsAreReadWrittenAndEncoded()
    {
        ProjectImpl model = new ProjectImpl();
        DataTypeImpl customer = (DataTypeImpl) ZenlevikModelFactory.createInstance(DataType.class);
        customer.setName("Customer");
        FieldImpl name = (FieldImpl) ZenlevikModelFactory.createInstance(Field.class);
        name.setName("name");
        customer.getFields().add(name);
        // The variable's type is the customer's complex data type, so a path from buyer can reach
        // the field name.
        VariableDeclarationImpl buyer = variable(model, "buyer", customer.getComplexDataType());
        VariablePathImpl path = (VariablePathImpl) ZenlevikModelFactory.createInstance(VariablePath.class);
        path.setRoot(buyer);
        path.setLeaf(name);
        VariableTextImpl text = (VariableTextImpl) ZenlevikModelFactory.createInstance(VariableText.class);
        text.setText("Dear ${buyer.name}");
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("path", path);
        runner.context.setVariable("text", text);

        // A path from buyer to field name becomes a getter call by default and a plain field
        // access with useMethod false.
        assertEquals("buyer.getName()", runner.run(new GetVariableTag(), "select", "$path"));
        assertEquals("buyer.name", runner.run(new GetVariableTag(), "select", "$path", "useMethod", "false"));
        assertEquals("buyer.setName(value)", runner.runWithBody(new SetVariableTag(), "value", "select", "$path"));
        // The parameter attribute replaces the body value as the setter argument.
        assertEquals("buyer.setName(x)", runner.runWithBody(new SetVariableTag(), "value", "select", "$path", "parameter", "x"));

        // Each ${...} placeholder becomes a numbered slot such as {0}, inside a quoted Java
        // string.
        assertEquals("\"Dear {0}\"", runner.run(new EncodeVariableTextTag(), "select", "$text"));
        // Literal parts and variable reads are appended to a StringBuilder, and that expression
        // replaces [0] in castWith.
        assertEquals("String.valueOf(new StringBuilder().append(\"Dear \").append(buyer.getName()).toString())",
            runner.run(new VariableTextTag(), "select", "$text", "castWith", "String.valueOf([0])"));
        text.setText("Total in $: ${buyer.name}");
        // A lone $ not followed by a brace stays part of the literal text.
        assertEquals("String.valueOf(new StringBuilder().append(\"Total in $: \").append(buyer.getName()).toString())",
            runner.run(new VariableTextTag(), "select", "$text", "castWith", "String.valueOf([0])"));
        text.setText("${buyer.name}");
        // A text that is only one placeholder yields the bare getter call, with no builder and no
        // castWith.
        assertEquals("buyer.getName()", runner.run(new VariableTextTag(), "select", "$text", "castWith", "String.valueOf([0])"));
        text.setText("7");
        // castTo integer writes 7 unquoted and stores it in v; castTo text below writes it as a
        // quoted literal.
        assertEquals("7", runner.run(new VariableTextTag(), "select", "$text", "castTo", "integer", "var", "v"));
        assertEquals("7", runner.context.getVariable("v"));
        assertEquals("\"7\"", runner.run(new VariableTextTag(), "select", "$text", "castTo", "text"));
    }

    @Test
    public void initialValuesAndDetailsOfDeclaredVariables()
    {
        ProjectImpl model = new ProjectImpl();
        PrimitiveDataTypeImpl integer = new PrimitiveDataTypeImpl();
        integer.setType(PrimitiveType.INTEGER);
        VariableDeclarationImpl count = variable(model, "count", integer);
        DataTypeImpl customer = (DataTypeImpl) ZenlevikModelFactory.createInstance(DataType.class);
        VariableDeclarationImpl buyer = variable(model, "buyer", customer.getComplexDataType());
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("count", count);
        runner.context.setVariable("buyer", buyer);

        // With no initialValue and emitDefault true, an integer variable gets 0; a given
        // initialValue is written as is.
        assertEquals("0", runner.run(new InitialValueTag(), "select", "$count", "emitDefault", "true"));
        assertEquals("5", runner.run(new InitialValueTag(), "select", "$count", "initialValue", "5"));

        // Each pair names the context variable that receives one detail; the same pairs are
        // reused, so the second run overwrites all four.
        String[] detail = { "alias", "a", "isExternal", "x", "core", "c", "hasInitialValue", "i" };
        runner.run(new GetVariableDetailTag(), concat(detail, "select", "$buyer"));
        assertEquals("", runner.context.getVariable("a"));
        // A variable of a complex data type reports that data type as its core, an empty alias and
        // isExternal false.
        assertSame(customer, runner.context.getVariable("c"));
        assertEquals(Boolean.FALSE, runner.context.getVariable("x"));
        runner.run(new GetVariableDetailTag(), concat(detail, "select", "$count"));
        // A primitive variable has no core, and one without an initial value reports false.
        assertNull(runner.context.getVariable("c"));
        assertEquals(Boolean.FALSE, runner.context.getVariable("i"));
    }

    /**
     * Returns the first array's entries followed by the second's, used to add a select pair to
     * shared attribute pairs.
     */
    private static String[] concat(String[] first, String... second)
    {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /**
     * Creates a named variable declaration of the given type and adds it to the model's variables
     * list.
     */
    private static VariableDeclarationImpl variable(ProjectImpl model, String name, IType type)
    {
        VariableDeclarationImpl variable = (VariableDeclarationImpl) ZenlevikModelFactory.createInstance(VariableDeclaration.class);
        variable.setName(name);
        variable.setDataType(type);
        model.getVariables().add(variable);
        return variable;
    }
}
