// TODO
package org.zenlevik.core.model.service.zenlevik;

import org.zenlevik.core.model.service.Operation;

public interface ZenlevikServiceOperation extends Operation
{
}
