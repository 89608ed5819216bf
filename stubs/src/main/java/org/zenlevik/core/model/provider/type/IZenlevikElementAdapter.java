// Stand-in for the Zenlevik core's model provider API: a model element that adapts an outside element.
package org.zenlevik.core.model.provider.type;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;

public interface IZenlevikElementAdapter extends IZenlevikElement
{
    String getDisplayPath();

    String getId();

    boolean isContainedByProject(Project project);
}
