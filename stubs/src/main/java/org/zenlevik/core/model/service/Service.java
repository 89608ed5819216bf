// Stand-in for the Zenlevik core's model: a service (a holder of operations).
package org.zenlevik.core.model.service;

import org.zenlevik.core.model.Core;

public interface Service extends Core
{
}
