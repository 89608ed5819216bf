// TODO
package org.zenlevik.core.model.web.impl;

import org.zenlevik.core.model.impl.ZenlevikElementImpl;
import org.zenlevik.core.model.web.WebApplication;

public class WebApplicationImpl extends ZenlevikElementImpl implements WebApplication
{
    public WebApplicationImpl()
    {
        super();
    }
}
