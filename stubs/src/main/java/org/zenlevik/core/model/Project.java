// Stand-in for the Zenlevik core's model: the model of a workspace project (holds what is set).
package org.zenlevik.core.model;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.web.WebApplication;

public interface Project extends Container
{
    EList<VariableDeclaration> getVariables();

    EList<Constant> getConstants();

    WebApplication getWebApplication();

    void setWebApplication(WebApplication webApplication);

    /** The project folder that holds the project's other cores. */
    String getModelDir();

    void setModelDir(String modelDir);

    String getDefaultActionMappingExtension();

    /** True once the project model is stored in the workspace. */
    boolean isPersisted();

    /** Stores a new project model in its workspace project, with its model extensions. */
    void create(IProgressMonitor monitor) throws PersistenceException;
}
