// Stand-in for the Zenlevik IDE host: what the core's extension registry would read from the plug-in's
// contributions (artifact set, model extension and type, dependency managers, emitters, the gen model adapters, the XPath
// functions), handed to the core and to JET as the host would.
package org.zenlevik.host;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jet.XPathContextExtender;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.generation.initializer.InitializerRegistry;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.generation.jet.JETArtifactGenerator;
import org.zenlevik.core.generation.specs.ArtifactCategory;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ITypeDescriptor;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.integration.java.eclipse.EclipseProjectDependencyManager;
import org.zenlevik.integration.java.generation.ActionArtifactDefinition;
import org.zenlevik.integration.java.generation.JDBCDaoArtifactDefinition;
import org.zenlevik.integration.java.generation.JPADaoArtifactDefinition;
import org.zenlevik.integration.java.generation.JPAKeyClassArtifactDefinition;
import org.zenlevik.integration.java.generation.JavaArtifactDefinition;
import org.zenlevik.integration.java.generation.JavaBeanInfoArtifactDefinition;
import org.zenlevik.integration.java.generation.OperationArtifactDefinition;
import org.zenlevik.integration.java.generation.OperationBeanInfoArtifactDefinition;
import org.zenlevik.integration.java.generation.OperationGroovyArtifactDefinition;
import org.zenlevik.integration.java.generation.OperationGroovyInterfaceDefinition;
import org.zenlevik.integration.java.generation.OperationResponseArtifactDefinition;
import org.zenlevik.integration.java.generation.OperationResponseBeanInfoArtifactDefinition;
import org.zenlevik.integration.java.generation.QueryResultArtifactDefinition;
import org.zenlevik.integration.java.generation.QueryResultBeanInfoArtifactDefinition;
import org.zenlevik.integration.java.eclipse.EclipseProjectGenspecInitializer;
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
import org.zenlevik.integration.java.generation.adapter.impl.ComponentIDEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.ComponentURLEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.ConfigFileEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.DeclarationNameEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.DocumentationEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.InitialValueEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.JavaReferenceEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.JavaTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.ModelReferenceEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.NamedQueryResultTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.OperationReturnTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.PackageEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.PersistenceUnitEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.RequestMappingEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.StatementBlockEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.ThrowsListEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.VariablePathEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.VariableTextEmitter;
import org.zenlevik.integration.java.generation.configuration.GenerationExtension;
import org.zenlevik.integration.java.generation.configuration.WebFolderArtifactDefinition;
import org.zenlevik.integration.java.generation.configuration.GenerationSpecificationsTypeDescriptor;
import org.zenlevik.integration.java.maven.MavenPomArtifactDefinition;
import org.zenlevik.integration.java.generation.genmodel.CoreGenModelFactory;
import org.zenlevik.integration.java.generation.xpath.GetReturnResultNameFunction;
import org.zenlevik.integration.java.generation.xpath.IsProxyFunction;
import org.zenlevik.integration.java.generation.xpath.IsReturnRequiredFunction;
import org.zenlevik.integration.java.generation.xpath.ZenlevikBooleanFunction;
import org.zenlevik.integration.java.maven.MavenProjectDependencyManager;
import org.zenlevik.integration.java.maven.MavenProjectGenspecInitializer;
import org.zenlevik.integration.java.project.initialization.ModelCategoryInitializationDelegate;
import org.zenlevik.integration.java.project.initialization.ProjectClasspathInitializationDelegate;

public final class JavaIntegrationHost
{
    public static final String ARTIFACT_SET_ID = "org.zenlevik.integration.java.spring.webfacet"; //$NON-NLS-1$

    private static boolean registered;

    private JavaIntegrationHost()
    {
    }

    /** Registers the plug-in's contributions once per JVM; the Eclipse runtime must be started. */
    public static synchronized void register()
    {
        if (registered)
        {
            return;
        }
        registered = true;
        CoreArtifactSet set = new CoreArtifactSet(ARTIFACT_SET_ID, "${project.name}"); //$NON-NLS-1$
        String[] categories = { "domain", "dao", "service", "web", "model" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        for (int i = 0; i < categories.length; i++)
        {
            set.getCategories().add(new ArtifactCategory(categories[i], categories[i], true, i));
        }
        String[] types = { "config", "assembly", "java", "java.test", "resource", "resource.test", "web.application" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        for (String type : types)
        {
            set.getTypes().add(new ArtifactType(type, type, true));
        }
        addArtifactDefinitions(set);
        CoreArtifactSet.register(set);
        TypeRegistry.register(new GenerationSpecificationsTypeDescriptor());
        ModelExtensionFactory.getModelExtensionManager().registerModelExtension(new GenerationExtension());
        GenerationUtils.registerDependencyManager(new MavenProjectDependencyManager());
        GenerationUtils.registerDependencyManager(new EclipseProjectDependencyManager());
        EclipseProjectGenspecInitializer eclipseInitializer = new EclipseProjectGenspecInitializer();
        eclipseInitializer.setId("org.zenlevik.integration.java.eclipse"); //$NON-NLS-1$
        InitializerRegistry.registerGenspecInitializer(eclipseInitializer);
        MavenProjectGenspecInitializer mavenInitializer = new MavenProjectGenspecInitializer();
        mavenInitializer.setId("org.zenlevik.integration.java.maven"); //$NON-NLS-1$
        InitializerRegistry.registerGenspecInitializer(mavenInitializer);
        InitializerRegistry.registerDelegate(new ProjectClasspathInitializationDelegate());
        InitializerRegistry.registerDelegate(new ModelCategoryInitializationDelegate());
        XPathContextExtender.registerFunction("isProxy", new IsProxyFunction()); //$NON-NLS-1$
        XPathContextExtender.registerFunction("getReturnResultName", new GetReturnResultNameFunction()); //$NON-NLS-1$
        XPathContextExtender.registerFunction("isReturnRequired", new IsReturnRequiredFunction()); //$NON-NLS-1$
        XPathContextExtender.registerFunction("boolean", new ZenlevikBooleanFunction()); //$NON-NLS-1$
    }

    /** The model type of actions (a core type the core's registry declares). */
    public static final ZenlevikType ACTION = new ZenlevikType("action"); //$NON-NLS-1$

    /** The plug-in's artifact definitions: model type, alias (null: primary), category, file name and template. */
    private static void addArtifactDefinitions(CoreArtifactSet set)
    {
        TypeRegistry.register(new ITypeDescriptor()
        {
            public ZenlevikType getType()
            {
                return ACTION;
            }

            @SuppressWarnings("rawtypes")
            public Class getInterfaceClass()
            {
                return Action.class;
            }

            public String getFileExtension()
            {
                return ACTION.getId();
            }
        });
        JETArtifactGenerator generator = new JETArtifactGenerator();
        ArtifactType java = set.getType("java"); //$NON-NLS-1$
        Object[][] definitions = {
            { CommonZenlevikTypes.DATATYPE, null, new JavaArtifactDefinition(), "domain", "${name}.java" },
            { CommonZenlevikTypes.DATATYPE, "key", new JPAKeyClassArtifactDefinition(), "domain", "${name}PK.java" },
            { CommonZenlevikTypes.DATATYPE, "beaninfo", new JavaBeanInfoArtifactDefinition(), "domain", "${name}BeanInfo.java" },
            { CommonZenlevikTypes.DATASTORE, "jdbc", new JDBCDaoArtifactDefinition(), "dao", "${name}JdbcDAO.java" },
            { CommonZenlevikTypes.DATASTORE, "jpa", new JPADaoArtifactDefinition(), "dao", "${name}DAO.java" },
            { CommonZenlevikTypes.NAMEDQUERY, "primary", new QueryResultArtifactDefinition(), "dao", "${name}Result.java" },
            { CommonZenlevikTypes.NAMEDQUERY, "beaninfo", new QueryResultBeanInfoArtifactDefinition(), "dao", "${name}ResultBeanInfo.java" },
            { CommonZenlevikTypes.SWOPERATION, null, new OperationArtifactDefinition(), "service", "${name}.java" },
            { CommonZenlevikTypes.SWOPERATION, "response", new OperationResponseArtifactDefinition(), "service", "${name}Response.java" },
            { CommonZenlevikTypes.SWOPERATION, "beaninfo", new OperationBeanInfoArtifactDefinition(), "service", "${name}BeanInfo.java" },
            { CommonZenlevikTypes.SWOPERATION, "response-beaninfo", new OperationResponseBeanInfoArtifactDefinition(), "service", "${name}ResponseBeanInfo.java" },
            { CommonZenlevikTypes.SWOPERATION, "groovy", new OperationGroovyArtifactDefinition(), "service", "${name}.groovy" },
            { CommonZenlevikTypes.SWOPERATION, "interface", new OperationGroovyInterfaceDefinition(), "service", "I${name}.java" },
            { ACTION, null, new ActionArtifactDefinition(), "service", "${name}.java" },
            { CommonZenlevikTypes.PROJECT, "web-folder", new WebFolderArtifactDefinition(), "web", "WebData.java" },
            { CommonZenlevikTypes.PROJECT, "pom", new MavenPomArtifactDefinition(), "model", "pom.xml" },
        };
        for (Object[] entry : definitions)
        {
            CoreArtifactDefinition definition = (CoreArtifactDefinition) entry[2];
            String fileName = (String) entry[4];
            definition.setGenerator(generator);
            definition.setTemplate("templates/" + fileName.replace("${name}", "") + ".jet"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            definition.setType(fileName.endsWith(".java") ? java : set.getType("config")); //$NON-NLS-1$ //$NON-NLS-2$
            definition.setFilename(fileName);
            definition.setCategory((String) entry[3]);
            set.addArtifactDefinition((ZenlevikType) entry[0], (String) entry[1], definition);
        }
        CoreGenerationContext.registerEmitter(IComponentIDEmitter.class, ComponentIDEmitter.class);
        CoreGenerationContext.registerEmitter(IComponentURLEmitter.class, ComponentURLEmitter.class);
        CoreGenerationContext.registerEmitter(IConfigFileEmitter.class, ConfigFileEmitter.class);
        CoreGenerationContext.registerEmitter(IDeclarationNameEmitter.class, DeclarationNameEmitter.class);
        CoreGenerationContext.registerEmitter(IDocumentationEmitter.class, DocumentationEmitter.class);
        CoreGenerationContext.registerEmitter(IInitialValueEmitter.class, InitialValueEmitter.class);
        CoreGenerationContext.registerEmitter(IJavaReferenceEmitter.class, JavaReferenceEmitter.class);
        CoreGenerationContext.registerEmitter(IJavaTypeEmitter.class, JavaTypeEmitter.class);
        CoreGenerationContext.registerEmitter(IModelReferenceEmitter.class, ModelReferenceEmitter.class);
        CoreGenerationContext.registerEmitter(INamedQueryResultTypeEmitter.class, NamedQueryResultTypeEmitter.class);
        CoreGenerationContext.registerEmitter(IOperationReturnTypeEmitter.class, OperationReturnTypeEmitter.class);
        CoreGenerationContext.registerEmitter(IPackageEmitter.class, PackageEmitter.class);
        CoreGenerationContext.registerEmitter(IPersistenceUnitEmitter.class, PersistenceUnitEmitter.class);
        CoreGenerationContext.registerEmitter(IRequestMappingEmitter.class, RequestMappingEmitter.class);
        CoreGenerationContext.registerEmitter(IStatementBlockEmitter.class, StatementBlockEmitter.class);
        CoreGenerationContext.registerEmitter(IThrowsListEmitter.class, ThrowsListEmitter.class);
        CoreGenerationContext.registerEmitter(IVariablePathEmitter.class, VariablePathEmitter.class);
        CoreGenerationContext.registerEmitter(IVariableTextEmitter.class, VariableTextEmitter.class);
        Platform.getAdapterManager().registerAdapters(new CoreGenModelFactory(), IZenlevikElement.class);
    }
}
