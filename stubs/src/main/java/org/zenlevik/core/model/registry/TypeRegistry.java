// Stand-in for the Zenlevik core's model registry: holds the registered model types and EMF packages.
package org.zenlevik.core.model.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EPackage;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.impl.ZenlevikCorePackage;
import org.zenlevik.core.model.persistence.filesystem.ReferenceAdapterFactory;
import org.zenlevik.core.model.service.Service;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.core.model.web.WebController;

public final class TypeRegistry
{
    private static final Map<ZenlevikType, ITypeDescriptor> DESCRIPTORS = new LinkedHashMap<ZenlevikType, ITypeDescriptor>();

    private static final List<EPackage> PACKAGES = new ArrayList<EPackage>();

    static
    {
        register(new CoreTypeDescriptor(CommonZenlevikTypes.PROJECT, Project.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.DATATYPE, DataType.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.DATASTORE, DataStore.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.FIELD, Field.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.RELATIONSHIP, Relationship.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.NAMEDQUERY, NamedQuery.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.EXCEPTION, org.zenlevik.core.model.service.Exception.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.SERVICE, Service.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.SWOPERATION, ZenlevikServiceOperation.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.WEBCONTROLLER, WebController.class));
        register(new CoreTypeDescriptor(CommonZenlevikTypes.CONVERSATION, Conversation.class));
        registerEPackage(ZenlevikCorePackage.eINSTANCE);
        ReferenceAdapterFactory.register();
    }

    private TypeRegistry()
    {
    }

    /** Registers a model type (the host does so for the types that plug-ins contribute). */
    public static synchronized void register(ITypeDescriptor descriptor)
    {
        DESCRIPTORS.put(descriptor.getType(), descriptor);
    }

    /** Registers an EMF package: its classes can then be created and loaded. */
    public static synchronized void registerEPackage(EPackage ePackage)
    {
        if (!PACKAGES.contains(ePackage))
        {
            PACKAGES.add(ePackage);
        }
        EPackage.Registry.INSTANCE.put(ePackage.getNsURI(), ePackage);
    }

    public static synchronized List<EPackage> getEPackages()
    {
        return new ArrayList<EPackage>(PACKAGES);
    }

    public static synchronized ITypeDescriptor getDescriptor(ZenlevikType type)
    {
        return DESCRIPTORS.get(type);
    }

    /** The descriptor with this type id, or else with this file extension. */
    public static synchronized ITypeDescriptor getDescriptor(String idOrFileExtension)
    {
        ITypeDescriptor descriptor = DESCRIPTORS.get(new ZenlevikType(idOrFileExtension));
        if (descriptor == null && idOrFileExtension != null)
        {
            for (ITypeDescriptor candidate : DESCRIPTORS.values())
            {
                if (idOrFileExtension.equals(candidate.getFileExtension()))
                {
                    return candidate;
                }
            }
        }
        return descriptor;
    }

    /** The descriptor of the most specific registered interface the object implements, or null. */
    public static synchronized ITypeDescriptor getDescriptorFor(Object object)
    {
        ITypeDescriptor found = null;
        for (ITypeDescriptor candidate : DESCRIPTORS.values())
        {
            Class<?> type = candidate.getInterfaceClass();
            if (type != null && type.isInstance(object)
                && (found == null || ((Class<?>) found.getInterfaceClass()).isAssignableFrom(type)))
            {
                found = candidate;
            }
        }
        return found;
    }

    private static final class CoreTypeDescriptor implements ITypeDescriptor
    {
        private final ZenlevikType type;

        private final Class<?> interfaceClass;

        CoreTypeDescriptor(ZenlevikType type, Class<?> interfaceClass)
        {
            this.type = type;
            this.interfaceClass = interfaceClass;
        }

        public ZenlevikType getType()
        {
            return type;
        }

        @SuppressWarnings("rawtypes")
        public Class getInterfaceClass()
        {
            return interfaceClass;
        }

        public String getFileExtension()
        {
            return type.getId();
        }
    }
}
