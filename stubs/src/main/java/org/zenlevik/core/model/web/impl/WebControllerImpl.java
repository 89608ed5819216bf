// Stand-in for the Zenlevik core's model: a web controller (holds what is set; it holds its mappings).
package org.zenlevik.core.model.web.impl;

import java.util.List;

import org.zenlevik.core.model.impl.CoreImpl;
import org.zenlevik.core.model.impl.OwnedEList;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.InitBinder;
import org.zenlevik.core.model.web.ModelAttribute;
import org.zenlevik.core.model.web.WebController;

public class WebControllerImpl extends CoreImpl implements WebController
{
    protected ActionMapping controllerRequestMapping;

    protected List<ActionMapping> actionMappings = new OwnedEList<ActionMapping>(this);

    protected List<ModelAttribute> modelAttributes = new OwnedEList<ModelAttribute>(this);

    protected List<InitBinder> initBinders = new OwnedEList<InitBinder>(this);

    protected WebControllerImpl()
    {
        super();
    }

    public ActionMapping getControllerRequestMapping()
    {
        return controllerRequestMapping;
    }

    public void setControllerRequestMapping(ActionMapping newControllerRequestMapping)
    {
        controllerRequestMapping = newControllerRequestMapping;
    }

    public List<ActionMapping> getActionMappings()
    {
        return actionMappings;
    }

    public List<ModelAttribute> getModelAttributes()
    {
        return modelAttributes;
    }

    public List<InitBinder> getInitBinders()
    {
        return initBinders;
    }
}
