// Stand-in for the Zenlevik core's generation builder: an object configured from an extension's element.
package org.zenlevik.core.generation;

import org.eclipse.core.runtime.IConfigurationElement;

public interface IExtensionPointConfigurable
{
    void setFieldsFromExtensionPoint(IConfigurationElement element);
}
