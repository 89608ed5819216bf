// Stand-in for the Zenlevik core's generation builder: an artifact definition (what a model generates, where, and how).
package org.zenlevik.core.generation.jet;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.zenlevik.common.util.IStringConverter;
import org.zenlevik.core.generation.IArtifactBeautifier;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactDefinition;
import org.zenlevik.core.generation.IArtifactMerger;
import org.zenlevik.core.generation.specs.ArtifactType;
import org.zenlevik.core.model.IZenlevikElement;

public class CoreArtifactDefinition implements IArtifactDefinition
{
    private static final String NAME_TOKEN = "${name}";

    protected JETArtifactGenerator generator;

    protected String template;

    protected ArtifactType type;

    /** File name pattern; "${name}" stands for the name of the model's core, e.g. "${name}DAO.java". */
    protected String filename;

    private String category;

    private CoreGenerationContext context;

    public CoreGenerationContext getContext()
    {
        return context;
    }

    void setContext(CoreGenerationContext context)
    {
        this.context = context;
    }

    public void setGenerator(JETArtifactGenerator generator)
    {
        this.generator = generator;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    public void setType(ArtifactType type)
    {
        this.type = type;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    /** The category generated into unless a subclass decides per model. */
    public void setCategory(String category)
    {
        this.category = category;
    }

    /** Takes over the other definition's configuration (not its context). */
    public void copy(IArtifactDefinition definition)
    {
        CoreArtifactDefinition other = (CoreArtifactDefinition) definition;
        generator = other.generator;
        template = other.template;
        type = other.type;
        filename = other.filename;
        category = other.category;
    }

    public void validate()
    {
        Assert.isNotNull(generator);
        Assert.isNotNull(template);
        Assert.isNotNull(type, template);
        Assert.isNotNull(filename, template);
    }

    /** Drops what the definition holds between builds; the base holds nothing. */
    public void release()
    {
    }

    public boolean isInterestedIn(IArtifactBuildItem buildItem)
    {
        return true;
    }

    public boolean isRemove(IArtifactBuildItem buildItem)
    {
        return buildItem.isRemove();
    }

    public List<String> getCategories(Object model)
    {
        return category == null ? Collections.<String>emptyList() : Collections.singletonList(category);
    }

    public String getDefaultCategory(Object model)
    {
        List<String> categories = getCategories(model);
        return categories.isEmpty() ? null : categories.get(0);
    }

    public IArtifactMerger getMerger()
    {
        return null;
    }

    public IArtifactBeautifier getBeautifier()
    {
        return null;
    }

    /** A source file goes below its namespace's folders (e.g. com/example/Foo.java). */
    public boolean isSourceFile()
    {
        return false;
    }

    protected IStringConverter getDerivedNameConverter()
    {
        return null;
    }

    protected IStringConverter getNamespaceConverter()
    {
        return null;
    }

    public String getFilename(Object model)
    {
        String name = model instanceof IZenlevikElement ? getContext().getCoreFromModel(model).getName()
            : getContext().getCoreReferenceFromModel(model).getName();
        return StringUtils.replace(filename, NAME_TOKEN, name);
    }

    /** The file name without its extension, converted (e.g. the Java class name). */
    public String getDerivedName(Object model)
    {
        String name = getFilename(model);
        int dot = name.lastIndexOf('.');
        return convert(getDerivedNameConverter(), dot < 0 ? name : name.substring(0, dot));
    }

    /** The artifact set's base package, converted. */
    public String getNamespace(Object model)
    {
        return convert(getNamespaceConverter(), getContext().getArtifactSet().getNamespaceProvider());
    }

    /** The file in the category's project, in the type's folder (below the namespace for source files). */
    public IFile getDestination(Object model, String category)
    {
        IPath folder = getContext().getPathForType(type);
        if (folder == null)
        {
            folder = Path.EMPTY;
        }
        if (isSourceFile())
        {
            folder = folder.append(getNamespace(model).replace('.', '/'));
        }
        return getContext().getIProjectforCategory(category).getFile(folder.append(getFilename(model)));
    }

    private static String convert(IStringConverter converter, String s)
    {
        return converter == null ? s : converter.convert(s);
    }
}
