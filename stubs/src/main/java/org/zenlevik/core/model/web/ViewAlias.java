// TODO
package org.zenlevik.core.model.web;

import org.zenlevik.core.model.IZenlevikElement;

public interface ViewAlias extends IZenlevikElement
{
}
