// Stand-in for the Zenlevik core's model: a method implementation given as source text.
package org.zenlevik.core.model.bean;

import org.zenlevik.core.model.Language;

public interface TextualMethodImplementation extends MethodImplementation
{
    Language getLanguage();

    String getText();
}
