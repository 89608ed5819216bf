// Stand-in for the Zenlevik core's generation builder: the state of a build (generation context, current file, values), the source of JET templates.
package org.zenlevik.core.generation;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

public class ArtifactBuilderContext
{
    private final IGenerationContext generationContext;

    private final Map<String, Object> values = new HashMap<String, Object>();

    private final Map<IFile, Object> sourceFiles = new HashMap<IFile, Object>();

    private IFile currentFile;

    public ArtifactBuilderContext(IGenerationContext generationContext)
    {
        this.generationContext = generationContext;
    }

    public IGenerationContext getGenerationContext()
    {
        return generationContext;
    }

    public IProject getModelingProject()
    {
        return generationContext.getModelingProject();
    }

    /** The file being generated. */
    public IFile getCurrentFile()
    {
        return currentFile;
    }

    public void setCurrentFile(IFile currentFile)
    {
        this.currentFile = currentFile;
    }

    public Object getSourceFile(IFile file)
    {
        return sourceFiles.get(file);
    }

    public void cacheSourceFile(IFile file, Object sourceFile)
    {
        sourceFiles.put(file, sourceFile);
    }

    public Object get(String key)
    {
        return values.get(key);
    }

    public void put(String key, Object value)
    {
        values.put(key, value);
    }
}
