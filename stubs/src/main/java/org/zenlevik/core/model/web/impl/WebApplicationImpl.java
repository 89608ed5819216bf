// Stand-in for the Zenlevik core's model: the web application of a project (holds what is set).
package org.zenlevik.core.model.web.impl;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.zenlevik.core.model.impl.OwnedEList;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.web.ViewAlias;
import org.zenlevik.core.model.web.WebApplication;
import org.zenlevik.core.model.web.WebController;

public class WebApplicationImpl extends ZenlevikElementImpl implements WebApplication
{
    protected List<ViewAlias> viewAliases = new OwnedEList<ViewAlias>(this);

    protected List<WebController> webControllers = new BasicEList<WebController>();

    public WebApplicationImpl()
    {
        super();
    }

    public List<ViewAlias> getViewAliases()
    {
        return viewAliases;
    }

    public List<WebController> getWebControllers()
    {
        return webControllers;
    }
}
