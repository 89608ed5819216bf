// Stand-in for JET2's tag exception: a tag's failure, reported to the engine.
package org.eclipse.jet.taglib;

public class JET2TagException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public JET2TagException(String message)
    {
        super(message);
    }

    public JET2TagException(Throwable cause)
    {
        super(cause);
    }

    public JET2TagException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
