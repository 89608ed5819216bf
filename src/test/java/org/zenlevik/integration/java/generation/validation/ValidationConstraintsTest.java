/*
 * Runs three validation constraints directly through doValidation and checks the status each
 * returns as the test changes the generation specifications or the project. The validation context
 * below turns a failure into an ERROR status whose message is the constraint's first message
 * argument, so the tests compare the full text the constraint builds. Each test gets a fresh Java
 * project from the wizard under its own name, after the runtime has been started once for the
 * class.
 */
package org.zenlevik.integration.java.generation.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.validation.IValidationContext;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.generation.impl.CollectionPropertyGenerationModelImpl;
import org.zenlevik.host.EclipseRuntime;
import org.zenlevik.host.JavaIntegrationHost;
import org.zenlevik.host.NewProjectWizard;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class ValidationConstraintsTest
{
    /** Stand-in for EMF Validation's context: the failure message is the constraint's first argument. */
    private static final IValidationContext CONTEXT = new IValidationContext()
    {
        public IStatus createSuccessStatus()
        {
            return Status.OK_STATUS;
        }

        public IStatus createFailureStatus(Object... messageArguments)
        {
            // Only messageArguments[0] is kept, so any further arguments a constraint passes do
            // not reach the message.
            return new Status(IStatus.ERROR, "test", String.valueOf(messageArguments[0]));
        }
    };

    @BeforeClass
    public static void startRuntime() throws Exception
    {
        EclipseRuntime.start();
        JavaIntegrationHost.register();
    }

    private static GenerationSpecifications initialize(String name) throws Exception
    {
        // Creates a Java project with source folder src, initializes it as a modeling project and
        // returns its generation specifications.
        return NewProjectWizard.initialize(NewProjectWizard.createJavaProject(name, "src").getProject()).getSpecifications();
    }

    @Test
    public void mappedProjectsMustExistAndBeOpen() throws Exception
    {
        GenerationSpecifications specs = initialize("valExists");
        ProjectExistsForCategoryMappingConstraint constraint = new ProjectExistsForCategoryMappingConstraint();
        assertTrue(constraint.doValidation(specs, CONTEXT).isOK());

        IProject closed = NewProjectWizard.createJavaProject("valExists-closed", "src").getProject();
        closed.close(null);
        // ${project.name} expands to valExists, so dao now points at a project that does not exist
        // and service at the closed one; without Maven only the missing project is reported.
        specs.getCategoryMapping("dao").setProject("${project.name}-dao");
        specs.getCategoryMapping("service").setProject("${project.name}-closed");
        IStatus status = constraint.doValidation(specs, CONTEXT);
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertEquals("The following projects are selected to contain generated code but do not exist: valExists-dao",
            status.getMessage());
        specs.setMaven(true);
        // With Maven on, the closed project is listed as well, joined to the missing one by a
        // comma with no space.
        assertTrue(constraint.doValidation(specs, CONTEXT).getMessage().endsWith(": valExists-dao,valExists-closed"));
    }

    @Test
    public void mavenProjectsMustFollowTheDependencyChain() throws Exception
    {
        GenerationSpecifications specs = initialize("valMaven");
        MavenCircularReferenceConstraint constraint = new MavenCircularReferenceConstraint();
        // dao, service and model all move to valMaven-lib; the check is skipped until Maven is
        // turned on.
        specs.getCategoryMapping("dao").setProject("${project.name}-lib");
        specs.getCategoryMapping("service").setProject("${project.name}-lib");
        specs.getCategoryMapping("model").setProject("${project.name}-lib");
        assertTrue(constraint.doValidation(specs, CONTEXT).isOK()); // not Maven: not checked

        specs.setMaven(true);
        // levels: domain 0, dao 1, service 2, web 3, model 4; valMaven-web holds web and domain, valMaven-lib dao, service, model
        assertEquals("The following Categories do not follow the Maven Project Dependency Chain Rule. web,model",
            constraint.doValidation(specs, CONTEXT).getMessage());
        // With dao and service moved into valMaven-web only model stays in valMaven-lib, and the
        // chain is accepted.
        specs.getCategoryMapping("dao").setProject("${project.name}-web");
        specs.getCategoryMapping("service").setProject("${project.name}-web");
        assertTrue(constraint.doValidation(specs, CONTEXT).isOK());
    }

    @Test
    public void customCollectionTypeMustBeACollectionClassOfTheWebProject() throws Exception
    {
        GenerationSpecifications specs = initialize("valColl");
        Project project = (Project) specs.getExtendedCore();
        CustomCollectionTypeConstraint constraint = new CustomCollectionTypeConstraint();
        assertTrue(constraint.doValidation(project, CONTEXT).isOK()); // no custom type

        // A custom collection type is added as an extrinsic of the project; with ArrayList over
        // List the constraint accepts it.
        CollectionPropertyGenerationModelImpl collectionType = new CollectionPropertyGenerationModelImpl();
        collectionType.setImplementationRawType("java.util.ArrayList");
        collectionType.setInterfaceRawType("java.util.List");
        project.getExtrinsics().add(collectionType);
        assertTrue(constraint.doValidation(project, CONTEXT).isOK());

        // The same object is changed in place after it was added, so the next run sees Map as the
        // interface type and reports it by name.
        collectionType.setInterfaceRawType("java.util.Map");
        IStatus status = constraint.doValidation(project, CONTEXT);
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertTrue(status.getMessage(), status.getMessage().contains("java.util.Map"));
    }
}
