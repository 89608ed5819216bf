// TODO
package org.zenlevik.core.model.action;

import org.zenlevik.core.model.Core;

public interface Action extends Core
{
}
