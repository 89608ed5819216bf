package org.zenlevik.integration.java.generation.adapter.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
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
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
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
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.service.zenlevik.impl.ZenlevikServiceOperationImpl;
import org.zenlevik.core.model.type.CollectionType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.PropertyTypeInitializer;
import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;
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
    private static final String NAME = "emittersTest"; //$NON-NLS-1$

    private static ConfigurableGenerationContext context;
    private static IJavaProject javaProject;
    private static Project project;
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
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        IProject iProject = ResourcesPlugin.getWorkspace().getRoot().getProject(NAME);
        iProject.create(null);
        iProject.open(null);
        IProjectDescription description = iProject.getDescription();
        description.setNatureIds(new String[] {JavaCore.NATURE_ID});
        iProject.setDescription(description, null);
        iProject.getFolder("src").create(true, true, null); //$NON-NLS-1$
        iProject.getFolder("resources").create(true, true, null); //$NON-NLS-1$
        iProject.getFolder("src/err").create(true, true, null); //$NON-NLS-1$
        source(iProject, "OrderException", "extends Exception"); //$NON-NLS-1$ //$NON-NLS-2$
        source(iProject, "Marker", null); //$NON-NLS-1$
        source(iProject, "StockException", "extends OrderException implements Marker"); //$NON-NLS-1$ //$NON-NLS-2$
        javaProject = JavaCore.create(iProject);
        javaProject.setRawClasspath(new IClasspathEntry[] {JavaCore.newSourceEntry(iProject.getFullPath().append("src")), //$NON-NLS-1$
            JavaCore.newSourceEntry(iProject.getFullPath().append("resources"))}, iProject.getFullPath().append("bin"), null); //$NON-NLS-1$ //$NON-NLS-2$

        project = create(Project.class);
        ((CoreImpl) project).setName(NAME);
        project.setModelDir("models"); //$NON-NLS-1$
        project.create(null);
        CollectionTypeUtils.setCustomCollectionType(project, "java.util.ArrayList", "java.util.List"); //$NON-NLS-1$ //$NON-NLS-2$

        CoreArtifactSet set = new CoreArtifactSet("emittersTestSet", "com.acme.app"); //$NON-NLS-1$ //$NON-NLS-2$
        ArtifactType java = new ArtifactType("java", "java", true); //$NON-NLS-1$ //$NON-NLS-2$
        ArtifactType resource = new ArtifactType("resource", "resource", true); //$NON-NLS-1$ //$NON-NLS-2$
        set.getTypes().add(java);
        set.getTypes().add(resource);
        set.addArtifactDefinition(CommonZenlevikTypes.DATATYPE, null, definition(new JavaArtifactDefinition(), java, "${name}.java", "domain")); //$NON-NLS-1$ //$NON-NLS-2$
        set.addArtifactDefinition(CommonZenlevikTypes.DATATYPE, "dao", definition(new JavaArtifactDefinition(), java, "${name}DAO.java", "dao")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        set.addArtifactDefinition(CommonZenlevikTypes.NAMEDQUERY, "primary", definition(new JavaArtifactDefinition(), java, "${name}Result.java", "dao")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        set.addArtifactDefinition(CommonZenlevikTypes.SWOPERATION, "response", definition(new JavaArtifactDefinition(), java, "${name}Response.java", "service")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        set.addArtifactDefinition(CommonZenlevikTypes.DATASTORE, "dao-context", definition(new CoreArtifactDefinition(), resource, "spring/${name}-dao.xml", "dao")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        CoreArtifactSet.register(set);
        context = new ConfigurableGenerationContext(iProject);
        context.setArtifactSet(set);
        ZenlevikGeneration.register(iProject, context);

        DataTypeImpl order = store(create(DataType.class), "Order.datatype"); //$NON-NLS-1$
        customer = store(create(DataType.class), "Customer.datatype"); //$NON-NLS-1$
        customer.setDescription("A buyer." + JavaArtifactDefinition.NL + "Keeps orders."); //$NON-NLS-1$ //$NON-NLS-2$
        firstName = create(Field.class);
        firstName.setName("first name"); //$NON-NLS-1$
        firstName.setDataType(primitive(PrimitiveType.TEXT));
        tags = create(Field.class);
        tags.setName("tags"); //$NON-NLS-1$
        tags.setDataType(primitive(PrimitiveType.TEXT));
        tags.setCollection(true);
        tags.setCollectionType(CollectionType.SORTEDSET);
        orders = create(Relationship.class);
        orders.setName("orders"); //$NON-NLS-1$
        orders.setTargetDataType(order);
        orders.setCardinality(Cardinality.MANY);
        customer.getFields().add(firstName);
        customer.getFields().add(tags);
        customer.getRelationships().add(orders);
        store = store(create(DataStore.class), "Store.datastore"); //$NON-NLS-1$
        store.getDataTypes().add(customer);

        buyer = create(VariableDeclaration.class);
        buyer.setName("buyer"); //$NON-NLS-1$
        buyer.setDataType(customer.getComplexDataType());
        project.getVariables().add(buyer);
        place = store(create(ZenlevikServiceOperation.class), "Orders/place.swoperation"); //$NON-NLS-1$
        checkout = store(create(Action.class), "Orders/place/checkout.action"); //$NON-NLS-1$
        place.getActions().add(checkout);
    }

    private static void source(IProject iProject, String name, String extension) throws Exception
    {
        String text = "package err; public " + (extension == null ? "interface " : "class ") + name + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + (extension == null ? "" : extension) + " {}"; //$NON-NLS-1$ //$NON-NLS-2$
        iProject.getFile("src/err/" + name + ".java").create(new ByteArrayInputStream(text.getBytes()), true, null); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(Class<? super T> type)
    {
        return (T) ZenlevikModelFactory.createInstance(type);
    }

    private static <T extends Core> T store(T core, String path)
    {
        ((CoreImpl) core).setName(new org.eclipse.core.runtime.Path(path).removeFileExtension().lastSegment());
        PersistenceManager.getProvider().createResource(URI.createPlatformResourceURI("/" + NAME + "/models/" + path, true)) //$NON-NLS-1$ //$NON-NLS-2$
            .getContents().add(core);
        return core;
    }

    private static CoreArtifactDefinition definition(CoreArtifactDefinition definition, ArtifactType type, String filename,
        String category)
    {
        definition.setGenerator(new JETArtifactGenerator());
        definition.setTemplate("templates/test.jet"); //$NON-NLS-1$
        definition.setType(type);
        definition.setFilename(filename);
        definition.setCategory(category);
        return definition;
    }

    private static PrimitiveDataType primitive(PrimitiveType type)
    {
        PrimitiveDataTypeImpl primitive = create(PrimitiveDataType.class);
        primitive.setType(type);
        return primitive;
    }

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

    private static OutputImpl output(String name, IZenlevikElement type, boolean collection)
    {
        OutputImpl output = create(Output.class);
        output.setName(name);
        output.setDataType((org.zenlevik.core.model.type.IType) type);
        output.setCollection(collection);
        return output;
    }

    @Test
    public void javaTypesFollowTheCollectionPolicyAndTheProjectCollectionType()
    {
        assertEquals("com.acme.app.Customer", emitter(IJavaTypeEmitter.class, customer).getJavaClassName(true)); //$NON-NLS-1$
        assertEquals("Customer", emitter(IJavaTypeEmitter.class, customer).getJavaClassName(false)); //$NON-NLS-1$
        assertEquals("java.lang.String", emitter(IJavaTypeEmitter.class, firstName).getJavaClassName(true)); //$NON-NLS-1$
        // the relationship takes the project's collection type, the field its own
        assertEquals("java.util.List<com.acme.app.Order>", emitter(IJavaTypeEmitter.class, orders).getJavaClassName(true)); //$NON-NLS-1$
        assertEquals("java.util.SortedSet<java.lang.String>", emitter(IJavaTypeEmitter.class, tags).getJavaClassName(true)); //$NON-NLS-1$
        IJavaTypeEmitter concrete = emitter(IJavaTypeEmitter.class, orders);
        concrete.setEmitCollectionPolicy("concrete"); //$NON-NLS-1$
        assertEquals("ArrayList<Order>", concrete.getJavaClassName(false)); //$NON-NLS-1$
        IJavaTypeEmitter omit = emitter(IJavaTypeEmitter.class, tags);
        omit.setEmitCollectionPolicy("omit"); //$NON-NLS-1$
        assertEquals("java.lang.String", omit.getJavaClassName(true)); //$NON-NLS-1$
        IJavaTypeEmitter raw = emitter(IJavaTypeEmitter.class, tags);
        raw.setEmitRawCollection(true);
        assertEquals("java.util.SortedSet", raw.getJavaClassName(true)); //$NON-NLS-1$
    }

    @Test
    public void javaTypesOfArraysPathsConstantsAndGenerationModels()
    {
        FieldImpl codes = create(Field.class);
        codes.setName("codes"); //$NON-NLS-1$
        codes.setDataType(primitive(PrimitiveType.INTEGER));
        codes.setCollection(true);
        codes.setCollectionType(CollectionType.ARRAY);
        FieldImpl notes = create(Field.class);
        notes.setName("notes"); //$NON-NLS-1$
        notes.setDataType(primitive(PrimitiveType.TEXT));
        notes.setCollection(true);
        CollectionPropertyGenerationModelImpl genModel = new CollectionPropertyGenerationModelImpl();
        genModel.setRawType("com.acme.Notes"); //$NON-NLS-1$
        notes.getExtrinsics().add(genModel);
        customer.getFields().add(codes);
        customer.getFields().add(notes);
        try
        {
            assertEquals("java.lang.Integer[]", emitter(IJavaTypeEmitter.class, codes).getJavaClassName(true)); //$NON-NLS-1$
            assertEquals("com.acme.Notes", emitter(IJavaTypeEmitter.class, notes).getJavaClassName(true)); //$NON-NLS-1$
        }
        finally
        {
            customer.getFields().remove(codes);
            customer.getFields().remove(notes);
        }
        VariablePathImpl toName = create(VariablePath.class);
        toName.setRoot(buyer);
        toName.setLeaf(firstName);
        VariablePathImpl toOrders = create(VariablePath.class);
        toOrders.setRoot(buyer);
        toOrders.getOrderedRelationships().add(orders);
        assertEquals("java.lang.String", emitter(IJavaTypeEmitter.class, toName).getJavaClassName(true)); //$NON-NLS-1$
        assertEquals("java.util.List<com.acme.app.Order>", emitter(IJavaTypeEmitter.class, toOrders).getJavaClassName(true)); //$NON-NLS-1$
        ConstantImpl max = create(Constant.class);
        max.setDataType(primitive(PrimitiveType.DECIMAL));
        assertEquals("java.math.BigDecimal", emitter(IJavaTypeEmitter.class, max).getJavaClassName(true)); //$NON-NLS-1$
    }

    @Test
    public void operationReturnTypesThrowsListsAndQueryResultTypes() throws Exception
    {
        IOperationReturnTypeEmitter returns = emitter(IOperationReturnTypeEmitter.class, place);
        assertEquals("void", returns.getOperationReturnType(true)); //$NON-NLS-1$
        place.getOutputs().add(output("customers", customer.getComplexDataType(), true)); //$NON-NLS-1$
        assertEquals("java.util.List<com.acme.app.Customer>", returns.getOperationReturnType(true)); //$NON-NLS-1$
        place.getOutputs().add(output("count", primitive(PrimitiveType.INTEGER), false)); //$NON-NLS-1$
        assertEquals("com.acme.app.placeResponse", returns.getOperationReturnType(true)); //$NON-NLS-1$
        place.getOutputs().clear();

        // adapted Java exceptions: the package and class come from the adapter; a repeat is dropped
        IType stock = javaProject.findType("err.StockException"); //$NON-NLS-1$
        place.getThrowsList().add(new ExceptionAdapter(javaProject.findType("err.OrderException"), NAME)); //$NON-NLS-1$
        place.getThrowsList().add(new ExceptionAdapter(stock, NAME));
        place.getThrowsList().add(new ExceptionAdapter(stock, NAME));
        assertArrayEquals(new String[] {"err.OrderException", "err.StockException"}, //$NON-NLS-1$ //$NON-NLS-2$
            emitter(IThrowsListEmitter.class, place).getThrowsList());
        assertNull(emitter(IThrowsListEmitter.class, customer).getThrowsList());

        NamedQueryImpl query = store(create(NamedQuery.class), "Store/findBuyers.namedquery"); //$NON-NLS-1$
        store.getNamedQueries().add(query);
        INamedQueryResultTypeEmitter result = emitter(INamedQueryResultTypeEmitter.class, query);
        assertEquals("void", result.getNamedQueryResultType(true)); //$NON-NLS-1$
        query.getOutputs().add(output("buyers", customer.getComplexDataType(), true)); //$NON-NLS-1$
        assertEquals("java.util.List<com.acme.app.Customer>", result.getNamedQueryResultType(true)); //$NON-NLS-1$
        query.getOutputs().add(output("total", primitive(PrimitiveType.INTEGER), false)); //$NON-NLS-1$
        assertEquals("findBuyersResult", result.getNamedQueryResultType(false)); //$NON-NLS-1$
    }

    @Test
    public void initialValuesAreJavaExpressions()
    {
        ConstantImpl limit = create(Constant.class);
        limit.setDataType(primitive(PrimitiveType.INTEGER));
        limit.setInitialValue(value("42")); //$NON-NLS-1$
        ConstantImpl greeting = create(Constant.class);
        greeting.setDataType(primitive(PrimitiveType.TEXT));
        greeting.setInitialValue(value("say \"hi\"")); //$NON-NLS-1$
        ConstantImpl rate = create(Constant.class);
        rate.setDataType(primitive(PrimitiveType.DECIMAL));
        rate.setInitialValue(value("1.5")); //$NON-NLS-1$
        place.getConstants().add(limit);
        place.getConstants().add(greeting);
        place.getConstants().add(rate);
        assertEquals("42", emitter(IInitialValueEmitter.class, limit).getInitialValueDeclaration(false)); //$NON-NLS-1$
        assertEquals("\"say \\\"hi\\\"\"", emitter(IInitialValueEmitter.class, greeting).getInitialValueDeclaration(false)); //$NON-NLS-1$
        assertEquals("new BigDecimal(\"1.5\")", emitter(IInitialValueEmitter.class, rate).getInitialValueDeclaration(false)); //$NON-NLS-1$

        VariableDeclarationImpl count = create(VariableDeclaration.class);
        count.setDataType(primitive(PrimitiveType.INTEGER));
        VariableDeclarationImpl names = create(VariableDeclaration.class);
        names.setDataType(primitive(PrimitiveType.TEXT));
        names.setCollection(true);
        VariableDeclarationImpl since = create(VariableDeclaration.class);
        since.setDataType(primitive(PrimitiveType.DATE));
        since.setInitialValue(value("01/02/2020")); //$NON-NLS-1$
        place.getVariables().add(count);
        place.getVariables().add(names);
        place.getVariables().add(since);
        assertNull(emitter(IInitialValueEmitter.class, count).getInitialValueDeclaration(false));
        assertEquals("0", emitter(IInitialValueEmitter.class, count).getInitialValueDeclaration(true)); //$NON-NLS-1$
        assertEquals("new java.util.ArrayList<java.lang.String>()", //$NON-NLS-1$
            emitter(IInitialValueEmitter.class, names).getInitialValueDeclaration(true));
        assertTrue(emitter(IInitialValueEmitter.class, since).getInitialValueDeclaration(false)
            .endsWith(".DateParser.convertToCalendar(\"01/02/2020\", null)")); //$NON-NLS-1$
    }

    @Test
    public void variableTextsAreConcatenatedAndEncoded()
    {
        VariableTextImpl text = create(VariableText.class);
        text.setText("Dear ${buyer.name}, ${count} of ${count} items by ${user}"); //$NON-NLS-1$
        IVariableTextEmitter emitter = emitter(IVariableTextEmitter.class, text);
        assertEquals("\"Dear {0}, {1} of {2} items by {3}\"", emitter.encode(null)); //$NON-NLS-1$
        assertEquals("\"Dear ?1, ?2 of ?2 items by ?4\"", emitter.encodeJPQL()); //$NON-NLS-1$
        assertEquals("\"Dear ?, ? of ? items by ?\"", emitter.encodeSQL()); //$NON-NLS-1$
        assertEquals("\"Dear {}, {} of {} items by {}\"", emitter.encodeSLF4J()); //$NON-NLS-1$
        emitter.setWrapQuotes(false);
        assertEquals("Dear buyer.name, count of count items by user", emitter.encode("groovy")); //$NON-NLS-1$ //$NON-NLS-2$
        emitter.setWrapQuotes(true);
        assertEquals("new StringBuilder().append(\"Dear \").append(buyer.getName()).append(\", \").append(count)" //$NON-NLS-1$
            + ".append(\" of \").append(count).append(\" items by \").append(user).toString()", emitter.emitVariableText(true)); //$NON-NLS-1$
        text.setText("${count}"); //$NON-NLS-1$
        assertEquals("count", emitter.emitVariableText(true)); //$NON-NLS-1$
        text.setText("a \"b\""); //$NON-NLS-1$
        assertEquals("\"a \\\"b\\\"\"", emitter.emitVariableText(true)); //$NON-NLS-1$
    }

    @Test
    public void namesPathsDocumentationAndStatements()
    {
        VariablePathImpl path = create(VariablePath.class);
        path.setRoot(buyer);
        path.setLeaf(firstName);
        firstName.setName("name"); //$NON-NLS-1$
        IVariablePathEmitter paths = emitter(IVariablePathEmitter.class, path);
        assertEquals("buyer.getName()", paths.emitGetter(true)); //$NON-NLS-1$
        assertEquals("buyer.setName(value)", paths.emitSetter("value", true)); //$NON-NLS-1$ //$NON-NLS-2$
        firstName.setName("first name"); //$NON-NLS-1$

        assertEquals("customer", emitter(IDeclarationNameEmitter.class, customer).getDeclarationName(false, true)); //$NON-NLS-1$
        assertEquals("First_name", emitter(IDeclarationNameEmitter.class, firstName).getDeclarationName(true, true)); //$NON-NLS-1$
        assertEquals("Orders", emitter(IDeclarationNameEmitter.class, orders).getDeclarationName(true, false)); //$NON-NLS-1$
        assertEquals("buyer", emitter(IDeclarationNameEmitter.class, buyer).getDeclarationName(false, false)); //$NON-NLS-1$

        StepImpl step = create(Step.class);
        step.setDescription("Checks stock."); //$NON-NLS-1$
        assertEquals("A buyer." + JavaArtifactDefinition.NL + "* Keeps orders.", //$NON-NLS-1$ //$NON-NLS-2$
            emitter(IDocumentationEmitter.class, customer).getDocumentation());
        assertEquals("Checks stock.", emitter(IDocumentationEmitter.class, step).getDocumentation()); //$NON-NLS-1$
        assertNull(emitter(IDocumentationEmitter.class, orders).getDocumentation());

        StatementBlockImpl first = create(StatementBlock.class);
        first.setText("total = a\t+ \"b\";"); //$NON-NLS-1$
        StatementBlockImpl second = create(StatementBlock.class);
        second.setText("other();"); //$NON-NLS-1$
        IStatementBlockEmitter statements = emitter(IStatementBlockEmitter.class, java.util.Arrays.asList(first, second));
        assertEquals("total = a\\t+ \\\"b\\\";", statements.emitScriptText(true)); //$NON-NLS-1$
        assertEquals("total = a\t+ \"b\";", statements.emitScriptText(false)); //$NON-NLS-1$
        first.setText("  "); //$NON-NLS-1$
        assertEquals("", statements.emitScriptText(true)); //$NON-NLS-1$
    }

    @Test
    public void componentIdsUrlsReferencesAndPackages() throws Exception
    {
        assertEquals("Customer", emitter(IComponentIDEmitter.class, customer).getComponentID("primary")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("CustomerDAO", emitter(IComponentIDEmitter.class, customer).getComponentID("dao")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("Store", emitter(IComponentIDEmitter.class, store).getComponentVariableID(null)); //$NON-NLS-1$
        assertEquals("/Customer", emitter(IComponentURLEmitter.class, customer).getURL()); //$NON-NLS-1$
        assertNull(emitter(IComponentURLEmitter.class, firstName).getURL());
        assertEquals("/Orders/place/checkout.do", emitter(IRequestMappingEmitter.class, checkout).getRequestMapping()); //$NON-NLS-1$
        assertNull(emitter(IRequestMappingEmitter.class, customer).getRequestMapping());
        assertEquals("((com.acme.app.Customer)applicationContext.getAutowireCapableBeanFactory()" //$NON-NLS-1$
            + ".createBean(com.acme.app.Customer.class))", emitter(IJavaReferenceEmitter.class, customer).getReferenceCode()); //$NON-NLS-1$
        assertEquals("[" + customer.getReference() + "]", //$NON-NLS-1$ //$NON-NLS-2$
            emitter(IModelReferenceEmitter.class, null).getModelReference(customer));
        assertEquals("orders_unit", emitter(IPersistenceUnitEmitter.class, null).getPersistenceUnitName("orders-unit")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("com.acme.app", emitter(IPackageEmitter.class, customer).getPackage("dao")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("err", emitter(IPackageEmitter.class, new ExceptionAdapter(javaProject.findType("err.Marker"), NAME)).getPackage()); //$NON-NLS-1$ //$NON-NLS-2$
        try
        {
            emitter(IPackageEmitter.class, store).getPackage("primary"); //$NON-NLS-1$
            assertTrue("a model without a definition has no package", false); //$NON-NLS-1$
        }
        catch (IllegalArgumentException e)
        {
            assertTrue(e.getMessage().contains("[primary]")); //$NON-NLS-1$
        }
    }

    @Test
    public void configFilesLieInTheTypeFolderOfTheCategoryProject()
    {
        IConfigFileEmitter files = emitter(IConfigFileEmitter.class, store);
        assertEquals("resources/spring/Store-dao.xml", files.getProjectRelativePath("dao-context").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("spring/Store-dao.xml", files.getClassPathRelativePath("dao-context").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("Store-dao.xml", files.getFileName("dao-context").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        assertTrue(files.getFileURI("dao-context").toString().endsWith("/" + NAME + "/resources/spring/Store-dao.xml")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @Test
    public void collectionTypesOfPropertiesAndProjects()
    {
        CollectionTypeUtils.setCustomCollectionTypeForProperty(tags, "java.util.TreeSet", "java.util.SortedSet"); //$NON-NLS-1$ //$NON-NLS-2$
        assertNull(tags.getCollectionType());
        CollectionPropertyGenerationModel genModel = CollectionTypeUtils.getGenModel(tags);
        assertEquals("java.util.TreeSet", genModel.getImplementationRawType()); //$NON-NLS-1$
        assertEquals("java.util.ArrayList", CollectionTypeUtils.getDefaultImplementationType(firstName)); //$NON-NLS-1$
        assertFalse(CollectionTypeUtils.isDefaultCollectionType(CollectionTypeUtils.getDefaultGenModel(orders)));
        CollectionTypeUtils.setCollectionTypeForProperty(tags, CollectionType.SORTEDSET);
        assertNull(CollectionTypeUtils.getGenModel(tags));
        assertEquals(CollectionType.SORTEDSET, tags.getCollectionType());
    }

    @Test
    public void typeSignaturesResolveAgainstTheDeclaringType() throws Exception
    {
        IType order = javaProject.findType("err.OrderException"); //$NON-NLS-1$
        IType stock = javaProject.findType("err.StockException"); //$NON-NLS-1$
        IType marker = javaProject.findType("err.Marker"); //$NON-NLS-1$
        assertEquals("err.StockException", JDTTypeSignatureUtils.resolveTypeSignatureToClassName("QStockException;", order)); //$NON-NLS-1$ //$NON-NLS-2$
        assertNull(JDTTypeSignatureUtils.resolveTypeSignatureToClassName("[QStockException;", order)); //$NON-NLS-1$
        assertTrue(JDTTypeSignatureUtils.isAssignableFrom(order, stock));
        assertTrue(JDTTypeSignatureUtils.isAssignableFrom(marker, stock));
        assertFalse(JDTTypeSignatureUtils.isAssignableFrom(stock, order));
        assertTrue(JDTTypeSignatureUtils.isArray("[[I")); //$NON-NLS-1$
        assertTrue(JDTTypeSignatureUtils.isParameterized("QList<QString;>;")); //$NON-NLS-1$
        assertEquals("java.util.List", JDTTypeSignatureUtils.convertToDotNotation("java/util/List")); //$NON-NLS-1$ //$NON-NLS-2$
        assertTrue(JDTTypeSignatureUtils.isWildcard("*")); //$NON-NLS-1$
    }
}
