// Stand-in for the Zenlevik core's model: a URL alias of a view.
package org.zenlevik.core.model.web;

import org.zenlevik.core.model.IZenlevikElement;

public interface ViewAlias extends IZenlevikElement
{
    String getView();

    String getUrl();
}
