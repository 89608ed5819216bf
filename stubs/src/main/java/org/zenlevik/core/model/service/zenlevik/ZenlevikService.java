// TODO
package org.zenlevik.core.model.service.zenlevik;

import org.zenlevik.core.model.service.Service;

public interface ZenlevikService extends Service
{
}
