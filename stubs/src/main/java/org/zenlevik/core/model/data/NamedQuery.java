// TODO
package org.zenlevik.core.model.data;

import org.zenlevik.core.model.Core;

public interface NamedQuery extends Core
{
}
