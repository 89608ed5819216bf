// Stand-in for the Zenlevik core's model: a URL alias of a view (holds what is set).
package org.zenlevik.core.model.web.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.web.ViewAlias;

public class ViewAliasImpl extends ZenlevikElementImpl implements ViewAlias
{
    protected String view;

    protected String url;

    protected ViewAliasImpl()
    {
        super();
    }

    public String getView()
    {
        return view;
    }

    public void setView(String newView)
    {
        view = newView;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String newUrl)
    {
        url = newUrl;
    }
}
