package org.zenlevik.integration.java.generation;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.jet.CoreArtifactSet;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.ZenlevikModelFactory;
import org.zenlevik.core.model.data.impl.FieldImpl;
import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.persistence.filesystem.URICoreReference;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.core.model.variable.impl.OutputImpl;
import org.zenlevik.core.model.variable.impl.VariableDeclarationImpl;
import org.zenlevik.core.model.variable.impl.VariableTextImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;

/**
 * Builds modeling projects and model files in the workspace, and the generation context the builder runs with.
 */
public class GenerationTestModels
{
    /** A data type reference: the builder looks definitions up by the model's type. */
    public static final Object DATATYPE_MODEL = URICoreReference.create("platform:/resource/any/A.datatype"); //$NON-NLS-1$

    /** A new open project with a project model whose models folder is "models". */
    public static IProject createModelingProject(String name) throws Exception
    {
        projectModel(name, "models"); //$NON-NLS-1$
        return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
    }

    /** A new open project with its stored project model (and generation specifications); modelDir may be null. */
    public static Project projectModel(String name, String modelDir) throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        Project model = ZenlevikModelFactory.createInstance(Project.class);
        model.setName(name);
        model.setModelDir(modelDir);
        model.create(null);
        return model;
    }

    public static ConfigurableGenerationContext context(IProject project) throws Exception
    {
        JavaIntegrationHost.register();
        ConfigurableGenerationContext context = new ConfigurableGenerationContext(project);
        context.setArtifactSet(CoreArtifactSet.getArtifactSet(JavaIntegrationHost.ARTIFACT_SET_ID));
        return context;
    }

    /** The core stored in the model file at the path below the models folder (folders made as needed); its build item. */
    public static CoreArtifactBuildItem store(IProject project, String path, Core core) throws Exception
    {
        IFile file = project.getFolder("models").getFile(path); //$NON-NLS-1$
        for (int i = 1; i < file.getProjectRelativePath().segmentCount(); i++)
        {
            IFolder folder = project.getFolder(file.getProjectRelativePath().uptoSegment(i));
            if (!folder.exists())
            {
                folder.create(true, true, null);
            }
        }
        file.create(new ByteArrayInputStream(new byte[0]), true, null);
        if (core != null)
        {
            PersistenceManager.getProvider().createResource(ReferenceAdapterUtils.getKey(file).getURI()).getContents().add(core);
        }
        return CoreArtifactBuildItem.create(file);
    }

    /** The core, named after its file, in a new resource at models/path of the project (written when saved). */
    public static <T extends Core> T inModels(String projectName, T core, String path)
    {
        ((CoreImpl) core).setName(new Path(path).removeFileExtension().lastSegment());
        PersistenceManager.getProvider().createResource(URI.createPlatformResourceURI("/" + projectName + "/models/" + path, true)) //$NON-NLS-1$ //$NON-NLS-2$
            .getContents().add(core);
        return core;
    }

    /** A new model element, typed as its implementation. */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<? super T> type)
    {
        return (T) ZenlevikModelFactory.createInstance(type);
    }

    public static <T extends Core> T core(Class<T> type, String name)
    {
        T core = ZenlevikModelFactory.createInstance(type);
        core.setName(name);
        return core;
    }

    public static FieldImpl field(String name, boolean primaryKey)
    {
        FieldImpl field = (FieldImpl) ZenlevikModelFactory.createInstance(org.zenlevik.core.model.data.Field.class);
        field.setName(name);
        field.setPrimaryKey(primaryKey);
        return field;
    }

    public static PrimitiveDataTypeImpl primitive(PrimitiveType type)
    {
        PrimitiveDataTypeImpl primitive = create(PrimitiveDataType.class);
        primitive.setType(type);
        return primitive;
    }

    /** A variable of the type (may be null). */
    public static VariableDeclarationImpl variable(String name, IType type)
    {
        VariableDeclarationImpl variable = create(VariableDeclaration.class);
        variable.setName(name);
        variable.setDataType(type);
        return variable;
    }

    public static VariableTextImpl text(String value)
    {
        VariableTextImpl text = create(VariableText.class);
        text.setText(value);
        return text;
    }

    public static OutputImpl output(String name)
    {
        OutputImpl output = (OutputImpl) ZenlevikModelFactory.createInstance(org.zenlevik.core.model.variable.Output.class);
        output.setName(name);
        return output;
    }
}
