// Stand-in for m2eclipse's pom resource factory: creates the resources that read and write pom.xml.
package org.maven.ide.components.pom.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

public class PomResourceFactoryImpl extends ResourceFactoryImpl
{
    @Override
    public Resource createResource(URI uri)
    {
        return new PomResourceImpl(uri, new PomEMF2DOMRenderer());
    }
}
