// TODO
package org.zenlevik.core.model.web;

import org.zenlevik.core.model.IZenlevikElement;

public interface WebApplication extends IZenlevikElement
{
}
