/*
 * Runs generation tags and their helpers the way templates use them, through TagRunner's static
 * methods against a JET2Context and a buffered writer. Each test gets a new context and writer
 * from setUpTemplate, so context variables and the NameManager names stored in the context do not
 * carry over between tests. The tests cover the select, var and emit attributes, the conditional
 * and container lifecycles, a set of utility tags, annotation writing and NameManager's unique
 * names per scope. Model elements are built directly through the model factory by small static
 * helpers, and the two emitters these tags ask for are registered once before any test.
 */
package org.zenlevik.integration.java.generation.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Stack;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jet.BufferedJET2WriterImpl;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.TagInfo;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.generation.CoreGenerationModel;
import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.generation.PropertyGenerationModel;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.impl.ActionImpl;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.data.impl.FieldImpl;
import org.zenlevik.core.model.data.impl.RelationshipImpl;
import org.zenlevik.core.model.impl.ProjectImpl;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.service.zenlevik.impl.ZenlevikServiceOperationImpl;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.impl.VariablePathImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.integration.java.generation.adapter.IDocumentationEmitter;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.DocumentationEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.JavaTypeEmitter;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.generation.tags.util.GenerationScope;
import org.zenlevik.integration.java.generation.tags.util.NameManager;
import org.zenlevik.integration.java.generation.tags.util.VariableDetail;
import org.zenlevik.integration.java.generation.tags.util.VariableStorage;

public class TagsTest
{
    /**
     * Line separator used both in the inputs and in the expected text, so that the two agree.
     */
    private static final String NL = JavaConstants.NL;

    private JET2Context context;

    private BufferedJET2WriterImpl out;

    @BeforeClass
    public static void registerEmitters() throws Exception
    {
        // The host runtime is started once for the class, before the emitters are registered.
        EclipseRuntime.start();
        // the emitters of the host's emitter map that these tags use
        CoreGenerationContext.registerEmitter(IDocumentationEmitter.class, DocumentationEmitter.class);
        CoreGenerationContext.registerEmitter(IJavaTypeEmitter.class, JavaTypeEmitter.class);
    }

    @Before
    public void setUpTemplate()
    {
        // A context backed by a generation context, so tags can reach emitters and the NameManager
        // storage kept in the context.
        context = new JET2Context(new ArtifactBuilderContext(new ConfigurableGenerationContext()));
        out = new BufferedJET2WriterImpl();
    }

    /**
     * Creates an element for the given interface type through the model factory.
     */
    static <T> T create(Class<T> type)
    {
        return ZenlevikModelFactory.createInstance(type);
    }

    /**
     * The casts to the Impl classes reach setters that the interfaces do not offer.
     */
    static Field field(String name, PrimitiveType type)
    {
        FieldImpl field = (FieldImpl) create(Field.class);
        field.setName(name);
        field.setDataType(primitive(type));
        return field;
    }

    static PrimitiveDataType primitive(PrimitiveType type)
    {
        PrimitiveDataTypeImpl primitive = (PrimitiveDataTypeImpl) create(PrimitiveDataType.class);
        primitive.setType(type);
        return primitive;
    }

    /**
     * Fields are added in the order given, and a null description is allowed.
     */
    static DataType dataType(String name, String description, Field... fields)
    {
        DataTypeImpl dataType = (DataTypeImpl) create(DataType.class);
        dataType.setName(name);
        dataType.setDescription(description);
        dataType.getFields().addAll(Arrays.asList(fields));
        return dataType;
    }

    /**
     * Only the leaf is set; the path has no root.
     */
    static VariablePath path(Field leaf)
    {
        VariablePathImpl path = (VariablePathImpl) create(VariablePath.class);
        path.setLeaf(leaf);
        return path;
    }

    // ---- base classes: select / var / emit, the container and conditional lifecycles

    @Test
    public void documentationTagWritesTheFormattedDescription()
    {
        // A two-line description whose second line ends in spaces, formatted with " * " and also
        // stored in "doc".
        context.setVariable("type", dataType("Order", "An order" + NL + "of a customer  "));
        TagRunner.run(new DocumentationTag(), context, out, "select", "$type", "format", " * ", "var", "doc");

        // Trailing spaces are dropped and the second line begins "* " without the leading space. A
        // closing " * " line follows, so "An order" / "of a customer  " becomes " * An order", "*
        // of a customer", " * ".
        String expected = " * An order" + NL + "* of a customer" + NL + " * " + NL;
        assertEquals(expected, out.getContent());
        assertEquals(expected, context.getVariable("doc"));
    }

    @Test
    public void emitFalseOnlySetsTheVariable()
    {
        context.setVariable("type", dataType("Order", "An order"));
        // With emit false, the variable is set and nothing is written; without a format, the text
        // stays as given.
        TagRunner.run(new DocumentationTag(), context, out, "select", "$type", "var", "doc", "emit", "false");
        // Selecting a type's fields when it has none is expected to write nothing and to leave
        // "none" unset.
        TagRunner.run(new DocumentationTag(), context, out, "select", "$type/fields", "var", "none");

        assertEquals("", out.getContent());
        assertEquals("An order", context.getVariable("doc"));
        assertFalse(context.hasVariable("none"));
    }

    @Test
    public void conditionalTagRunsItsBodyOnlyWhenTheConditionHolds()
    {
        // Order with one field "aB" is expected to run the body, while Item with "ab", "Ab" and
        // "a" is not.
        context.setVariable("type", dataType("Order", null, field("aB", PrimitiveType.TEXT)));
        context.setVariable("plain", dataType("Item", null, field("ab", PrimitiveType.TEXT), field("Ab", PrimitiveType.TEXT),
            field("a", PrimitiveType.TEXT)));

        assertTrue(TagRunner.run(new IfHasUnresolvableFields(), context, out, "body;", "select", "$type"));
        assertFalse(TagRunner.run(new IfHasUnresolvableFields(), context, out, "other;", "select", "$plain"));
        // Selecting the fields instead of a data type also gives false.
        assertFalse(TagRunner.run(new IfHasUnresolvableFields(), context, out, "other;", "select", "$plain/fields"));
        // Only the body of the run whose condition held was written.
        assertEquals("body;", out.getContent());

        DataType withRelationship = dataType("Line", null);
        RelationshipImpl relationship = (RelationshipImpl) create(Relationship.class);
        relationship.setName("xOrder");
        withRelationship.getRelationships().add(relationship);
        context.setVariable("line", withRelationship);
        // A type whose only member is a relationship named "xOrder" is expected to satisfy the
        // condition as well.
        assertTrue(TagRunner.run(new IfHasUnresolvableFields(), context, out, "", "select", "$line"));
    }

    @Test
    public void containerTagRewritesItsBody()
    {
        // The line breaks are removed while the spaces and tab inside the line are kept, giving
        // "public  String\tname;".
        TagRunner.run(new CompressWhiteSpaceTag(), context, out, "public\r\n  String\tname;\n", new String[0]);
        assertEquals("public  String\tname;", out.getContent());
    }

    // ---- conditional tags

    @Test
    public void binaryConditionsFollowTheEndTypeOfThePath()
    {
        // A picture field and a large-data field count as binary, and a text field does not.
        context.setVariable("lob", path(field("photo", PrimitiveType.PICTURE)));
        context.setVariable("data", path(field("content", PrimitiveType.LARGEDATA)));
        context.setVariable("text", path(field("name", PrimitiveType.TEXT)));
        // Path with no leaf, and so no end type.
        context.setVariable("bean", create(VariablePath.class));

        assertTrue(TagRunner.run(new IfBinary(), context, out, "", "select", "$lob"));
        assertTrue(TagRunner.run(new IfBinary(), context, out, "", "select", "$data"));
        assertFalse(TagRunner.run(new IfBinary(), context, out, "", "select", "$text"));
        assertFalse(TagRunner.run(new IfNotBinary(), context, out, "", "select", "$lob"));
        assertTrue(TagRunner.run(new IfNotBinary(), context, out, "", "select", "$text"));
        // a path without an end type is neither
        assertFalse(TagRunner.run(new IfBinary(), context, out, "", "select", "$bean"));
        assertFalse(TagRunner.run(new IfNotBinary(), context, out, "", "select", "$bean"));
    }

    @Test
    public void nullableHoldsForTypesOnly()
    {
        context.setVariable("field", field("name", PrimitiveType.TEXT));
        // The condition holds on the field's data type, but not on the field itself.
        assertTrue(TagRunner.run(new IfNullable(), context, out, "", "select", "$field/dataType"));
        assertFalse(TagRunner.run(new IfNullable(), context, out, "", "select", "$field"));
    }

    @Test
    public void urlMappingIsNeededUnlessTheUrlHasTheProjectExtension()
    {
        // A default project. A URL ending in ".do" needs no mapping and one without an extension
        // does.
        context.setVariable("project", new ProjectImpl());
        context.setVariable("mapped", "orders/list.do");
        context.setVariable("bare", "orders/list");

        assertFalse(TagRunner.run(new IfNeedsURLMapping(), context, out, "", "select", "$project", "url", "$mapped"));
        assertTrue(TagRunner.run(new IfNeedsURLMapping(), context, out, "", "select", "$project", "url", "$bare"));
    }

    @Test
    public void generatesPrimitiveForASingleFieldOfAPrimitiveJavaType()
    {
        Field count = field("count", PrimitiveType.INTEGER);
        // A RawType extrinsic fixes the Java type to int.
        count.getExtrinsics().add(new RawType("int"));
        Field counts = field("counts", PrimitiveType.INTEGER);
        counts.getExtrinsics().add(new RawType("int"));
        ((FieldImpl) counts).setCollection(true);
        context.setVariable("count", count);
        context.setVariable("counts", counts);
        context.setVariable("total", field("total", PrimitiveType.INTEGER));

        // Only the single int field gives TRUE. The collection, the field without a raw type and a
        // selected name string give FALSE, and nothing is written.
        TagRunner.run(new GeneratesPrimitiveTag(), context, out, "select", "$count", "var", "a");
        TagRunner.run(new GeneratesPrimitiveTag(), context, out, "select", "$counts", "var", "b");
        TagRunner.run(new GeneratesPrimitiveTag(), context, out, "select", "$total", "var", "c");
        TagRunner.run(new GeneratesPrimitiveTag(), context, out, "select", "$count/name", "var", "d");

        assertEquals(Boolean.TRUE, context.getVariable("a"));
        assertEquals(Boolean.FALSE, context.getVariable("b"));
        assertEquals(Boolean.FALSE, context.getVariable("c"));
        assertEquals(Boolean.FALSE, context.getVariable("d"));
        assertEquals("", out.getContent());
    }

    /** A property's generation model that fixes its Java type. */
    private static final class RawType extends EObjectImpl implements PropertyGenerationModel
    {
        /**
         * Java type name returned as given; the test only reads it.
         */
        private String rawType;

        RawType(String rawType)
        {
            this.rawType = rawType;
        }

        public String getRawType()
        {
            return rawType;
        }

        public void setRawType(String rawType)
        {
            this.rawType = rawType;
        }

        public EList<String> getImportTypes()
        {
            // A new empty list on each call, so the property brings no imports.
            return new BasicEList<String>();
        }
    }

    // ---- utility tags

    @Test
    public void actionVariableNameJoinsTheClassNamesOfParentAndAction()
    {
        ZenlevikServiceOperation operation = create(ZenlevikServiceOperation.class);
        // The action is added to the operation's actions, which makes the operation its parent.
        operation.setName("PlaceOrder");
        ActionImpl action = (ActionImpl) create(Action.class);
        action.setName("Validate");
        operation.getActions().add(action);
        // the generation context hands out the class-name emitter; class names of cores come from their
        // artifact definitions, which the emitter here stands for
        context = new JET2Context(new NamingContext());
        context.setVariable("action", action);

        // The two class names are joined with "__", so "PlaceOrder" and "Validate" become
        // "PlaceOrder__Validate", which is written and stored.
        TagRunner.run(new ActionVariableName(), context, out, "select", "$action", "var", "name");

        assertEquals("PlaceOrder__Validate", out.getContent());
        assertEquals("PlaceOrder__Validate", context.getVariable("name"));
    }

    /** A generation context whose class-name emitter names a core's class after the core. */
    private static final class NamingContext extends CoreGenerationContext
    {
        /**
         * Returns a new emitter for any emitter type. emitterType.cast throws ClassCastException
         * when the requested type is not one that JavaTypeEmitter implements.
         */
        @Override
        public <T extends IEmitter> T getEmitter(Class<T> emitterType, Object model)
        {
            JavaTypeEmitter emitter = new JavaTypeEmitter()
            {
                @Override
                public String getJavaClassName(boolean includePackage)
                {
                    // The model is cast to Core, so this emitter only serves core elements.
                    return ((Core) getModel()).getName();
                }
            };
            emitter.setModel(model);
            return emitterType.cast(emitter);
        }
    }

    @Test
    public void annotationsAreWrittenFromTheirAttributes()
    {
        AnnotationEmitterTag tag = new AnnotationEmitterTag()
        {
            @Override
            public void doAction(TagInfo td, JET2Context context, JET2Writer out)
            {
                Stack<String> attributes = new Stack<String>();
                // The quoted attribute value is wrapped in double quotes in the output.
                buildAttribute(attributes, "value", "id");
                buildAttribute(attributes, "required", false, true);
                // An empty default value does not appear in the annotation.
                buildAttribute(attributes, "defaultValue", "");
                // An unquoted array attribute is written as "{GET, POST}".
                buildUnQuotedAttribute(attributes, "method", buildArrayAttribute(Arrays.asList("GET", "POST")));
                writeAnnotation("RequestParam", attributes, context, out);
                // With no attributes the annotation is written with no parentheses, then a space.
                writeAnnotation("ModelAttribute", new Stack<String>(), context, out);
            }
        };
        TagRunner.run(tag, context, out);
        // The attributes come out as method, required, value; the expected text fixes that order.
        assertEquals("@RequestParam(method={GET, POST}, required=false, value=\"id\")@ModelAttribute ", out.getContent());
    }

    @Test
    public void aTagReadsItsPathFormatByTheSharedName()
    {
        JavaEmitterTag tag = new JavaEmitterTag()
        {
            @Override
            public void doAction(TagInfo td, JET2Context context, JET2Writer out)
            {
                // The attribute is looked up by the shared PATH_FORMAT name, and the test passes
                // it as "pathFormat".
                writeResult(context, out, getAttribute(PATH_FORMAT));
            }
        };
        TagRunner.run(tag, context, out, "pathFormat", "src/main/java");
        assertEquals("src/main/java", out.getContent());
    }

    @Test
    public void collectionNameIsThePathsDisplayString()
    {
        context.setVariable("path", path(field("lines", PrimitiveType.TEXT)));
        context.setVariable("type", dataType("Order", null));

        // For a path, the display string is the leaf's name, "lines", which is written and stored.
        TagRunner.run(new GetCollectionName(), context, out, "collection", "$path", "default", "x", "var", "name");
        // For a data type, nothing is expected to be written.
        TagRunner.run(new GetCollectionName(), context, out, "collection", "$type", "default", "x");
        assertEquals("lines", out.getContent());
        assertEquals("lines", context.getVariable("name"));
    }

    @Test
    public void collectionSizeCountsTheSelectedNodes()
    {
        context.setVariable("type", dataType("Order", null, field("a", PrimitiveType.TEXT), field("b", PrimitiveType.TEXT)));

        // The sizes are stored as Integers: 2 for two fields, 0 for no relationships.
        TagRunner.run(new GetCollectionSize(), context, out, "collection", "$type/fields", "var", "size");
        TagRunner.run(new GetCollectionSize(), context, out, "collection", "$type/relationships", "var", "none");
        // An unterminated XPath is expected to give 0 as well, with no exception and no output.
        TagRunner.run(new GetCollectionSize(), context, out, "collection", "$type/fields[", "var", "bad");

        assertEquals(2, context.getVariable("size"));
        assertEquals(0, context.getVariable("none"));
        assertEquals(0, context.getVariable("bad"));
        assertEquals("", out.getContent());
    }

    // ---- helpers: scoped unique names

    @Test
    public void namesAreMadeUniqueWithinTheirScope()
    {
        // Within one scope a taken name gets "_1", then "_2", even when the second request is at
        // step scope.
        assertEquals("count", NameManager.declareVariable(context, "count", "int", GenerationScope.METHOD, false).getName());
        assertEquals("count_1", NameManager.declareVariable(context, "count", "int", GenerationScope.METHOD, false).getName());
        assertEquals("count_2", NameManager.declareVariable(context, "count", "int", GenerationScope.STEP, false).getName());
        // a class-level name may hide a method-level one
        assertEquals("count", NameManager.declareVariable(context, "count", "long", GenerationScope.CLASS, false).getName());

        VariableDetail step = NameManager.declareVariable(context, "item", "String", GenerationScope.STEP, true);
        // With reuse on, the same name and type at the same scope return the same detail.
        assertSame(step, NameManager.declareVariable(context, "item", "String", GenerationScope.STEP, true));
        // A different type under the same name gets a new suffixed name.
        assertEquals("item_1", NameManager.declareVariable(context, "item", "Long", GenerationScope.STEP, true).getName());
        assertEquals("item_2", NameManager.declareVariable(context, "item", "String", GenerationScope.METHOD, true).getName());

        // a step reset frees the names held at step scope (item, item_1, count_2), nothing above it
        NameManager.clearVariableStorage(context, GenerationScope.getScope("step"));
        VariableStorage names = NameManager.getVariableStorage(context);
        assertEquals(new HashSet<String>(Arrays.asList("count", "count_1", "item_2")), names.keySet());
        // Clearing class scope also frees the names held at method scope, which leaves the storage
        // empty.
        NameManager.clearVariableStorage(context, GenerationScope.getScope("Class"));
        assertTrue(names.isEmpty());
        assertNull(GenerationScope.getScope("loop"));
    }

    @Test
    public void anElementKeepsItsDeclaredName()
    {
        Field customer = field("customer", PrimitiveType.TEXT);
        NameManager.declareVariable(context, "customer", "String", GenerationScope.METHOD, false);
        // An element's declaration also gets a unique name: "customer" is already taken at method
        // scope, so this becomes "customer_1".
        VariableDetail declared = NameManager.declareVariable(context, customer, "customer", "String", GenerationScope.METHOD);

        assertEquals("customer_1", declared.getName());
        // Once declared, the element returns the same detail whatever name, type or scope it is
        // asked for with again.
        assertSame(declared, NameManager.declareVariable(context, customer, "other", "Long", GenerationScope.CLASS));
        assertSame(declared, NameManager.getExistingVariable(context, customer));
        // Clearing its method scope forgets the element's declaration.
        NameManager.clearVariableStorage(context, GenerationScope.METHOD);
        assertNull(NameManager.getExistingVariable(context, customer));

        // a class reset forgets the element too: declared again, its name is held again and not handed out twice
        NameManager.declareVariable(context, customer, "customer", "String", GenerationScope.CLASS);
        NameManager.clearVariableStorage(context, GenerationScope.CLASS);
        // After the class reset the name "customer" is free again. Declared again, the element
        // holds it, so a plain request for the same name gets "customer_1".
        assertEquals("customer", NameManager.declareVariable(context, customer, "customer", "String", GenerationScope.METHOD).getName());
        assertEquals("customer_1", NameManager.declareVariable(context, "customer", "String", GenerationScope.METHOD, false).getName());
    }
}
