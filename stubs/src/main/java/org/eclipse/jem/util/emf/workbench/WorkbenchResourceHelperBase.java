// Stand-in for WTP JEM's workbench resource helper: one EMF resource set per project.
package org.eclipse.jem.util.emf.workbench;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class WorkbenchResourceHelperBase
{
    private static final Map<IProject, ResourceSet> RESOURCE_SETS = new HashMap<IProject, ResourceSet>();

    public static synchronized ResourceSet getResourceSet(IProject project)
    {
        ResourceSet resourceSet = RESOURCE_SETS.get(project);
        if (resourceSet == null)
        {
            resourceSet = new ResourceSetImpl();
            RESOURCE_SETS.put(project, resourceSet);
        }
        return resourceSet;
    }
}
