// Stand-in for the Zenlevik core's mover of generated files (moves a folder's contents into another folder).
package org.zenlevik.core.upgrade;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.zenlevik.eclipse.util.ResourceUtils;

public class GeneratedFileMover
{
    private final IFolder source;
    private final IFolder destination;

    public GeneratedFileMover(IFolder source, IFolder destination)
    {
        this.source = source;
        this.destination = destination;
    }

    /** Moves everything under the source folder into the destination folder, merging with what is there, and removes the source. */
    public void move() throws CoreException
    {
        if (source.exists())
        {
            ResourceUtils.createParentFolders(destination, IResource.FORCE, true, null);
            moveFolder(source, destination);
        }
    }

    private void moveFolder(IFolder from, IFolder to) throws CoreException
    {
        for (IResource member : from.members())
        {
            IResource target = to.findMember(member.getName());
            if (member instanceof IFolder && target instanceof IFolder)
            {
                moveFolder((IFolder) member, (IFolder) target);
                continue;
            }
            if (target != null)
            {
                target.delete(true, null);
            }
            member.move(to.getFullPath().append(member.getName()), true, null);
        }
        from.delete(true, null);
    }
}
