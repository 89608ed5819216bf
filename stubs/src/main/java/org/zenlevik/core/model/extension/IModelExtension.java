// Stand-in for the Zenlevik core's model extension API: a kind of extension attached to cores of one class.
package org.zenlevik.core.model.extension;

import org.zenlevik.core.model.Core;

public interface IModelExtension
{
    CoreExtension createCoreExtension(Core core);

    String getContentType();

    Class<? extends Core> getCoreClass();

    Class<? extends CoreExtension> getExtensionClass();

    /** The extension of the file, beside the core's, that stores the extension. */
    String getFileExtension();

    /** Brings a stored extension in line with its core (called when the extension is loaded). */
    CoreExtension synchronizeCoreExtension(Core core, CoreExtension extension);
}
