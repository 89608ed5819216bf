/*
 * Repairs variables whose complex data type wraps a Java type adapter whose adapted element no
 * longer exists, by looking the type up again by fully qualified name and storing its new handle
 * on the adapter. upgradeVariables filters the list and calls upgradeDataTypeAdapter for each
 * stale adapter, OR-ing the results so one repair makes the call return true.
 */
package org.zenlevik.integration.java.model.upgrade;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IType;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.integration.java.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.type.ComplexDataType;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapter;

public class DataTypeAdapterUpgrader {

    public boolean upgradeVariables(List<VariableDeclaration> variables, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;
        for (VariableDeclaration variable : variables) {
            // Both instanceof checks guard the casts below, so simple types and non-adapter
            // complex types are skipped.
            if (variable.getDataType() instanceof ComplexDataType
                    && ((ComplexDataType) variable.getDataType()).getType() instanceof DataTypeAdapter) {

                DataTypeAdapter dataTypeAdapter = (DataTypeAdapter) ((ComplexDataType) variable.getDataType()).getType();
                // Adapters whose element still exists need no work and leave the flag unchanged.
                if (!dataTypeAdapter.getAdaptedElement().exists()) {
                    monitor.subTask(NLS.bind(Messages.DataTypeAdapterUpgrader_taskName, variable.getName()));
                    saveFlag |= upgradeDataTypeAdapter(variable, dataTypeAdapter);
                }
            }
        }
        return saveFlag;
    }

    protected boolean upgradeDataTypeAdapter(VariableDeclaration variable, DataTypeAdapter dataTypeAdapter) {
        // The stale element's fully qualified name is the only link back to the type, and the cast
        // requires that element to be an IType.
        IType type = GenerationSpecificationUtils.getTypeForClassName(variable,
                ((IType) dataTypeAdapter.getAdaptedElement()).getFullyQualifiedName(), false);
        boolean saveFlag = false;
        if (type != null) {
            try {
                dataTypeAdapter.setJavaHandle(type.getHandleIdentifier());
                saveFlag = true;
            } catch (JavaModelIntegrationException exception) {
                String message = NLS.bind("Unable to reconcile adapted type [{0}] for variable {1}",
                                      type.getFullyQualifiedName(), variable.getName());
                IStatus error = new Status(IStatus.WARNING, "org.zenlevik.integration.java", //$NON-NLS-1$
                        message, exception);
                ZenlevikJavaIntegrationPlugin.logger().warn(error);
            }
        }
        return saveFlag;
    }
}
