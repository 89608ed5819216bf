/*
 * Exercises each emitter interface the JET templates use: the emitter is fetched from a
 * configurable generation context for a model element, and the Java text it produces is compared.
 * A one-time setup builds a Java project with three exception sources and a project model whose
 * custom collection type is ArrayList/List. It also registers an artifact set with five
 * definitions and builds a model: a customer data type with fields and a relationship, a data
 * store, a service operation with an action, and a project variable. The static fields hold this
 * shared model. One test removes the fields it adds in a finally block, but other additions such
 * as constants, the throws list and the named query stay for the rest of the run.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.zenlevik.integration.java.generation.GenerationTestModels.create;
import static org.zenlevik.integration.java.generation.GenerationTestModels.inModels;
import static org.zenlevik.integration.java.generation.GenerationTestModels.primitive;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.CollectionPropertyGenerationModel;
import org.zenlevik.core.generation.IEmitter;
import org.zenlevik.core.generation.extension.ZenlevikGeneration;
import org.zenlevik.core.generation.impl.CollectionPropertyGenerationModelImpl;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.jet.JETArtifactGenerator;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.data.Cardinality;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.data.impl.FieldImpl;
import org.zenlevik.core.model.data.impl.NamedQueryImpl;
import org.zenlevik.core.model.data.impl.RelationshipImpl;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.service.zenlevik.impl.ZenlevikServiceOperationImpl;
import org.zenlevik.core.model.type.CollectionType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.PropertyTypeInitializer;
import org.zenlevik.core.model.type.impl.PropertyTypeInitializerImpl;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.model.variable.StatementBlock;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.core.model.variable.impl.ConstantImpl;
import org.zenlevik.core.model.variable.impl.OutputImpl;
import org.zenlevik.core.model.variable.impl.StatementBlockImpl;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.core.model.variable.impl.VariablePathImpl;
import org.zenlevik.core.model.variable.impl.VariableTextImpl;
import org.zenlevik.core.model.action.step.impl.StepImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.JavaArtifactDefinition;
import org.zenlevik.integration.java.generation.adapter.IComponentIDEmitter;
import org.zenlevik.integration.java.generation.adapter.IComponentURLEmitter;
import org.zenlevik.integration.java.generation.adapter.IConfigFileEmitter;
import org.zenlevik.integration.java.generation.adapter.IDeclarationNameEmitter;
import org.zenlevik.integration.java.generation.adapter.IDocumentationEmitter;
import org.zenlevik.integration.java.generation.adapter.IInitialValueEmitter;
import org.zenlevik.integration.java.generation.adapter.IJavaReferenceEmitter;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.IModelReferenceEmitter;
import org.zenlevik.integration.java.generation.adapter.INamedQueryResultTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.IOperationReturnTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.IPackageEmitter;
import org.zenlevik.integration.java.generation.adapter.IPersistenceUnitEmitter;
import org.zenlevik.integration.java.generation.adapter.IRequestMappingEmitter;
import org.zenlevik.integration.java.generation.adapter.IStatementBlockEmitter;
import org.zenlevik.integration.java.generation.adapter.IThrowsListEmitter;
import org.zenlevik.integration.java.generation.adapter.IVariablePathEmitter;
import org.zenlevik.integration.java.generation.adapter.IVariableTextEmitter;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.util.CollectionTypeUtils;
import org.zenlevik.integration.java.generation.util.JDTTypeSignatureUtils;
import org.zenlevik.integration.java.model.providers.exception.ExceptionAdapter;

/**
 * The emitters as JET tags get them from the generation context, on a model of a project with data types, a data
 * store with a query, an operation and an action, all stored in the workspace.
 */
public class EmittersTest
{
    /**
     * Name of both the workspace project and the project model, so inModels puts model resources
     * under this project's models folder.
     */
    private static final String NAME = "emittersTest";

    /**
     * Source of every emitter; it is also registered with ZenlevikGeneration for the project in
     * buildModel.
     */
    private static ConfigurableGenerationContext context;
    /**
     * JDT view of the test project, used to look up the exception types written into src/err.
     */
    private static IJavaProject javaProject;
    private static Project project;
    /**
     * customer owns firstName, tags and orders; store holds customer; place owns checkout; buyer
     * is a project variable typed by customer.
     */
    private static DataTypeImpl customer;
    private static FieldImpl firstName;
    private static FieldImpl tags;
    private static RelationshipImpl orders;
    private static DataStore store;
    private static ZenlevikServiceOperationImpl place;
    private static Action checkout;
    private static VariableDeclarationImpl buyer;

    @BeforeClass
    public static void buildModel() throws Exception
    {
        // Started first so the workspace and model calls below run on a live platform with the
        // Java integration registered.
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        IProject iProject = ResourcesPlugin.getWorkspace().getRoot().getProject(NAME);
        iProject.create(null);
        iProject.open(null);
        // The Java nature lets JavaCore.create treat the project as a Java project for type
        // lookup.
        IProjectDescription description = iProject.getDescription();
        description.setNatureIds(new String[] {JavaCore.NATURE_ID});
        iProject.setDescription(description, null);
        iProject.getFolder("src").create(true, true, null);
        iProject.getFolder("resources").create(true, true, null);
        iProject.getFolder("src/err").create(true, true, null);
        // StockException extends OrderException and implements the Marker interface, the hierarchy
        // the throws-list and assignability tests rely on.
        source(iProject, "OrderException", "extends Exception");
        source(iProject, "Marker", null);
        source(iProject, "StockException", "extends OrderException implements Marker");
        javaProject = JavaCore.create(iProject);
        // src and resources become source folders with output in bin; src holds the exception
        // sources.
        javaProject.setRawClasspath(new IClasspathEntry[] {JavaCore.newSourceEntry(iProject.getFullPath().append("src")),
            JavaCore.newSourceEntry(iProject.getFullPath().append("resources"))}, iProject.getFullPath().append("bin"), null);

        // The project model gets the same name and a models folder and is created before its
        // collection type is set on it.
        project = create(Project.class);
        ((CoreImpl) project).setName(NAME);
        project.setModelDir("models");
        project.create(null);
        // Project-wide collection type with implementation ArrayList and interface List; the
        // relationship tests expect java.util.List<...> and, under the concrete policy,
        // ArrayList<...> from it.
        CollectionTypeUtils.setCustomCollectionType(project, "java.util.ArrayList", "java.util.List");

        // The second constructor argument, com.acme.app, is the package every expected qualified
        // name and getPackage result carries.
        CoreArtifactSet set = new CoreArtifactSet("emittersTestSet", "com.acme.app");
        ArtifactType java = new ArtifactType("java", "java", true);
        ArtifactType resource = new ArtifactType("resource", "resource", true);
        set.getTypes().add(java);
        set.getTypes().add(resource);
        // Definitions are keyed by model type and qualifier; this data type definition has none,
        // yet getComponentID("primary") finds it. The file name pattern without its extension
        // gives the component id, e.g. ${name}DAO.java for Customer gives CustomerDAO.
        set.addArtifactDefinition(CommonZenlevikTypes.DATATYPE, null, definition(new JavaArtifactDefinition(), java, "${name}.java", "domain"));
        set.addArtifactDefinition(CommonZenlevikTypes.DATATYPE, "dao", definition(new JavaArtifactDefinition(), java, "${name}DAO.java", "dao"));
        set.addArtifactDefinition(CommonZenlevikTypes.NAMEDQUERY, "primary", definition(new JavaArtifactDefinition(), java, "${name}Result.java", "dao"));
        // The ${name}Response.java pattern gives placeResponse, the expected return type of the
        // operation once it has several outputs.
        set.addArtifactDefinition(CommonZenlevikTypes.SWOPERATION, "response", definition(new JavaArtifactDefinition(), java, "${name}Response.java", "service"));
        // The only resource-type definition; its pattern spring/${name}-dao.xml yields
        // spring/Store-dao.xml for the store, and the store has no primary definition, which the
        // package test relies on.
        set.addArtifactDefinition(CommonZenlevikTypes.DATASTORE, "dao-context", definition(new CoreArtifactDefinition(), resource, "spring/${name}-dao.xml", "dao"));
        // The set is registered and put on the context before any emitter is requested.
        CoreArtifactSet.register(set);
        context = new ConfigurableGenerationContext(iProject);
        context.setArtifactSet(set);
        ZenlevikGeneration.register(iProject, context);

        // inModels names each core after its file, so this one is Order and the next Customer.
        DataTypeImpl order = inModels(NAME, create(DataType.class), "Order.datatype");
        customer = inModels(NAME, create(DataType.class), "Customer.datatype");
        // A two-line description joined by JavaArtifactDefinition.NL; the documentation test
        // expects "* " before the second line.
        customer.setDescription("A buyer." + JavaArtifactDefinition.NL + "Keeps orders.");
        firstName = create(Field.class);
        firstName.setName("first name");
        firstName.setDataType(primitive(PrimitiveType.TEXT));
        tags = create(Field.class);
        tags.setName("tags");
        tags.setDataType(primitive(PrimitiveType.TEXT));
        tags.setCollection(true);
        // The field's own SORTEDSET overrides the project's List for tags.
        tags.setCollectionType(CollectionType.SORTEDSET);
        orders = create(Relationship.class);
        orders.setName("orders");
        orders.setTargetDataType(order);
        // A MANY relationship to Order, which takes the project's collection type.
        orders.setCardinality(Cardinality.MANY);
        customer.getFields().add(firstName);
        customer.getFields().add(tags);
        customer.getRelationships().add(orders);
        store = inModels(NAME, create(DataStore.class), "Store.datastore");
        store.getDataTypes().add(customer);

        buyer = create(VariableDeclaration.class);
        buyer.setName("buyer");
        // Typed by customer's complex data type, so paths rooted at buyer reach customer's fields
        // and relationships.
        buyer.setDataType(customer.getComplexDataType());
        project.getVariables().add(buyer);
        // The file names make these the operation place and the action checkout; the request
        // mapping test expects /Orders/place/checkout.do, which mirrors the action's path.
        place = inModels(NAME, create(ZenlevikServiceOperation.class), "Orders/place.swoperation");
        checkout = inModels(NAME, create(Action.class), "Orders/place/checkout.action");
        place.getActions().add(checkout);
    }

    /**
     * Writes src/err/<name>.java in package err: an interface when extension is null, otherwise a
     * class with the given extends/implements clause.
     */
    private static void source(IProject iProject, String name, String extension) throws Exception
    {
        // For OrderException with "extends Exception" the text is "package err; public class
        // OrderException extends Exception {}".
        String text = "package err; public " + (extension == null ? "interface " : "class ") + name + " "
            + (extension == null ? "" : extension) + " {}";
        iProject.getFile("src/err/" + name + ".java").create(new ByteArrayInputStream(text.getBytes()), true, null);
    }

    /**
     * Configures the definition in place and returns it for addArtifactDefinition; all definitions
     * share the JET generator and template path and differ in type, file name pattern and
     * category.
     */
    private static CoreArtifactDefinition definition(CoreArtifactDefinition definition, ArtifactType type, String filename,
        String category)
    {
        definition.setGenerator(new JETArtifactGenerator());
        definition.setTemplate("templates/test.jet");
        definition.setType(type);
        definition.setFilename(filename);
        definition.setCategory(category);
        return definition;
    }

    /**
     * An initializer holding literal text that the initial-value emitter turns into a Java
     * expression.
     */
    private static PropertyTypeInitializer value(String text)
    {
        PropertyTypeInitializerImpl value = create(PropertyTypeInitializer.class);
        value.setValue(text);
        return value;
    }

    private static <T extends IEmitter> T emitter(Class<T> type, Object model)
    {
        return context.getEmitter(type, model);
    }

    /**
     * With collection true, the return type emitters wrap the output's type in a collection type.
     */
    private static OutputImpl output(String name, IZenlevikElement type, boolean collection)
    {
        OutputImpl output = create(Output.class);
        output.setName(name);
        // Cast to the model's IType, because IType here is imported from JDT.
        output.setDataType((org.zenlevik.core.model.type.IType) type);
        output.setCollection(collection);
        return output;
    }

    @Test
    public void javaTypesFollowTheCollectionPolicyAndTheProjectCollectionType()
    {
        // The boolean chooses the qualified (true) or simple (false) name.
        assertEquals("com.acme.app.Customer", emitter(IJavaTypeEmitter.class, customer).getJavaClassName(true));
        assertEquals("Customer", emitter(IJavaTypeEmitter.class, customer).getJavaClassName(false));
        assertEquals("java.lang.String", emitter(IJavaTypeEmitter.class, firstName).getJavaClassName(true));
        // the relationship takes the project's collection type, the field its own
        assertEquals("java.util.List<com.acme.app.Order>", emitter(IJavaTypeEmitter.class, orders).getJavaClassName(true));
        assertEquals("java.util.SortedSet<java.lang.String>", emitter(IJavaTypeEmitter.class, tags).getJavaClassName(true));
        IJavaTypeEmitter concrete = emitter(IJavaTypeEmitter.class, orders);
        // The concrete policy swaps the interface for the project's implementation type, and false
        // gives simple names: ArrayList<Order>.
        concrete.setEmitCollectionPolicy("concrete");
        assertEquals("ArrayList<Order>", concrete.getJavaClassName(false));
        IJavaTypeEmitter omit = emitter(IJavaTypeEmitter.class, tags);
        // The omit policy drops the collection and leaves the element type.
        omit.setEmitCollectionPolicy("omit");
        assertEquals("java.lang.String", omit.getJavaClassName(true));
        IJavaTypeEmitter raw = emitter(IJavaTypeEmitter.class, tags);
        // A raw collection keeps the interface but drops the type argument.
        raw.setEmitRawCollection(true);
        assertEquals("java.util.SortedSet", raw.getJavaClassName(true));
    }

    @Test
    public void javaTypesOfArraysPathsConstantsAndGenerationModels()
    {
        FieldImpl codes = create(Field.class);
        codes.setName("codes");
        codes.setDataType(primitive(PrimitiveType.INTEGER));
        codes.setCollection(true);
        // An ARRAY of INTEGER is expected as a boxed array, java.lang.Integer[].
        codes.setCollectionType(CollectionType.ARRAY);
        FieldImpl notes = create(Field.class);
        notes.setName("notes");
        notes.setDataType(primitive(PrimitiveType.TEXT));
        notes.setCollection(true);
        CollectionPropertyGenerationModelImpl genModel = new CollectionPropertyGenerationModelImpl();
        genModel.setRawType("com.acme.Notes");
        // A collection generation model attached as an extrinsic supplies a raw type that replaces
        // the whole collection type.
        notes.getExtrinsics().add(genModel);
        customer.getFields().add(codes);
        customer.getFields().add(notes);
        try
        {
            assertEquals("java.lang.Integer[]", emitter(IJavaTypeEmitter.class, codes).getJavaClassName(true));
            assertEquals("com.acme.Notes", emitter(IJavaTypeEmitter.class, notes).getJavaClassName(true));
        }
        finally
        {
            // Removed again so customer's fields stay as buildModel left them.
            customer.getFields().remove(codes);
            customer.getFields().remove(notes);
        }
        // A path ending in a field yields the leaf's type; a path through orders yields that
        // relationship's collection type.
        VariablePathImpl toName = create(VariablePath.class);
        toName.setRoot(buyer);
        toName.setLeaf(firstName);
        VariablePathImpl toOrders = create(VariablePath.class);
        toOrders.setRoot(buyer);
        toOrders.getOrderedRelationships().add(orders);
        assertEquals("java.lang.String", emitter(IJavaTypeEmitter.class, toName).getJavaClassName(true));
        assertEquals("java.util.List<com.acme.app.Order>", emitter(IJavaTypeEmitter.class, toOrders).getJavaClassName(true));
        ConstantImpl max = create(Constant.class);
        max.setDataType(primitive(PrimitiveType.DECIMAL));
        // DECIMAL maps to java.math.BigDecimal.
        assertEquals("java.math.BigDecimal", emitter(IJavaTypeEmitter.class, max).getJavaClassName(true));
    }

    @Test
    public void operationReturnTypesThrowsListsAndQueryResultTypes() throws Exception
    {
        // The return type follows the outputs: none gives void, one gives its own
        // (collection-wrapped) type, two give the response class placeResponse.
        IOperationReturnTypeEmitter returns = emitter(IOperationReturnTypeEmitter.class, place);
        assertEquals("void", returns.getOperationReturnType(true));
        place.getOutputs().add(output("customers", customer.getComplexDataType(), true));
        assertEquals("java.util.List<com.acme.app.Customer>", returns.getOperationReturnType(true));
        place.getOutputs().add(output("count", primitive(PrimitiveType.INTEGER), false));
        assertEquals("com.acme.app.placeResponse", returns.getOperationReturnType(true));
        // Cleared so the operation has no outputs afterwards.
        place.getOutputs().clear();

        // adapted Java exceptions: the package and class come from the adapter; a repeat is dropped
        IType stock = javaProject.findType("err.StockException");
        place.getThrowsList().add(new ExceptionAdapter(javaProject.findType("err.OrderException"), NAME));
        place.getThrowsList().add(new ExceptionAdapter(stock, NAME));
        place.getThrowsList().add(new ExceptionAdapter(stock, NAME));
        // The expected array keeps the order in which the types were first added.
        assertArrayEquals(new String[] {"err.OrderException", "err.StockException"},
            emitter(IThrowsListEmitter.class, place).getThrowsList());
        // A data type has no throws list, so the emitter gives null rather than an empty array.
        assertNull(emitter(IThrowsListEmitter.class, customer).getThrowsList());

        // The file name makes the query findBuyers, so with two outputs the primary named-query
        // pattern ${name}Result.java gives findBuyersResult.
        NamedQueryImpl query = inModels(NAME, create(NamedQuery.class), "Store/findBuyers.namedquery");
        store.getNamedQueries().add(query);
        INamedQueryResultTypeEmitter result = emitter(INamedQueryResultTypeEmitter.class, query);
        assertEquals("void", result.getNamedQueryResultType(true));
        query.getOutputs().add(output("buyers", customer.getComplexDataType(), true));
        assertEquals("java.util.List<com.acme.app.Customer>", result.getNamedQueryResultType(true));
        query.getOutputs().add(output("total", primitive(PrimitiveType.INTEGER), false));
        // false gives the simple name with no package.
        assertEquals("findBuyersResult", result.getNamedQueryResultType(false));
    }

    @Test
    public void initialValuesAreJavaExpressions()
    {
        ConstantImpl limit = create(Constant.class);
        limit.setDataType(primitive(PrimitiveType.INTEGER));
        limit.setInitialValue(value("42"));
        ConstantImpl greeting = create(Constant.class);
        greeting.setDataType(primitive(PrimitiveType.TEXT));
        greeting.setInitialValue(value("say \"hi\""));
        ConstantImpl rate = create(Constant.class);
        rate.setDataType(primitive(PrimitiveType.DECIMAL));
        rate.setInitialValue(value("1.5"));
        place.getConstants().add(limit);
        place.getConstants().add(greeting);
        place.getConstants().add(rate);
        // INTEGER text stays as is; TEXT is quoted and its inner quotes escaped; DECIMAL is built
        // from its string form so the digits stay exact.
        assertEquals("42", emitter(IInitialValueEmitter.class, limit).getInitialValueDeclaration(false));
        assertEquals("\"say \\\"hi\\\"\"", emitter(IInitialValueEmitter.class, greeting).getInitialValueDeclaration(false));
        assertEquals("new BigDecimal(\"1.5\")", emitter(IInitialValueEmitter.class, rate).getInitialValueDeclaration(false));

        VariableDeclarationImpl count = create(VariableDeclaration.class);
        count.setDataType(primitive(PrimitiveType.INTEGER));
        VariableDeclarationImpl names = create(VariableDeclaration.class);
        names.setDataType(primitive(PrimitiveType.TEXT));
        names.setCollection(true);
        VariableDeclarationImpl since = create(VariableDeclaration.class);
        since.setDataType(primitive(PrimitiveType.DATE));
        since.setInitialValue(value("01/02/2020"));
        place.getVariables().add(count);
        place.getVariables().add(names);
        place.getVariables().add(since);
        // Without an initializer the argument decides: false gives null, true a default for the
        // type, 0 for INTEGER.
        assertNull(emitter(IInitialValueEmitter.class, count).getInitialValueDeclaration(false));
        assertEquals("0", emitter(IInitialValueEmitter.class, count).getInitialValueDeclaration(true));
        // A collection without an initializer defaults to a new instance of the project's
        // implementation type, typed by the element.
        assertEquals("new java.util.ArrayList<java.lang.String>()",
            emitter(IInitialValueEmitter.class, names).getInitialValueDeclaration(true));
        // generated code parses dates with the Zenlevik date parser
        assertEquals("org.zenlevik.common.util.date.DateParser.convertToCalendar(\"01/02/2020\", null)",
            emitter(IInitialValueEmitter.class, since).getInitialValueDeclaration(false));
    }

    @Test
    public void variableTextsAreConcatenatedAndEncoded()
    {
        VariableTextImpl text = create(VariableText.class);
        // count appears twice, so the encodings show whether a repeated variable reuses its
        // placeholder.
        text.setText("Dear ${buyer.name}, ${count} of ${count} items by ${user}");
        IVariableTextEmitter emitter = emitter(IVariableTextEmitter.class, text);
        // One numbered placeholder per occurrence, counted from 0 in order of appearance.
        assertEquals("\"Dear {0}, {1} of {2} items by {3}\"", emitter.encode(null));
        // Numbers follow occurrence position from 1, but a repeat reuses the first number:
        // buyer.name ?1, count ?2, count again ?2, and user, the fourth occurrence, ?4.
        assertEquals("\"Dear ?1, ?2 of ?2 items by ?4\"", emitter.encodeJPQL());
        // SQL and SLF4J use anonymous placeholders, one per occurrence.
        assertEquals("\"Dear ?, ? of ? items by ?\"", emitter.encodeSQL());
        assertEquals("\"Dear {}, {} of {} items by {}\"", emitter.encodeSLF4J());
        // Unwrapped groovy encoding keeps the variable names in place, stripped of their ${}
        // markers.
        emitter.setWrapQuotes(false);
        assertEquals("Dear buyer.name, count of count items by user", emitter.encode("groovy"));
        emitter.setWrapQuotes(true);
        // Java emission concatenates with a StringBuilder, and a dotted path becomes a getter
        // call, buyer.name giving buyer.getName().
        assertEquals("new StringBuilder().append(\"Dear \").append(buyer.getName()).append(\", \").append(count)"
            + ".append(\" of \").append(count).append(\" items by \").append(user).toString()", emitter.emitVariableText(true));
        text.setText("${count}");
        // A text that is a single variable becomes just that variable, with no builder.
        assertEquals("count", emitter.emitVariableText(true));
        text.setText("a \"b\"");
        // A text with no variables becomes a quoted, escaped literal.
        assertEquals("\"a \\\"b\\\"\"", emitter.emitVariableText(true));
    }

    @Test
    public void namesPathsDocumentationAndStatements()
    {
        VariablePathImpl path = create(VariablePath.class);
        path.setRoot(buyer);
        path.setLeaf(firstName);
        // Renamed so the accessors read getName and setName; the old name is restored right after.
        firstName.setName("name");
        IVariablePathEmitter paths = emitter(IVariablePathEmitter.class, path);
        assertEquals("buyer.getName()", paths.emitGetter(true));
        assertEquals("buyer.setName(value)", paths.emitSetter("value", true));
        firstName.setName("first name");

        assertEquals("customer", emitter(IDeclarationNameEmitter.class, customer).getDeclarationName(false, true));
        // true as the first argument upper-cases the first letter, and the space in "first name"
        // becomes an underscore.
        assertEquals("First_name", emitter(IDeclarationNameEmitter.class, firstName).getDeclarationName(true, true));
        assertEquals("Orders", emitter(IDeclarationNameEmitter.class, orders).getDeclarationName(true, false));
        assertEquals("buyer", emitter(IDeclarationNameEmitter.class, buyer).getDeclarationName(false, false));

        StepImpl step = create(Step.class);
        step.setDescription("Checks stock.");
        // Each line after the first gets a "* " prefix so the text fits a Javadoc block; a step's
        // one-line description passes unchanged and a relationship without one gives null.
        assertEquals("A buyer." + JavaArtifactDefinition.NL + "* Keeps orders.",
            emitter(IDocumentationEmitter.class, customer).getDocumentation());
        assertEquals("Checks stock.", emitter(IDocumentationEmitter.class, step).getDocumentation());
        assertNull(emitter(IDocumentationEmitter.class, orders).getDocumentation());

        StatementBlockImpl first = create(StatementBlock.class);
        first.setText("total = a\t+ \"b\";");
        StatementBlockImpl second = create(StatementBlock.class);
        second.setText("other();");
        // The emitter adapts a list of blocks, and only the first block's text appears in the
        // expected output.
        IStatementBlockEmitter statements = emitter(IStatementBlockEmitter.class, java.util.Arrays.asList(first, second));
        // true escapes the tab and quotes for a Java string literal; false returns the text
        // unchanged.
        assertEquals("total = a\\t+ \\\"b\\\";", statements.emitScriptText(true));
        assertEquals("total = a\t+ \"b\";", statements.emitScriptText(false));
        first.setText("  ");
        // Blank text is trimmed to empty, even though the second block still has text.
        assertEquals("", statements.emitScriptText(true));
    }

    @Test
    public void componentIdsUrlsReferencesAndPackages() throws Exception
    {
        assertEquals("Customer", emitter(IComponentIDEmitter.class, customer).getComponentID("primary"));
        assertEquals("CustomerDAO", emitter(IComponentIDEmitter.class, customer).getComponentID("dao"));
        // The variable id with a null qualifier is the store's name.
        assertEquals("Store", emitter(IComponentIDEmitter.class, store).getComponentVariableID(null));
        // A data type has the URL /Customer; a field has none.
        assertEquals("/Customer", emitter(IComponentURLEmitter.class, customer).getURL());
        assertNull(emitter(IComponentURLEmitter.class, firstName).getURL());
        // The mapping is the action's model path plus .do; a data type has none.
        assertEquals("/Orders/place/checkout.do", emitter(IRequestMappingEmitter.class, checkout).getRequestMapping());
        assertNull(emitter(IRequestMappingEmitter.class, customer).getRequestMapping());
        // Reference code asks the application context's bean factory to create an instance and
        // casts it to the qualified class.
        assertEquals("((com.acme.app.Customer)applicationContext.getAutowireCapableBeanFactory()"
            + ".createBean(com.acme.app.Customer.class))", emitter(IJavaReferenceEmitter.class, customer).getReferenceCode());
        // A model reference is the element's own reference in brackets.
        assertEquals("[" + customer.getReference() + "]",
            emitter(IModelReferenceEmitter.class, null).getModelReference(customer));
        // Hyphens in the unit name become underscores.
        assertEquals("orders_unit", emitter(IPersistenceUnitEmitter.class, null).getPersistenceUnitName("orders-unit"));
        assertEquals("com.acme.app", emitter(IPackageEmitter.class, customer).getPackage("dao"));
        // For an adapted Java type the package is the type's own, err, with no qualifier needed.
        assertEquals("err", emitter(IPackageEmitter.class, new ExceptionAdapter(javaProject.findType("err.Marker"), NAME)).getPackage());
        try
        {
            // The store has no primary definition, so this throws IllegalArgumentException with
            // the qualifier in brackets in its message.
            emitter(IPackageEmitter.class, store).getPackage("primary");
            assertTrue("a model without a definition has no package", false);
        }
        catch (IllegalArgumentException e)
        {
            assertTrue(e.getMessage().contains("[primary]"));
        }
    }

    @Test
    public void configFilesLieInTheTypeFolderOfTheCategoryProject() throws Exception
    {
        // the web project's source folders "res" and "resources": the file lies in the latter
        IProject web = ResourcesPlugin.getWorkspace().getRoot().getProject(NAME + "-web");
        web.create(null);
        web.open(null);
        IProjectDescription description = web.getDescription();
        description.setNatureIds(new String[] {JavaCore.NATURE_ID});
        web.setDescription(description, null);
        JavaCore.create(web).setRawClasspath(new IClasspathEntry[] {JavaCore.newSourceEntry(web.getFullPath().append("res")),
            JavaCore.newSourceEntry(web.getFullPath().append("resources"))}, web.getFullPath().append("bin"), null);
        IConfigFileEmitter files = emitter(IConfigFileEmitter.class, store);
        // The project-relative path includes the source folder, the class-path-relative path drops
        // it, and the file name is just the last segment.
        assertEquals("resources/spring/Store-dao.xml", files.getProjectRelativePath("dao-context").toString());
        assertEquals("spring/Store-dao.xml", files.getClassPathRelativePath("dao-context").toString());
        assertEquals("Store-dao.xml", files.getFileName("dao-context").toString());
        // The URI ends in the web project's folder, so the file belongs to that project and not to
        // emittersTest.
        assertTrue(files.getFileURI("dao-context").toString().endsWith("/" + NAME + "-web/resources/spring/Store-dao.xml"));
    }

    @Test
    public void collectionTypesOfPropertiesAndProjects()
    {
        // A custom type for a property is stored as a generation model and clears the enum
        // collection type, so getCollectionType becomes null.
        CollectionTypeUtils.setCustomCollectionTypeForProperty(tags, "java.util.TreeSet", "java.util.SortedSet");
        assertNull(tags.getCollectionType());
        CollectionPropertyGenerationModel genModel = CollectionTypeUtils.getGenModel(tags);
        assertEquals("java.util.TreeSet", genModel.getImplementationRawType());
        // A field with no collection type of its own defaults to ArrayList.
        assertEquals("java.util.ArrayList", CollectionTypeUtils.getDefaultImplementationType(firstName));
        // orders follows the project's custom List/ArrayList type, which is not the default
        // collection type.
        assertFalse(CollectionTypeUtils.isDefaultCollectionType(CollectionTypeUtils.getDefaultGenModel(orders)));
        // Setting the enum again removes the generation model and leaves tags with SORTEDSET, as
        // buildModel set it.
        CollectionTypeUtils.setCollectionTypeForProperty(tags, CollectionType.SORTEDSET);
        assertNull(CollectionTypeUtils.getGenModel(tags));
        assertEquals(CollectionType.SORTEDSET, tags.getCollectionType());
    }

    @Test
    public void typeSignaturesResolveAgainstTheDeclaringType() throws Exception
    {
        IType order = javaProject.findType("err.OrderException");
        IType stock = javaProject.findType("err.StockException");
        IType marker = javaProject.findType("err.Marker");
        // An unresolved signature resolves in OrderException's scope to err.StockException; an
        // array signature gives null from this method.
        assertEquals("err.StockException", JDTTypeSignatureUtils.resolveTypeSignatureToClassName("QStockException;", order));
        assertNull(JDTTypeSignatureUtils.resolveTypeSignatureToClassName("[QStockException;", order));
        // isAssignableFrom(a, b) holds when b is a subtype of a, through extends or implements;
        // the reverse fails.
        assertTrue(JDTTypeSignatureUtils.isAssignableFrom(order, stock));
        assertTrue(JDTTypeSignatureUtils.isAssignableFrom(marker, stock));
        assertFalse(JDTTypeSignatureUtils.isAssignableFrom(stock, order));
        // A leading [ marks an array, angle brackets a parameterized type, and * a wildcard;
        // convertToDotNotation turns slashes into dots.
        assertTrue(JDTTypeSignatureUtils.isArray("[[I"));
        assertTrue(JDTTypeSignatureUtils.isParameterized("QList<QString;>;"));
        assertEquals("java.util.List", JDTTypeSignatureUtils.convertToDotNotation("java/util/List"));
        assertTrue(JDTTypeSignatureUtils.isWildcard("*"));
        // a display string of names that do not resolve is null, not a text with "null" in it
        IMethod method = order.getMethod("check", new String[0]);
        // An array display string resolves the element type and appends [].
        assertEquals("err.StockException[]", JDTTypeSignatureUtils.typeSignatureToResolvedDisplayString("[QStockException;", method));
        assertNull(JDTTypeSignatureUtils.typeSignatureToResolvedDisplayString("[QUnknown;", method));
        assertNull(JDTTypeSignatureUtils.typeSignatureToResolvedDisplayString("QStockException<QUnknown;>;", method));
    }
}
