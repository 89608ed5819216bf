// Stand-in for the Zenlevik core's model: a method implementation given as source text (holds what is set).
package org.zenlevik.core.model.bean.impl;

import org.zenlevik.core.model.Language;
import org.zenlevik.core.model.bean.TextualMethodImplementation;
import org.zenlevik.core.model.impl.ZenlevikElementImpl;

public class TextualMethodImplementationImpl extends ZenlevikElementImpl implements TextualMethodImplementation
{
    protected Language language;

    protected String text;

    protected TextualMethodImplementationImpl()
    {
        super();
    }

    public Language getLanguage()
    {
        return language;
    }

    public void setLanguage(Language newLanguage)
    {
        language = newLanguage;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String newText)
    {
        text = newText;
    }
}
