// Stand-in for the Zenlevik core's model: a service (a holder of operations).
package org.zenlevik.core.model.service;

import org.zenlevik.core.model.Container;

public interface Service extends Container
{
}
