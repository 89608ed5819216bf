// Stand-in for the Zenlevik core's model EPackage: the EClasses that the plug-in's EMF model extends, and Project (stored as XMI).
package org.zenlevik.core.model.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.zenlevik.core.model.Project;

public class ZenlevikCorePackage extends EPackageImpl
{
    public static final String eNS_URI = "zenlevik.core"; //$NON-NLS-1$

    public static final ZenlevikCorePackage eINSTANCE = init();

    private EClass zenlevikElement;

    private EClass coreExtension;

    private EClass project;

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
        p.setEFactoryInstance(new EFactoryImpl()
        {
            @Override
            public EObject create(EClass eClass)
            {
                return eClass.getInstanceClass() == Project.class ? new ProjectImpl() : super.create(eClass);
            }
        });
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
        // Project (supertype ZenlevikElement): name (2), modelDir (3), defaultActionMappingExtension (4),
        // variables (5), constants (6), webApplication (7)
        p.project = p.createEClass(2);
        for (int i = 2; i < 5; i++)
        {
            p.createEAttribute(p.project, i);
        }
        for (int i = 5; i < 8; i++)
        {
            p.createEReference(p.project, i);
        }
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
        p.project.getESuperTypes().add(p.zenlevikElement);
        p.initEClass(p.project, Project.class, "Project", false, false, true); //$NON-NLS-1$
        p.initAttribute(p.project, 0, "name", 1); //$NON-NLS-1$
        p.initAttribute(p.project, 1, "modelDir", 1); //$NON-NLS-1$
        p.initEAttribute((EAttribute) p.project.getEStructuralFeatures().get(2), ecore.getEString(),
            "defaultActionMappingExtension", ProjectImpl.DEFAULT_ACTION_MAPPING_EXTENSION, 0, 1, null, false, false, //$NON-NLS-1$
            true, false, false, true, false, true);
        String[] references = {"variables", "constants", "webApplication"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        for (int i = 0; i < references.length; i++)
        {
            p.initEReference((EReference) p.project.getEStructuralFeatures().get(3 + i), ecore.getEObject(), null,
                references[i], null, 0, i < 2 ? -1 : 1, null, false, false, true, true, true, false, true, false, true);
        }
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

    public EClass getProject()
    {
        return project;
    }
}
