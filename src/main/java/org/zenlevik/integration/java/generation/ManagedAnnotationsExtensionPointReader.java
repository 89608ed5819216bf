/*
 * Lazily collects the names of annotation classes declared by extensions of the managed annotation
 * providers extension point. getAllManagedAnnotations loads the set on first use under a static
 * lock and then returns that same cached set. loadManagedAnnotations builds a new set from the
 * extension registry.
 */
package org.zenlevik.integration.java.generation;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.zenlevik.eclipse.util.ModelExtensionManager;
import org.springframework.util.StringUtils;

/**
 * ManagedAnnotationsExtensionPointReader
 *
 */
public class ManagedAnnotationsExtensionPointReader {
    private static final String MANAGED_ANNOTATION_PROVIDERS = ".managedAnnotationProviders"; //$NON-NLS-1$
    private static final String ANNOTATIONS = "annotations"; //$NON-NLS-1$
    /**
     * Null until the first load; it is a HashSet, so a name declared by several providers appears
     * only once.
     */
    private static Set<String> managedAnnotations;
    private static Object lock = new Object();
    
    /**
     * @return the set of all managed annotation class names declared in the registry.
     */
    public static Set<String> getAllManagedAnnotations() {
        synchronized(lock) {
            if (managedAnnotations == null) {
                loadManagedAnnotations();
            }
            return managedAnnotations;
        }
    }
    
    /**
     * Search all managed annotation provider extensions known to the platform
     * and loads the names of the declared managed annotations.
     */
    public static void loadManagedAnnotations() {
        IExtensionPoint extensionPoint = Platform.getExtensionRegistry().getExtensionPoint("org.zenlevik.integration.java" + MANAGED_ANNOTATION_PROVIDERS); //$NON-NLS-1$
        managedAnnotations = new HashSet<String>();
        
        for (IExtension extension : extensionPoint.getExtensions()) {
            // Extensions whose contributing bundle cannot load are skipped entirely.
            if (ModelExtensionManager.canBundleLoad(extension.getContributor().getName())) {
                for (IConfigurationElement configurationElement : extension.getConfigurationElements()) {
                    // Each element's annotations attribute holds a comma-delimited list; for
                    // example "a.B,c.D" adds the two names a.B and c.D.
                    managedAnnotations.addAll(StringUtils.commaDelimitedListToSet(configurationElement.getAttribute(ANNOTATIONS))); 
                }
            }
        }
    }
}
