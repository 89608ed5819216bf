// Stand-in for the Zenlevik core's model: an init-binder operation of a web controller.
package org.zenlevik.core.model.web;

import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.service.Operation;

public interface InitBinder extends IZenlevikElement
{
    Operation getOperation();

    String getValue();
}
