// Stand-in for the Zenlevik core's model: the web application of a project.
package org.zenlevik.core.model.web;

import java.util.List;

import org.zenlevik.core.model.IZenlevikElement;

public interface WebApplication extends IZenlevikElement
{
    List<ViewAlias> getViewAliases();

    List<WebController> getWebControllers() throws org.zenlevik.core.model.persistence.PersistenceException;
}
