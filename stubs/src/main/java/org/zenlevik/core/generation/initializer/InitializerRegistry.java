// Stand-in for the Zenlevik core's registry of genspec initializers and project-initialization delegates (the IDE reads them from its extension registry).
package org.zenlevik.core.generation.initializer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IProject;

public final class InitializerRegistry
{
    private static final List<GenspecInitializer> GENSPEC_INITIALIZERS = new ArrayList<GenspecInitializer>();

    private static final List<IProjectInitializationDelegate> DELEGATES = new ArrayList<IProjectInitializationDelegate>();

    private InitializerRegistry()
    {
    }

    /** Host: adds a genspec initializer. */
    public static synchronized void registerGenspecInitializer(GenspecInitializer initializer)
    {
        GENSPEC_INITIALIZERS.add(initializer);
    }

    /** Host: adds a project-initialization delegate. */
    public static synchronized void registerDelegate(IProjectInitializationDelegate delegate)
    {
        DELEGATES.add(delegate);
    }

    /** The first initializer that initializes the project and that no other such initializer overrides, or null. */
    public static synchronized GenspecInitializer getGenspecInitializer(IProject project)
    {
        List<GenspecInitializer> candidates = new ArrayList<GenspecInitializer>();
        for (GenspecInitializer initializer : GENSPEC_INITIALIZERS)
        {
            if (initializer.initializes(project))
            {
                candidates.add(initializer);
            }
        }
        for (GenspecInitializer candidate : candidates)
        {
            boolean overridden = false;
            for (GenspecInitializer other : candidates)
            {
                overridden |= candidate.getId() != null && candidate.getId().equals(other.getOverridesId());
            }
            if (!overridden)
            {
                return candidate;
            }
        }
        return null;
    }

    /** The delegates in ascending execution order. */
    public static synchronized List<IProjectInitializationDelegate> getDelegates()
    {
        List<IProjectInitializationDelegate> delegates = new ArrayList<IProjectInitializationDelegate>(DELEGATES);
        delegates.sort(Comparator.comparing(IProjectInitializationDelegate::getExecutionOrder));
        return delegates;
    }
}
