// Stand-in for the Zenlevik core's model: a service modelled in Zenlevik.
package org.zenlevik.core.model.service.zenlevik;

import org.zenlevik.core.model.service.Service;

public interface ZenlevikService extends Service
{
}
