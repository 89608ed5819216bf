/*
 * Tests of the JET tags used for Java generation: Java type names and imports, string literals,
 * packages, config file paths, type conversions and interfaces from generation overrides. The
 * class setup starts the runtime, registers the Java integration host and the Java type emitter,
 * then creates and opens one workspace project that every test shares. Each test builds a
 * TagRunner on a project, puts model objects into its context, runs a tag with attributes, and
 * compares the output or the context variables. Some tests create further Java projects with
 * NewProjectWizard and store model objects in resources under them, so that tags can resolve
 * packages, files and JRE classes.
 */
package org.zenlevik.integration.java.generation.tags.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jet.taglib.java.JavaActionsUtil;
import org.eclipse.jet.xpath.NodeSet;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.generation.ArtifactDefinitionOverride;
import org.zenlevik.core.generation.impl.CoreGenerationModelImpl;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.generation.jet.JETArtifactGenerator;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.impl.DataTypeImpl;
import org.zenlevik.core.model.impl.ProjectImpl;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.GenerationTestModels;
import org.zenlevik.host.NewProjectWizard;
import org.zenlevik.integration.java.generation.JavaArtifactDefinition;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.JavaTypeEmitter;
import org.zenlevik.integration.java.generation.tags.TagRunner;

public class JavaTagsTest
{
    /**
     * Static, so it is created once and shared by every test; tests that need other projects
     * create them under their own names.
     */
    private static IProject project;

    @BeforeClass
    public static void setUp() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        CoreGenerationContext.registerEmitter(IJavaTypeEmitter.class, JavaTypeEmitter.class);
        project = ResourcesPlugin.getWorkspace().getRoot().getProject("JavaTagsTest");
        project.create(null);
        project.open(null);
    }

    /**
     * The variable is added to a new ProjectImpl so that it has a containing model. The collection
     * flag decides whether JavaTypeTag wraps the element type in a collection type.
     */
    private static VariableDeclaration variable(String name, PrimitiveType type, boolean collection)
    {
        ProjectImpl model = new ProjectImpl();
        model.setName("JavaTagsTest");
        VariableDeclarationImpl variable = GenerationTestModels.variable(name, GenerationTestModels.primitive(type));
        variable.setCollection(collection);
        model.getVariables().add(variable);
        return variable;
    }

    @Test
    public void javaTypeOfAVariableWithItsImports()
    {
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("names", variable("names", PrimitiveType.TEXT, true));
        runner.context.setVariable("count", variable("count", PrimitiveType.INTEGER, false));

        // A TEXT collection gives java.util.Set<java.lang.String> when package names are asked
        // for. The concrete policy switches to LinkedHashSet, and omit leaves only the element
        // type.
        assertEquals("java.util.Set<java.lang.String>", runner.run(new JavaTypeTag(), "select", "$names", "package", "true"));
        assertEquals("java.util.LinkedHashSet<java.lang.String>", runner.run(new JavaTypeTag(), "select", "$names", "package", "true",
            "emitCollectionPolicy", "concrete"));
        assertEquals("java.lang.String", runner.run(new JavaTypeTag(), "select", "$names", "emitCollectionPolicy", "omit"));
        // With emit false nothing reaches the output; the raw, unqualified collection name "Set"
        // goes into the "type" variable instead.
        assertEquals("", runner.run(new JavaTypeTag(), "select", "$names", "emitRawCollection", "true", "var", "type", "emit", "false"));
        assertEquals("Set", runner.context.getVariable("type"));

        // With emitIncludes the collection type is registered with the import manager of the
        // runner's output, where java.util.Set is then found.
        runner.run(new JavaTypeTag(), "select", "$names", "emitIncludes", "true");
        assertTrue(JavaActionsUtil.getImportManager(runner.out).getImports().contains("java.util.Set"));
        // A selection that finds nothing yields an empty string rather than an error.
        assertEquals("", runner.run(new JavaTypeTag(), "select", "$nothing"));
    }

    @Test
    public void javaStringLiteralOfTheSelectedText()
    {
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("text", "say \"hi\"");
        // Each double quote in the selected text is escaped with a backslash; a variable that does
        // not exist gives an empty result.
        assertEquals("say \\\"hi\\\"", runner.run(new JavaStringTag(), "select", "$text"));
        assertEquals("", runner.run(new JavaStringTag(), "select", "$missing"));
    }

    @Test
    public void dslIsDisabledWithoutAModelingProject()
    {
        // A runner built with no project gives a context in which the DSL reports itself disabled.
        assertFalse(new JavaStringTag().isDSLEnabled(new TagRunner(null).context));
    }

    @Test
    public void basePackageAndReturnTypeOfANonOperation() throws Exception
    {
        // The Java host's artifact set is put on the generation context before the tags run; with
        // it, the base package comes out as the project name.
        TagRunner runner = new TagRunner(project);
        ((CoreGenerationContext) runner.builderContext().getGenerationContext())
            .setArtifactSet(CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID));
        assertEquals("JavaTagsTest", runner.run(new BasePackageTag()));
        runner.context.setVariable("count", variable("count", PrimitiveType.INTEGER, false));
        // A plain variable is not an operation, and the tag returns "String" for it.
        assertEquals("String", runner.run(new OperationReturnTypeTag(), "select", "$count"));
    }

    /**
     * Every data type built here is named Customer. It is stored in a new resource at the given
     * platform path, so the tags can work out its project and file from the resource URI.
     */
    private static DataTypeImpl dataType(String path)
    {
        DataTypeImpl type = (DataTypeImpl) ZenlevikModelFactory.createInstance(DataType.class);
        type.setName("Customer");
        PersistenceManager.getProvider().createResource(URI.createPlatformResourceURI(path, true)).getContents().add(type);
        return type;
    }

    @Test
    public void packagesAndConfigFilesOfAModelFromItsArtifactDefinitions() throws Exception
    {
        // A second, initialized Java project holds the model, so package and file paths are worked
        // out against it rather than the shared project.
        IProject modeling = NewProjectWizard.createJavaProject("JavaTagsTestModel", "src").getProject();
        NewProjectWizard.initialize(modeling);
        // One artifact definition for data types, with base package com.acme.shop and file name
        // pattern ${name}.java, so Customer maps to Customer.java.
        CoreArtifactSet set = new CoreArtifactSet("javaTagsTestSet", "com.acme.shop");
        ArtifactType java = new ArtifactType("java", "java", true);
        set.getTypes().add(java);
        CoreArtifactDefinition definition = new JavaArtifactDefinition();
        definition.setGenerator(new JETArtifactGenerator());
        definition.setTemplate("templates/.java.jet");
        definition.setType(java);
        definition.setFilename("${name}.java");
        definition.setCategory("domain");
        set.addArtifactDefinition(CommonZenlevikTypes.DATATYPE, null, definition);
        TagRunner runner = new TagRunner(modeling);
        ((CoreGenerationContext) runner.builderContext().getGenerationContext()).setArtifactSet(set);
        runner.context.setVariable("customer", dataType("/JavaTagsTestModel/models/Customer.datatype"));

        // maxSegments keeps leading package segments: 2 of com.acme.shop gives com.acme, and 4 is
        // more than the three segments present, so the full package is kept.
        assertEquals("com.acme.shop", runner.run(new PackageTag(), "select", "$customer", "alias", "key"));
        assertEquals("com.acme", runner.run(new PackageTag(), "select", "$customer", "maxSegments", "2"));
        assertEquals("com.acme.shop", runner.run(new PackageTag(), "select", "$customer", "maxSegments", "4"));
        assertEquals("", runner.run(new PackageTag(), "select", "$missing"));

        // fileName gives the bare name. projectPathRelative prefixes the package folders and
        // "generated", while classPathRelative drops that folder and gives
        // com/acme/shop/Customer.java.
        assertEquals("Customer.java", runner.run(new ConfigFileTag(), "select", "$customer", "fileName", "true",
            "projectPathRelative", "true"));
        assertEquals("generated/com/acme/shop/Customer.java", runner.run(new ConfigFileTag(), "select", "$customer",
            "projectPathRelative", "true"));
        assertEquals("com/acme/shop/Customer.java", runner.run(new ConfigFileTag(), "select", "$customer", "classPathRelative", "true"));
        // When written to a variable with emit false, the stored value is the class-path-relative
        // form, as the next assertion shows.
        assertEquals("", runner.run(new ConfigFileTag(), "select", "$customer", "var", "file", "emit", "false"));
        assertEquals("com/acme/shop/Customer.java", runner.context.getVariable("file"));
        // The absolute form is a file: URI, so only its scheme prefix is checked.
        assertTrue(runner.run(new ConfigFileTag(), "select", "$customer", "absolutePath", "true").startsWith("file:/"));
    }

    @Test
    public void conversionsBetweenCollectionsArraysAndConvertibleTypes() throws Exception
    {
        // A Java project whose class path lets the tag resolve the java.util and java.lang classes
        // named in the cases; the customer resource is placed under it.
        NewProjectWizard.createJavaProject("JavaTagsTestJre", "src");
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("customer", dataType("/JavaTagsTestJre/Customer.datatype"));
        // Each row holds source type, target type and the expected expression built around input
        // "in". ArrayList to Set is wrapped in new LinkedHashSet(in). List to Collection and
        // Integer to Number pass the input unchanged. Arrays go through Arrays.asList, and String
        // to Integer goes through ConversionUtils.convert.
        String[][] cases = {
            { "java.util.ArrayList", "java.util.Set", "new java.util.LinkedHashSet(in)" },
            { "java.util.List", "java.util.Collection", "in" },
            { "java.util.Set", "java.util.List", "new java.util.ArrayList(in)" },
            { "java.util.Collection", "java.util.Set", "new java.util.LinkedHashSet(in)" },
            { "java.util.Collection", "java.lang.String[]", "in.toArray()" },
            { "java.lang.String[]", "java.util.List", "java.util.Arrays.asList(in)" },
            { "java.lang.String[]", "java.util.Set", "new java.util.LinkedHashSet(java.util.Arrays.asList(in))" },
            { "java.lang.String", "java.lang.Integer", "org.zenlevik.common.util.ConversionUtils.convert(in, java.lang.Integer.class)" },
            { "java.lang.Integer", "java.lang.Number", "in" },
        };
        for (String[] c : cases)
        {
            // The message names the pair, so a failing row can be identified.
            assertEquals(c[0] + " to " + c[1], c[2], runner.run(new ConvertTypeTag(), "select", "$customer", "input", "in",
                "sourceClassName", c[0], "targetClassName", c[1]));
        }
        // a type signature wins over a class name; a non-empty input variable replaces the input
        runner.context.setVariable("orders", "customerOrders");
        // Set to List needs a copy, hence new ArrayList. The input comes out as customerOrders,
        // the value of the "orders" variable, not "in".
        assertEquals("new java.util.ArrayList(customerOrders)", runner.run(new ConvertTypeTag(), "select", "$customer",
            "input", "in", "inputVariable", "orders", "sourceType", "Ljava.util.Set;", "sourceClassName", "java.util.List",
            "targetClassName", "java.util.List"));
    }

    @Test
    public void interfacesOfAPrimaryOverride()
    {
        // The data type is not stored in any resource here; its overrides come only from the
        // generation model attached as an extrinsic.
        DataTypeImpl customer = (DataTypeImpl) ZenlevikModelFactory.createInstance(DataType.class);
        CoreGenerationModelImpl generationModel = new CoreGenerationModelImpl();
        // An override whose alias is "key" contributes no interfaces, so the tag leaves the
        // variable unset.
        generationModel.getOverrides().add(override("key", "java.lang.Cloneable"));
        customer.getExtrinsics().add(generationModel);
        TagRunner runner = new TagRunner(project);
        runner.context.setVariable("customer", customer);
        runner.run(new InterfacesTag(), "select", "$customer", "var", "interfaces");
        assertFalse(runner.context.hasVariable("interfaces"));

        // Once a "primary" override exists, its interface list goes into the variable as a
        // NodeSet. The emitted text is empty and the set holds the one interface.
        generationModel.getOverrides().add(override("primary", "java.io.Serializable"));
        assertEquals("", runner.run(new InterfacesTag(), "select", "$customer", "var", "interfaces"));
        NodeSet interfaces = (NodeSet) runner.context.getVariable("interfaces");
        assertEquals(1, interfaces.size());
        assertTrue(interfaces.contains("java.io.Serializable"));
        // A project model is not a data type with overrides, and the variable stays unset.
        runner.context.setVariable("model", new ProjectImpl());
        runner.run(new InterfacesTag(), "select", "$model", "var", "other");
        assertFalse(runner.context.hasVariable("other"));
    }

    private static ArtifactDefinitionOverride override(final String alias, String anInterface)
    {
        // A one-element list of interface names that the override returns from getInterfaces.
        final EList<String> interfaces = new BasicEList<String>();
        interfaces.add(anInterface);
        return new ArtifactDefinitionOverrideImpl(alias, interfaces);
    }

    /** An override as a project's generation model holds it. */
    private static final class ArtifactDefinitionOverrideImpl extends EObjectImpl implements ArtifactDefinitionOverride
    {
        private final String alias;

        private final EList<String> interfaces;

        ArtifactDefinitionOverrideImpl(String alias, EList<String> interfaces)
        {
            this.alias = alias;
            this.interfaces = interfaces;
        }

        /**
         * The override always applies to the data type type id, matching the Customer data types
         * used in these tests.
         */
        public String getTypeId()
        {
            return CommonZenlevikTypes.DATATYPE.getId();
        }

        public String getAlias()
        {
            return alias;
        }

        public EList<String> getInterfaces()
        {
            return interfaces;
        }
    }
}
