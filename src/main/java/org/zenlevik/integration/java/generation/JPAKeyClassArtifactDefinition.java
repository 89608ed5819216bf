package org.zenlevik.integration.java.generation;

import java.beans.Introspector;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;

/**
 * A JPA Key Class can be generated for an entity under these
 * conditions:
 * <ul>
 * <li>The entity has a primary key composed of 2 or more fields
 * <li>The entity is persisted
 * </ul>
 * 
 * @see org.zenlevik.integration.java.generation.JavaArtifactDefinition
 */
public class JPAKeyClassArtifactDefinition extends JavaArtifactDefinition
{

    /**
     * This artifact should be generated if the entity is persisted and
     * it has a primary key composed of 2 or more fields.
     */
    public boolean shouldGenerateKeyClass(IArtifactBuildItem buildItem)
    {
        // Returning true for items already being removed makes the negated operand in isRemove
        // false. The decision is then left to super.isRemove.
        if (buildItem.isRemove())
            return true;

        Object model = buildItem.getModel();
        try
        {
            Core core = getContext().getCoreFromModel(model);
            if (core instanceof DataType)
            {
                DataType dt = (DataType) core;
                
                if (!dt.getHasDataStore())
                    return false;
                
                int cnt = 0;
                for (Field field : dt.getFields())
                {
                    if (field.isPrimaryKey())
                        cnt++;
                }
                if (cnt > 1)
                    return true;
            }
        }
        catch(Exception e)
        {
            IStatus status = new Status(IStatus.ERROR, "org.zenlevik.core", "Error determining if key class is needed", e); //$NON-NLS-1$ //$NON-NLS-2$
            ZenlevikCorePlugin.logger().log(status);
        }
        return false;
    }

    /**
     * Returns true if the name cannot be represented in the JavaBean convention.
     * @param name Name to test
     * @return True if the name cannot be represented in the bean convention
     */
    public boolean isUnresolvable(String name)
    {
        // Round-trips the name through capitalize and decapitalize. "name" becomes "Name" and then
        // "name", which is resolvable. "aB" becomes "AB", which stays "AB", which is unresolvable.
        // Null and "" return false.
        if (name != null)
        {
            String capitalizedName = StringUtils.capitalize(name);
            return (!Introspector.decapitalize(capitalizedName).equals(name));
        }
        return false;
    }

    /**
     * Returns false if the element is generated.
     * @param buildItem The item to test
     * @return True for elements that aren't generated.
     */
    @Override
    public boolean isRemove(IArtifactBuildItem buildItem)
    {
        return super.isRemove(buildItem) || (!shouldGenerateKeyClass(buildItem));
    }
}
