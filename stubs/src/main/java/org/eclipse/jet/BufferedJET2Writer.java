// Stand-in for JET2's buffered template writer: a writer whose content can be read and edited as a document.
package org.eclipse.jet;

public interface BufferedJET2Writer extends JET2Writer
{
    String getContent();

    int getContentLength();

    /** For org.eclipse.jface.text.IDocument: the document holding the content; null for other types. */
    Object getAdapter(Class<?> adapter);
}
