// Stand-in for m2eclipse's pom renderer: reads and writes pom.xml through the served maven-model.
package org.maven.ide.components.pom.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.apache.maven.model.io.xpp3.MavenXpp3Writer;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;
import org.eclipse.emf.ecore.resource.Resource;
import org.maven.ide.components.pom.Model;
import org.maven.ide.components.pom.impl.ModelImpl;

public class PomEMF2DOMRenderer
{
    public Model read(InputStream in) throws IOException
    {
        try
        {
            return new ModelImpl(new MavenXpp3Reader().read(in));
        }
        catch (XmlPullParserException e)
        {
            throw new Resource.IOWrappedException(e);
        }
    }

    public void write(Model model, OutputStream out) throws IOException
    {
        Writer writer = new OutputStreamWriter(out, "UTF-8");
        // The whole pom is written anew from the maven-model, so the file's comments and layout
        // are lost, unlike the library's DOM-backed renderer, which edits the document in place.
        new MavenXpp3Writer().write(writer, ((ModelImpl) model).toMaven());
        writer.flush();
    }
}
