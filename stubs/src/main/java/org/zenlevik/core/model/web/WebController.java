// Stand-in for the Zenlevik core's model: a web controller (request mappings and their operations).
package org.zenlevik.core.model.web;

import java.util.List;

import org.zenlevik.core.model.Container;

public interface WebController extends Container
{
    ActionMapping getControllerRequestMapping();

    List<ActionMapping> getActionMappings();

    List<ModelAttribute> getModelAttributes();

    List<InitBinder> getInitBinders();
}
