// Stand-in for the Zenlevik core's model: how a request mapping supplies an operation input.
package org.zenlevik.core.model.web;

import org.zenlevik.core.model.IZenlevikElement;

public interface RequestMappingInput extends IZenlevikElement
{
    RequestMappingInputType getMappedAs();

    String getValue();

    boolean isRequired();

    IZenlevikElement getInput();
}
