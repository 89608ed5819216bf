// Stand-in for the Zenlevik core's model EPackage: only the EClasses that the plug-in's EMF model extends.
package org.zenlevik.core.model.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class ZenlevikCorePackage extends EPackageImpl
{
    public static final String eNS_URI = "zenlevik.core"; //$NON-NLS-1$

    public static final ZenlevikCorePackage eINSTANCE = init();

    private EClass zenlevikElement;

    private EClass coreExtension;

    private ZenlevikCorePackage()
    {
        super();
        setNsURI(eNS_URI);
    }

    private static ZenlevikCorePackage init()
    {
        ZenlevikCorePackage p = new ZenlevikCorePackage();
        p.setName("core"); //$NON-NLS-1$
        p.setNsPrefix("core"); //$NON-NLS-1$
        EcorePackage ecore = EcorePackage.eINSTANCE;
        // ZenlevikElement: externalEquivalencies (0), id (1)
        p.zenlevikElement = p.createEClass(0);
        p.createEAttribute(p.zenlevikElement, 0);
        p.createEAttribute(p.zenlevikElement, 1);
        // CoreExtension: name (0), description (1), externalEquivalencies (2), id (3), extendedCore (4)
        p.coreExtension = p.createEClass(1);
        for (int i = 0; i < 4; i++)
        {
            p.createEAttribute(p.coreExtension, i);
        }
        p.createEReference(p.coreExtension, 4);
        p.initEClass(p.zenlevikElement, null, "ZenlevikElement", true, false, true); //$NON-NLS-1$
        p.initAttribute(p.zenlevikElement, 0, "externalEquivalencies", -1); //$NON-NLS-1$
        p.initAttribute(p.zenlevikElement, 1, "id", 1); //$NON-NLS-1$
        p.initEClass(p.coreExtension, null, "CoreExtension", true, false, true); //$NON-NLS-1$
        p.initAttribute(p.coreExtension, 0, "name", 1); //$NON-NLS-1$
        p.initAttribute(p.coreExtension, 1, "description", 1); //$NON-NLS-1$
        p.initAttribute(p.coreExtension, 2, "externalEquivalencies", -1); //$NON-NLS-1$
        p.initAttribute(p.coreExtension, 3, "id", 1); //$NON-NLS-1$
        EReference extendedCore = (EReference) p.coreExtension.getEStructuralFeatures().get(4);
        p.initEReference(extendedCore, ecore.getEObject(), null, "extendedCore", null, 0, 1, null, //$NON-NLS-1$
            true, false, true, false, true, false, true, false, true);
        p.freeze();
        EPackage.Registry.INSTANCE.put(eNS_URI, p);
        return p;
    }

    private void initAttribute(EClass owner, int index, String name, int upperBound)
    {
        initEAttribute((EAttribute) owner.getEStructuralFeatures().get(index), EcorePackage.eINSTANCE.getEString(),
            name, null, 0, upperBound, null, false, false, true, false, false, true, false, true);
    }

    public EClass getZenlevikElement()
    {
        return zenlevikElement;
    }

    public EClass getCoreExtension()
    {
        return coreExtension;
    }
}
