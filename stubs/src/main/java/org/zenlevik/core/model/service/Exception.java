// TODO
package org.zenlevik.core.model.service;

import org.zenlevik.core.model.Core;

public interface Exception extends Core
{
}
