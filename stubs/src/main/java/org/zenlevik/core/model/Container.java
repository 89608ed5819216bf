// Stand-in for the Zenlevik core's model: a core that holds other cores (project, service, web controller, ...).
package org.zenlevik.core.model;

public interface Container extends Core
{
}
