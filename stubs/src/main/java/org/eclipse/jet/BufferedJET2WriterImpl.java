// Stand-in for JET2's writer implementation: the output is held in a jface text Document.
package org.eclipse.jet;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;

public class BufferedJET2WriterImpl implements BufferedJET2Writer
{
    private final Document document = new Document();

    private final JET2Writer parentWriter;

    private final Map<String, IWriterListener> listeners = new LinkedHashMap<String, IWriterListener>();

    /** A template's writer. */
    public BufferedJET2WriterImpl()
    {
        this(null);
    }

    /** A tag body's writer, nested in parentWriter. */
    public BufferedJET2WriterImpl(JET2Writer parentWriter)
    {
        this.parentWriter = parentWriter;
    }

    public void write(Object value)
    {
        if (value == null)
        {
            return;
        }
        try
        {
            // Appended through replace so that the document's position updaters see the insertion.
            document.replace(document.getLength(), 0, value.toString());
        }
        catch (BadLocationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public JET2Writer getParentWriter()
    {
        return parentWriter;
    }

    public void addEventListener(String category, IWriterListener listener)
    {
        listeners.put(category, listener);
    }

    public String getContent()
    {
        return document.get();
    }

    public int getContentLength()
    {
        return document.getLength();
    }

    public Object getAdapter(Class<?> adapter)
    {
        return adapter == IDocument.class ? document : null;
    }

    /**
     * The engine's commit of a template's output to its file: the listeners finalize the content
     * (their edits are part of what is committed), then hear that it was committed.
     */
    public void commitContent(Object file)
    {
        for (IWriterListener listener : listeners.values())
        {
            listener.finalizeContent(this, file);
        }
        for (IWriterListener listener : listeners.values())
        {
            listener.postCommitContent(this, file);
        }
    }
}
