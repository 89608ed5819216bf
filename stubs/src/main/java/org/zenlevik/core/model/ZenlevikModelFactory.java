// Stand-in for the Zenlevik core's model factory: creates model objects from their interfaces.
package org.zenlevik.core.model;

import java.lang.reflect.Constructor;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.zenlevik.core.model.registry.TypeRegistry;

public final class ZenlevikModelFactory
{
    private ZenlevikModelFactory()
    {
    }

    /**
     * An interface that a registered EMF package models is created by that package's factory; any other
     * model interface by its implementation class {@code <package>.impl.<Name>Impl}.
     */
    public static <T> T createInstance(Class<T> type)
    {
        for (EPackage ePackage : TypeRegistry.getEPackages())
        {
            for (EClassifier classifier : ePackage.getEClassifiers())
            {
                if (classifier instanceof EClass && classifier.getInstanceClass() == type
                    && !((EClass) classifier).isAbstract())
                {
                    return type.cast(ePackage.getEFactoryInstance().create((EClass) classifier));
                }
            }
        }
        String implName = type.getPackage().getName() + ".impl." + type.getSimpleName() + "Impl";
        try
        {
            Constructor<?> constructor = Class.forName(implName, true, type.getClassLoader()).getDeclaredConstructor();
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException("No model implementation for " + type.getName(), e);
        }
    }
}
