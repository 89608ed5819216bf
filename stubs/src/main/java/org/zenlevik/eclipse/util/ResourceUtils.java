// Stand-in for the Zenlevik core's resource helpers (copy, read, folder creation).
package org.zenlevik.eclipse.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ResourceUtils
{
    /** Writes the content of the URL to the file, creating it and its folders or replacing its content. */
    public static void copy(URL source, IFile destination) throws CoreException
    {
        byte[] content;
        try (InputStream in = source.openStream())
        {
            content = in.readAllBytes();
        }
        catch (IOException e)
        {
            throw new CoreException(new Status(IStatus.ERROR, "org.zenlevik.core", "Could not read " + source, e));
        }
        createParentFolders(destination, IResource.FORCE, true, null);
        if (destination.exists())
        {
            destination.setContents(new ByteArrayInputStream(content), true, false, null);
        }
        else
        {
            destination.create(new ByteArrayInputStream(content), true, null);
        }
    }

    /** Creates the missing folders above the resource, and the resource itself when it is a folder. */
    public static void createParentFolders(IResource resource, int updateFlags, boolean local, IProgressMonitor monitor) throws CoreException
    {
        IContainer parent = resource.getParent();
        if (parent instanceof IFolder && !parent.exists())
        {
            createParentFolders(parent, updateFlags, local, monitor);
        }
        if (resource instanceof IFolder && !resource.exists())
        {
            ((IFolder) resource).create(updateFlags, local, monitor);
        }
    }

    public static String readFile(IFile file) throws CoreException, IOException
    {
        try (InputStream in = file.getContents(true))
        {
            return new String(in.readAllBytes(), file.getCharset());
        }
    }

    /** Copies the resource at the URL to a new temporary file that keeps the URL's file name at its end. */
    public static File getTempCopyOfPluginResource(URL resource) throws IOException
    {
        String path = resource.getPath();
        File copy = File.createTempFile("zenlevik", "-" + path.substring(path.lastIndexOf('/') + 1));
        copy.deleteOnExit();
        try (InputStream in = resource.openStream())
        {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return copy;
    }
}
