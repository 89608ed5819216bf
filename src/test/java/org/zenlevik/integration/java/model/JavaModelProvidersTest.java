/*
 * Integration tests that build a Java project with sample domain, service and exception classes, a
 * web project depending on it, and a modeling project whose category mappings point at both. The
 * tests then query the Java data type, exception and operation providers through a context
 * wrapping that model. A one-time setup starts the runtime, writes the sources, creates and saves
 * the model, registers a generation context, and stores the model and its context in static fields
 * the tests read. The tests check names returned for filters, members derived from getters,
 * equality of references across lookups, and that adapters saved to an XMI file resolve again
 * after a reload.
 */
package org.zenlevik.integration.java.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.extension.ZenlevikGeneration;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.context.IModelAndJavaContext;
import org.zenlevik.core.model.data.Cardinality;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.type.ComplexDataType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;
import org.zenlevik.core.model.variable.ITypeHolder;
import org.zenlevik.core.util.ModelsFolderUtils;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.integration.java.generation.specs.ArtifactCategoryMapping;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;
import org.zenlevik.integration.java.model.providers.exception.ExceptionAdapter;
import org.zenlevik.integration.java.model.providers.exception.JavaExceptionProvider;
import org.zenlevik.integration.java.model.providers.operation.JavaOperationProvider;
import org.zenlevik.integration.java.model.providers.operation.OperationAdapter;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapter;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapterProvider;
import org.zenlevik.integration.java.model.providers.type.FieldAdapter;
import org.zenlevik.integration.java.model.providers.type.JavaDataTypeProvider;

/**
 * Java classes of a workspace project shown as model elements, through the providers as the core's pickers call them.
 * The modeling project maps its web category to a web project that requires the Java project with the classes.
 */
public class JavaModelProvidersTest
{
    /**
     * Name of the modeling project and its model; the XMI file in the reload test is placed under
     * this project.
     */
    private static final String MODEL = "javaTypesModel";

    /**
     * Name of the Java project that holds the sample classes; it also names the project model and
     * the adapter provider in later tests.
     */
    private static final String JAVA = MODEL + "-java";

    /**
     * Set once in the class setup; the later test that creates a second model leaves this one
     * unchanged.
     */
    private static Project model;

    /**
     * Wraps only the shared model, so every provider call made with it searches the projects
     * mapped from that model.
     */
    private static IModelAndJavaContext context;

    /** A variable of the model: what the operation picker gets as context elements. */
    private static class Holder extends ZenlevikElementImpl implements ITypeHolder
    {
        /**
         * Returned by getDataType, which the operation provider reads to find the methods it
         * offers.
         */
        private final IType type;

        Holder(IType type)
        {
            this.type = type;
        }

        /**
         * Fixed name that prefixes each offered operation, giving names such as "holder.save".
         */
        public String getName()
        {
            return "holder";
        }

        public IType getDataType()
        {
            return type;
        }
    }

    @BeforeClass
    public static void createProjects() throws Exception
    {
        // The runtime and the host registration come before any workspace or JDT call below.
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        // The project starts with only the JRE container; the next steps put a source folder in
        // front of that entry.
        IProject java = javaProject(JAVA, JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")));
        IFolder src = java.getFolder("src");
        src.create(true, true, null);
        // Reads back the single JRE entry at index 0 so it is kept after the new source entry.
        JavaCore.create(java).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()),
            JavaCore.create(java).getRawClasspath()[0] }, null);
        // Entity and Party form a superclass chain, so Customer's expected members include the
        // inherited name, code and id.
        write(src, "crm/domain/Entity", "public class Entity { String code; Long id; public String getCode() { return code; } public Long getId() { return id; } }");
        write(src, "crm/domain/Party", "public class Party extends Entity { String name; public String getName() { return name; } }");
        write(src, "crm/domain/Address", "public class Address { String city; public String getCity() { return city; } }");
        // Customer's fields cover each case the members test checks: int and byte, a boolean with
        // an is-getter, a private getter, a field with no getter, a single Address, an array and a
        // List. The expected string leaves out secret and unread.
        write(src, "crm/domain/Customer", "public class Customer extends Party { int age; byte rank; boolean active; String secret;"
            + " Address address; Address[] others; java.util.List<Address> list; String unread;"
            + " public int getAge() { return age; } public byte getRank() { return rank; } public boolean isActive() { return active; }"
            + " private String getSecret() { return secret; } public Address getAddress() { return address; }"
            + " public Address[] getOthers() { return others; } public java.util.List<Address> getList() { return list; } }");
        // The interface shares the "Cu" prefix, so the prefix filter returns it together with
        // Customer.
        write(src, "crm/domain/CustomerKind", "public interface CustomerKind { }");
        write(src, "crm/service/CustomerService", "public class CustomerService { public void save(crm.domain.Customer c) { } public int count() { return 0; } }");
        // This checked exception, the unchecked one below and its subclass give three exceptions
        // for an empty filter, but only two for the "CNF" filter.
        write(src, "crm/service/CustomerNotFound", "public class CustomerNotFound extends Exception { }");
        write(src, "crm/service/CustomerNotFoundError", "public class CustomerNotFoundError extends RuntimeException { }");
        write(src, "crm/service/CustomerFailure", "public class CustomerFailure extends CustomerNotFoundError { }");
        // The web project sees the classes only through a project entry on its classpath; the
        // mappings below point the web category at it.
        javaProject(MODEL + "-web", JavaCore.newProjectEntry(java.getFullPath()));

        IProject modeling = javaProject(MODEL, JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")));
        // The folder name set here matches the model dir set below, and the reload test saves its
        // file into the same "models" folder.
        ModelsFolderUtils.setModelsFolderName(modeling, "models");
        model = ZenlevikModelFactory.createInstance(Project.class);
        model.setName(MODEL);
        model.setModelDir("models");
        model.create(null);
        GenerationSpecifications specs = ModelExtensionFactory.getModelExtensionManager().getCoreExtensionByType(model, GenerationSpecifications.class);
        // Every mapping except "model" is redirected: "web" goes to the -web project and each
        // other category to the -java project. Both use the project-name placeholder that the
        // names created above follow.
        for (ArtifactCategoryMapping mapping : specs.getCategoryMappings())
        {
            if (!"model".equals(mapping.getArtifactCategoryId()))
            {
                mapping.setProject("web".equals(mapping.getArtifactCategoryId()) ? "${project.name}-web" : "${project.name}-java");
            }
        }
        // The model is saved after the mappings are edited and before the generation context is
        // registered; the second-model test keeps the same order.
        model.save();
        ConfigurableGenerationContext generationContext = new ConfigurableGenerationContext(modeling);
        generationContext.setArtifactSet(CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID));
        // Links the modeling project to a generation context that uses the Java integration
        // artifact set.
        ZenlevikGeneration.register(modeling, generationContext);
        context = context(model);
    }

    /**
     * Creates and opens the project, sets the Java nature, then replaces the raw classpath with
     * the single given entry. Creating a project whose name already exists fails, so each test
     * that calls this uses new names.
     */
    private static IProject javaProject(String name, IClasspathEntry entry) throws Exception
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        IProjectDescription description = project.getDescription();
        description.setNatureIds(new String[] { JavaCore.NATURE_ID });
        project.setDescription(description, null);
        JavaCore.create(project).setRawClasspath(new IClasspathEntry[] { entry }, null);
        return project;
    }

    /**
     * The path must contain a slash, because the package is everything before the last one. For
     * "crm/domain/Entity", pkg is "crm/domain": slash 3 creates "crm", then the next search
     * returns -1, which creates "crm/domain" and ends the loop. The file crm/domain/Entity.java
     * then starts with "package crm.domain; ".
     */
    private static void write(IFolder src, String path, String text) throws Exception
    {
        String pkg = path.substring(0, path.lastIndexOf('/'));
        for (int slash = pkg.indexOf('/'); ; slash = pkg.indexOf('/', slash + 1))
        {
            IFolder folder = src.getFolder(slash < 0 ? pkg : pkg.substring(0, slash));
            if (!folder.exists())
            {
                folder.create(true, true, null);
            }
            if (slash < 0)
            {
                break;
            }
        }
        src.getFile(path + ".java").create(new ByteArrayInputStream(("package " + pkg.replace('/', '.') + "; " + text).getBytes("UTF-8")), true, null);
    }

    /**
     * At least one element is required, because getZenlevikElement returns the first element and
     * getElements returns all of them.
     */
    private static IModelAndJavaContext context(final IZenlevikElement... elements)
    {
        return new IModelAndJavaContext()
        {
            public IZenlevikElement getZenlevikElement()
            {
                return elements[0];
            }

            public List<? extends IZenlevikElement> getElements()
            {
                return Arrays.asList(elements);
            }
        };
    }

    /**
     * Each result is cast to a ComplexDataType wrapping a DataTypeAdapter and turned into package
     * plus name. The list is sorted so the assertions do not depend on the provider's order.
     */
    private static List<String> typeNames(String filter) throws Exception
    {
        List<String> names = new ArrayList<String>();
        for (IType type : new JavaDataTypeProvider().getTypes(context, filter, null))
        {
            names.add(((DataTypeAdapter) ((ComplexDataType) type).getType()).getPackage() + "." + ((ComplexDataType) type).getType().getName());
        }
        Collections.sort(names);
        return names;
    }

    /**
     * Takes the first result of the fully qualified name filter as the Customer adapter.
     */
    private static DataTypeAdapter customer() throws Exception
    {
        return (DataTypeAdapter) ((ComplexDataType) new JavaDataTypeProvider().getTypes(context, "crm.domain.Customer", null).iterator().next()).getType();
    }

    /**
     * Fields are written as "name:PRIMITIVE", then relationships as "name->Target", with "*" added
     * for MANY. The trailing space is trimmed, giving strings like "city:TEXT".
     */
    private static String members(DataType type)
    {
        StringBuilder text = new StringBuilder();
        for (Field field : type.getFields())
        {
            text.append(field.getName()).append(':').append(field.getDataType().getType()).append(' ');
        }
        for (Relationship relationship : type.getRelationships())
        {
            text.append(relationship.getName()).append("->").append(relationship.getTargetDataType().getName())
                .append(relationship.getCardinality() == Cardinality.MANY ? "*" : "").append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void dataTypesFromJavaClasses() throws Exception
    {
        // A plain prefix matches both names that start with crm.domain.Cu.
        assertEquals(Arrays.asList("crm.domain.Customer", "crm.domain.CustomerKind"), typeNames("crm.domain.Cu"));
        DataType customer = customer();
        assertEquals("Customer", customer.getName());
        // Customer's own members come first, then Party's name, then Entity's code and id. Long id
        // appears as INTEGER, the array as a MANY relationship, and the List field as a
        // relationship to List.
        assertEquals("age:INTEGER rank:INTEGER active:BOOLEAN name:TEXT code:TEXT id:INTEGER address->Address others->Address* list->List", members(customer));
        // Following the relationship yields the Address adapter, whose first field is city.
        assertEquals("city", customer.getRelationship("address").getTargetDataType().getFields().get(0).getName());
    }

    @Test
    public void typeFilters() throws Exception
    {
        // Each dot-separated part carries its own wildcard; CustomerFailure has no "NotF" and
        // drops out.
        assertEquals(Arrays.asList("crm.service.CustomerNotFound", "crm.service.CustomerNotFoundError"), typeNames("c*.s*.*NotF*"));
        // An empty filter returns all nine classes written in setup.
        assertEquals(9, typeNames("").size());
        assertTrue(typeNames("*").isEmpty());
        assertTrue(typeNames("Supplier").isEmpty());
    }

    @Test
    public void exceptionsFromJavaClasses() throws Exception
    {
        JavaExceptionProvider provider = new JavaExceptionProvider();
        TreeSet<String> names = new TreeSet<String>();
        // "CNF" returns the two names whose capitals start with C, N and F; CustomerFailure has no
        // N and is left out.
        for (org.zenlevik.core.model.service.Exception exception : provider.getExceptions(context, "CNF", null))
        {
            names.add(exception.getFullyQualifiedName());
        }
        assertEquals("[crm.service.CustomerNotFound, crm.service.CustomerNotFoundError]", names.toString());
        names.clear();
        for (org.zenlevik.core.model.service.Exception exception : provider.getExceptions(context, "", null))
        {
            names.add(((ExceptionAdapter) exception).getPackage() + "." + exception.getName());
            // Each adapter wraps a Java element that exists in the workspace.
            assertTrue(((ExceptionAdapter) exception).getAdaptedElement().exists());
        }
        assertEquals("[crm.service.CustomerFailure, crm.service.CustomerNotFound, crm.service.CustomerNotFoundError]", names.toString());
        // The filter names a class that is not an exception, so the result is empty.
        assertTrue(provider.getExceptions(context, "CustomerService", null).isEmpty());
    }

    @Test
    public void providersSearchTheProjectOfEachCallsContext() throws Exception
    {
        // A second modeling setup with its own Java and web projects; only its web mapping is set,
        // which is enough for the providers to reach its classes.
        IProject java = javaProject("javaOrdersModel-java", JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")));
        IFolder src = java.getFolder("src");
        src.create(true, true, null);
        JavaCore.create(java).setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()),
            JavaCore.create(java).getRawClasspath()[0] }, null);
        write(src, "shop/orders/OrderNotFound", "public class OrderNotFound extends Exception { }");
        javaProject("javaOrdersModel-web", JavaCore.newProjectEntry(java.getFullPath()));
        IProject modeling = javaProject("javaOrdersModel", JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")));
        ModelsFolderUtils.setModelsFolderName(modeling, "models");
        Project orders = ZenlevikModelFactory.createInstance(Project.class);
        orders.setName("javaOrdersModel");
        orders.setModelDir("models");
        orders.create(null);
        ModelExtensionFactory.getModelExtensionManager().getCoreExtensionByType(orders, GenerationSpecifications.class)
            .getCategoryMapping("web").setProject("${project.name}-web");
        orders.save();
        ConfigurableGenerationContext generationContext = new ConfigurableGenerationContext(modeling);
        generationContext.setArtifactSet(CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID));
        ZenlevikGeneration.register(modeling, generationContext);

        JavaExceptionProvider exceptions = new JavaExceptionProvider();
        // The shared context still yields exactly the three crm exceptions, so the new project
        // adds nothing to the first model's results.
        assertEquals(3, exceptions.getExceptions(context, "", null).size());
        List<String> names = new ArrayList<String>();
        for (org.zenlevik.core.model.service.Exception exception : exceptions.getExceptions(context(orders), "", null))
        {
            names.add(exception.getFullyQualifiedName());
        }
        assertEquals(Arrays.asList("shop.orders.OrderNotFound"), names);
        JavaDataTypeProvider types = new JavaDataTypeProvider();
        // The data type provider is scoped the same way: each context finds only the classes of
        // its own mapped project.
        assertEquals(1, types.getTypes(context, "crm.domain.Address", null).size());
        assertEquals(1, types.getTypes(context(orders), "shop.orders.OrderNotFound", null).size());
    }

    @Test
    public void adapterProviderFindsTypesByName() throws Exception
    {
        // this provider searches at once; the type provider's search waits until the index is ready
        assertEquals(Arrays.asList("crm.domain.Address"), typeNames("crm.domain.Address"));
        // This provider takes the Java project name directly instead of a model context.
        DataTypeAdapterProvider provider = new DataTypeAdapterProvider(JAVA);
        assertEquals("Customer", provider.getDataTypeAdapter("crm.domain.Customer").getName());
        assertEquals("Address", provider.getDataTypeAdapter("crm.domain.Address").getName());
        // A new provider for each query, so neither result depends on state left by an earlier
        // lookup.
        assertEquals("[CustomerNotFound, CustomerNotFoundError]", adapterNames(new DataTypeAdapterProvider(JAVA).getTypes("CustomerNotF*")));
        assertEquals("[CustomerNotFound]", adapterNames(new DataTypeAdapterProvider(JAVA).getTypes("CustomerNotFound")));
    }

    private static String adapterNames(Collection<DataTypeAdapter> adapters)
    {
        TreeSet<String> names = new TreeSet<String>();
        for (DataTypeAdapter adapter : adapters)
        {
            names.add(adapter.getName());
        }
        return names.toString();
    }

    @Test
    public void adaptersOfTheSameElementHaveEqualReferences() throws Exception
    {
        // Two separate lookups each add the type's reference and the age field's reference. A set
        // size of 2 shows that the second lookup's references equal the first's.
        HashSet<Object> references = new HashSet<Object>();
        for (int i = 0; i < 2; i++)
        {
            DataTypeAdapter customer = customer();
            references.add(customer.getReference());
            references.add(customer.getField("age").getReference());
        }
        assertEquals(2, references.size());
        assertTrue(references.contains(customer().getReference()));
    }

    @Test
    public void adaptersKeepTheResourceTheyAreGiven() throws Exception
    {
        // The exact simple name filter yields CustomerNotFound as the first result.
        ExceptionAdapter exception = (ExceptionAdapter) new JavaExceptionProvider().getExceptions(context, "CustomerNotFound", null).iterator().next();
        for (IZenlevikJavaElementAdapter adapter : Arrays.<IZenlevikJavaElementAdapter> asList((FieldAdapter) customer().getField("age"), exception))
        {
            // The resource is built around the adapter and then set on it again; the adapter must
            // return that same resource instance.
            AdaptedJavaElementResource resource = new AdaptedJavaElementResource(adapter);
            resource.setAdapter(adapter);
            assertSame(resource, adapter.getResource());
        }
    }

    @Test
    public void operationsFromJavaMethods() throws Exception
    {
        IType service = new JavaDataTypeProvider().getTypes(context, "crm.service.CustomerService", null).iterator().next();
        // A TEXT primitive holder is passed next to the service holder; the expected names show
        // that it contributes no operations.
        PrimitiveDataTypeImpl text = new PrimitiveDataTypeImpl();
        text.setType(PrimitiveType.TEXT);
        Collection<Operation> operations = new JavaOperationProvider().getOperations(context(new Holder(service), new Holder(text)), "", null);

        List<String> names = new ArrayList<String>();
        for (Operation operation : operations)
        {
            names.add(operation.getName());
        }
        // Operations follow the declaration order of CustomerService, save before count.
        assertEquals(Arrays.asList("holder.save", "holder.count"), names);
    }

    @Test
    public void savedModelResolvesAdaptedElementsAfterReload() throws Exception
    {
        DataTypeAdapter customer = customer();
        FieldAdapter age = (FieldAdapter) customer.getField("age");
        ExceptionAdapter exception = (ExceptionAdapter) new JavaExceptionProvider().getExceptions(context, "CustomerNotFound", null).iterator().next();
        IType service = new JavaDataTypeProvider().getTypes(context, "crm.service.CustomerService", null).iterator().next();
        // With only the service holder, the first operation is save, as the previous test's order
        // shows.
        OperationAdapter save = (OperationAdapter) new JavaOperationProvider().getOperations(context(new Holder(service)), "", null).iterator().next();
        List<EObject> adapters = Arrays.<EObject> asList(customer, age, customer.getRelationship("others"), exception, save);

        // A dynamic package with one class holding a many-valued reference to any EObject is
        // enough to store the adapters in an XMI file.
        EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
        ePackage.setName("holders");
        ePackage.setNsURI("urn:javaModelProvidersTest");
        EClass holderClass = EcoreFactory.eINSTANCE.createEClass();
        holderClass.setName("Holder");
        EReference refers = EcoreFactory.eINSTANCE.createEReference();
        refers.setName("refers");
        refers.setEType(EcorePackage.eINSTANCE.getEObject());
        // An upper bound of -1 makes the reference unbounded, so all five adapters fit.
        refers.setUpperBound(-1);
        holderClass.getEStructuralFeatures().add(refers);
        ePackage.getEClassifiers().add(holderClass);
        EObject holder = ePackage.getEFactoryInstance().create(holderClass);
        ((EList<EObject>) holder.eGet(refers)).addAll(adapters);
        // Places the file in the models folder of the modeling project created in setup.
        URI uri = URI.createPlatformResourceURI("/" + MODEL + "/models/holder.xmi", true);
        Resource saved = resourceSet(ePackage).createResource(uri);
        saved.getContents().add(holder);
        saved.save(null);

        // A fresh resource set loads the file, so each adapter must be resolved again rather than
        // reused from the saving set.
        @SuppressWarnings("unchecked")
        List<EObject> loaded = (List<EObject>) resourceSet(ePackage).getResource(uri, true).getContents().get(0).eGet(refers);
        DataTypeAdapter loadedCustomer = (DataTypeAdapter) loaded.get(0);
        // After the reload, the type's members, the field's primitive, the relationship's
        // cardinality, the exception's Java type and the operation's method all match what was
        // saved.
        assertEquals(members(customer), members(loadedCustomer));
        assertEquals(customer.getReference(), loadedCustomer.getReference());
        FieldAdapter loadedAge = (FieldAdapter) loaded.get(1);
        assertEquals(PrimitiveType.INTEGER, loadedAge.getDataType().getType());
        assertEquals(age.getReference(), loadedAge.getReference());
        assertEquals(Cardinality.MANY, ((Relationship) loaded.get(2)).getCardinality());
        assertEquals("crm.service.CustomerNotFound", ((ExceptionAdapter) loaded.get(3)).getIType().getFullyQualifiedName());
        assertEquals(save.getAdaptedElement(), ((OperationAdapter) loaded.get(4)).getAdaptedElement());
        assertEquals(save.getReference(), ((OperationAdapter) loaded.get(4)).getReference());
    }

    /**
     * The package is registered under its namespace URI so the loader can find the Holder class,
     * and the XMI factory handles the .xmi extension.
     */
    private static ResourceSet resourceSet(EPackage ePackage)
    {
        ResourceSet resourceSet = new ResourceSetImpl();
        resourceSet.getPackageRegistry().put(ePackage.getNsURI(), ePackage);
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
        return resourceSet;
    }

    @Test
    public void containedByTheProjectWhoseClasspathHoldsTheType() throws Exception
    {
        // An unsaved project model that only carries the Java project's name.
        Project javaModel = ZenlevikModelFactory.createInstance(Project.class);
        javaModel.setName(JAVA);
        DataTypeAdapter customer = customer();
        // Customer counts as contained by the project model named after the Java project, not by
        // the modeling project.
        assertTrue(customer.isContainedByProject(javaModel));
        assertFalse(customer.isContainedByProject(model));
        DataType list = customer.getRelationship("list").getTargetDataType();
        // The List target, which comes from the JRE rather than from the sources, is reported as
        // contained by the modeling project.
        assertTrue(((DataTypeAdapter) list).isContainedByProject(model));
    }
}
