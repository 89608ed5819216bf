/*
 * Decides whether a BeanInfo artifact is generated for a model element by checking whether any
 * member name fails a JavaBeans capitalize and decapitalize round trip. isRemove combines the
 * superclass decision with shouldGenerateBeanInfo. shouldGenerateBeanInfo resolves the model to
 * its Core, picks the member lists by Core type and returns true at the first name that
 * isUnresolvable flags. An element of any other type, or one whose check throws, yields no
 * BeanInfo.
 */
package org.zenlevik.integration.java.generation;

import java.beans.Introspector;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.WebVariableDeclaration;
import org.zenlevik.core.model.web.Conversation;

/**
 * A Java BeanInfo can be generated for a service operation,
 * conversation, project, or data type when the element has inputs,
 * variables, constants, fields or relationships with names that
 * cannot be represented in the JavaBeans naming convention.
 * 
 * @see org.zenlevik.integration.java.generation.JavaArtifactDefinition
 */
public class JavaBeanInfoArtifactDefinition extends JavaArtifactDefinition
{

    public boolean shouldGenerateBeanInfo(IArtifactBuildItem buildItem)
    {
        // For an item already flagged as removed, returning true makes !shouldGenerateBeanInfo
        // false, so isRemove is left to super.isRemove alone, and the model is never resolved.
        if (buildItem.isRemove())
            return true;

        Object model = buildItem.getModel();
        try
        {
            Core core = getContext().getCoreFromModel(model);
            // Service operations are checked on inputs, then variables, then constants; each loop
            // returns at the first unresolvable name and skips the rest.
            if (core instanceof ZenlevikServiceOperation)
            {
                ZenlevikServiceOperation operation = (ZenlevikServiceOperation) core;
                for (VariableDeclaration input : operation.getInputs())
                {
                    if (isUnresolvable(input.getName()))
                        return true;
                }
                
                for (VariableDeclaration variable : operation.getVariables())
                {
                    if (isUnresolvable(variable.getName()))
                        return true;
                }
    
                for (Constant constant : operation.getConstants())
                {
                    if (isUnresolvable(constant.getName()))
                        return true;
                }
    
            }
            else if (core instanceof Conversation)
            {
                Conversation conversation = (Conversation) core;
                for (WebVariableDeclaration variable : conversation.getVariables())
                {
                    if (isUnresolvable(variable.getName()))
                        return true;
                }
                for (Constant constant : conversation.getConstants())
                {
                    if (isUnresolvable(constant.getName()))
                        return true;
                }
            }
            else if (core instanceof Project)
            {
                Project project = (Project) core;
                for (VariableDeclaration variable : project.getVariables())
                {
                    if (isUnresolvable(variable.getName()))
                        return true;
                }
                for (Constant constant : project.getConstants())
                {
                    if (isUnresolvable(constant.getName()))
                        return true;
                }
            }
            else if (core instanceof DataType)
            {
                DataType dataType = (DataType) core;
                for (Field field : dataType.getFields())
                {
                    if (isUnresolvable(field.getName()))
                        return true;
                }
                for (Relationship relationship : dataType.getRelationships())
                {
                    if (isUnresolvable(relationship.getName()))
                        return true;
                }
            }
        }
        catch(Exception e)
        {
            // Any failure while resolving or walking the model is logged under the core plugin id
            // and then falls through to return false, so no BeanInfo is generated.
            IStatus status = new Status(IStatus.ERROR, "org.zenlevik.core", "Error determining if bean info is needed", e); //$NON-NLS-1$ //$NON-NLS-2$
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
        if (name != null)
        {
            // Example: "name" capitalizes to "Name" and decapitalizes back to "name", so it
            // resolves. "aB" capitalizes to "AB", and Introspector leaves names whose first two
            // letters are uppercase unchanged, so "AB" differs from "aB" and the name is
            // unresolvable.
            String capitalizedName = StringUtils.capitalize(name);
            return (!Introspector.decapitalize(capitalizedName).equals(name));
        }
        // A null name never causes a BeanInfo to be generated.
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
        // An element is removed when the superclass says so or when no member name needs a
        // BeanInfo; a DataType whose fields and relationships all have plain lower-camel names
        // such as "name" is therefore removed.
        return super.isRemove(buildItem) || (!shouldGenerateBeanInfo(buildItem));
    }
}
