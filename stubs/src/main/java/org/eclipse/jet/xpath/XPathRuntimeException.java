// Stand-in for JET2's XPath runtime exception: an expression that cannot be parsed or evaluated.
package org.eclipse.jet.xpath;

public class XPathRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public XPathRuntimeException(Throwable cause)
    {
        super(cause);
    }
}
