// TODO
package org.zenlevik.core.model.web;

import org.zenlevik.core.model.Core;

public interface WebController extends Core
{
}
