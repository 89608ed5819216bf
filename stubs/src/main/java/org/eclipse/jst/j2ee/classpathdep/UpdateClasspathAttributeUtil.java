// Stand-in for WTP's classpath dependency util: marks library entries for deployment with the component dependency attribute.
package org.eclipse.jst.j2ee.classpathdep;

import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

public class UpdateClasspathAttributeUtil
{
    private static final String COMPONENT_DEPENDENCY = "org.eclipse.jst.component.dependency";
    private static final String DEFAULT_RUNTIME_PATH = "/WEB-INF/lib";

    /** The operation gives each raw library entry that is a key of the map the attribute, valued with its runtime path. */
    public static IDataModelOperation createAddDependencyAttributesOperation(final String projectName,
        final Map<IClasspathEntry, IPath> entryToRuntimePath)
    {
        // The returned operation implements only execute, as the stub interface here declares,
        // whereas WTP's IDataModelOperation extends IUndoableOperation and also carries undo, redo
        // and the data model methods, so code written against this stub may call nothing else on
        // it.
        return new IDataModelOperation()
        {
            public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException
            {
                IJavaProject javaProject = JavaCore.create(ResourcesPlugin.getWorkspace().getRoot().getProject(projectName));
                try
                {
                    IClasspathEntry[] entries = javaProject.getRawClasspath();
                    boolean changed = false;
                    for (int i = 0; i < entries.length; i++)
                    {
                        IClasspathEntry entry = entries[i];
                        if (entry.getEntryKind() == IClasspathEntry.CPE_LIBRARY && entryToRuntimePath.containsKey(entry))
                        {
                            IPath runtimePath = entryToRuntimePath.get(entry);
                            IClasspathAttribute[] attributes = new IClasspathAttribute[entry.getExtraAttributes().length + 1];
                            System.arraycopy(entry.getExtraAttributes(), 0, attributes, 0, attributes.length - 1);
                            attributes[attributes.length - 1] = JavaCore.newClasspathAttribute(COMPONENT_DEPENDENCY,
                                runtimePath == null ? DEFAULT_RUNTIME_PATH : runtimePath.toString());
                            entries[i] = JavaCore.newLibraryEntry(entry.getPath(), entry.getSourceAttachmentPath(),
                                entry.getSourceAttachmentRootPath(), entry.getAccessRules(), attributes, entry.isExported());
                            changed = true;
                        }
                    }
                    if (changed)
                    {
                        javaProject.setRawClasspath(entries, monitor);
                    }
                    return Status.OK_STATUS;
                }
                catch (JavaModelException e)
                {
                    throw new ExecutionException(e.getMessage(), e);
                }
            }
        };
    }
}
