// Stand-in for m2eclipse's pom resource: an EMF resource holding the Model of one pom.xml.
package org.maven.ide.components.pom.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.maven.ide.components.pom.Model;

public class PomResourceImpl extends ResourceImpl
{
    private final PomEMF2DOMRenderer renderer;

    public PomResourceImpl(URI uri, PomEMF2DOMRenderer renderer)
    {
        super(uri);
        this.renderer = renderer;
    }

    public Model getModel()
    {
        return (Model) getContents().get(0);
    }

    @Override
    protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException
    {
        getContents().add(renderer.read(inputStream));
    }

    @Override
    protected void doSave(OutputStream outputStream, Map<?, ?> options) throws IOException
    {
        renderer.write(getModel(), outputStream);
    }
}
