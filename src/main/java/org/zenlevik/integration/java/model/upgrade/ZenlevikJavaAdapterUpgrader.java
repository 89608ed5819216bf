package org.zenlevik.integration.java.model.upgrade;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IType;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.integration.java.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.type.ComplexDataType;
import org.zenlevik.core.model.variable.ITypeHolder;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.model.variable.StatementBlock;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.model.IZenlevikJavaElementAdapter;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapter;
import org.zenlevik.integration.java.model.providers.type.FieldAdapter;
import org.zenlevik.integration.java.model.providers.type.RelationshipAdapter;

/**
 * Upgrades Zenlevik elements that are Adapters for Java elements by ensuring that
 * the handle matches the named element.
 *
 */
@SuppressWarnings("all")
public class ZenlevikJavaAdapterUpgrader {

    /**
     * Ensure all Java element handles for these outputs match those of the corresponding types.
     *
     * @param outputs the outputs to upgrade.
     * @param monitor progress monitor.
     * @return true requires a save
     */
    public boolean updateOutputs(List<Output> outputs, IProgressMonitor monitor) {
        boolean saveFlag = false;
        for (Output output : outputs) {
            if (output.getDataType() instanceof ComplexDataType && ((ComplexDataType) output.getDataType()).getType() instanceof DataTypeAdapter) {
                DataTypeAdapter dataTypeAdapter = (DataTypeAdapter) ((ComplexDataType) output.getDataType()).getType();


                // Only adapters whose Java element no longer exists are re-resolved. Valid handles
                // are left alone and do not count toward the save flag.
                if (dataTypeAdapter.getAdaptedElement().exists() == false) {
                    monitor.subTask(Messages.ZenlevikJavaAdapterUpgrader_UpgradeOutputTaskName + output.getName());
                    saveFlag |= upgradeDataTypeAdapter(output, dataTypeAdapter);
                }

            }
        }

        return saveFlag;
    }


    /**
     * Ensure all Java element handles for these variables match those of the corresponding types.
     *
     * @param variables the variables to upgrade.
     * @param monitor progress monitor.
     * @return true requires a save
     */
    public boolean upgradeVariables(List<VariableDeclaration> variables, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;
        for (VariableDeclaration variable : variables) {
            if (variable.getDataType() instanceof ComplexDataType && ((ComplexDataType) variable.getDataType()).getType() instanceof DataTypeAdapter) {
                DataTypeAdapter dataTypeAdapter = (DataTypeAdapter) ((ComplexDataType) variable.getDataType()).getType();


                if (dataTypeAdapter.getAdaptedElement().exists() == false) {
                    monitor.subTask(Messages.ZenlevikJavaAdapterUpgrader_UpgradeVariableTaskName  + variable.getName());
                    saveFlag |= upgradeDataTypeAdapter(variable, dataTypeAdapter);
                }

            }
        }

        return saveFlag;
    }

    /**
     * Ensure all Java element handles match their Zenlevik element.
     *
     * @param typeHolders the type holders to upgrade.
     * @param monitor progress monitor.
     * @return true requires a save
     */

    public boolean upgradeTypeHolders(List<ITypeHolder> typeHolders, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;
        for (ITypeHolder typeHolder : typeHolders) {
            if (typeHolder.getDataType() instanceof ComplexDataType && ((ComplexDataType) typeHolder.getDataType()).getType() instanceof DataTypeAdapter) {
                DataTypeAdapter dataTypeAdapter = (DataTypeAdapter) ((ComplexDataType) typeHolder.getDataType()).getType();

                if (dataTypeAdapter.getAdaptedElement().exists() == false) {
                    monitor.subTask(Messages.ZenlevikJavaAdapterUpgrader_UpgradeDataTypeAdapterTaskName + typeHolder.getName());
                    saveFlag |= upgradeDataTypeAdapter(typeHolder, dataTypeAdapter);
                }
            }
        }

        return saveFlag;
    }

    /**
     * Attempt to reconcile this adapter.
     *
     * @param parent         used to resolve the type and for diagnostics.
     * @param dataTypeAdapter
     * @return true if reconciled successfully
     */
    protected boolean upgradeDataTypeAdapter(IZenlevikElement parent, DataTypeAdapter dataTypeAdapter) {
        // The adapted element is a stale handle, but its fully qualified name is still readable,
        // so the type is looked up again by that name. If nothing resolves, this returns false and
        // logs nothing.
        IType professedType = GenerationSpecificationUtils.getTypeForClassName(parent, ((IType) dataTypeAdapter.getAdaptedElement()).getFullyQualifiedName(), false);

        boolean saveFlag = false;
        if (professedType != null) {
            try {
                dataTypeAdapter.setJavaHandle(professedType.getHandleIdentifier());
                saveFlag = true;
            } catch (JavaModelIntegrationException x) {
                String message = NLS.bind("Unable to reconcile adapted type [{0}] for element {1}", professedType.getFullyQualifiedName(), parent.getDisplayString());
                IStatus error = new Status(Status.WARNING, "org.zenlevik.integration.java", message, x);
                ZenlevikJavaIntegrationPlugin.logger().warn(error);
            }
        }

        return saveFlag;
    }


    /**
     * Ensure all Java element handles in these statement blocks match those of the corresponding types and fields.
     *
     * @param statementBlocks the statement blocks to upgrade.
     * @param monitor progress monitor.
     * @return true requires a save
     */
    public boolean upgradeStatementBlocks(List<StatementBlock> statementBlocks, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;

        for (StatementBlock statementBlock : statementBlocks) {
            saveFlag |= upgradeTypeHolders(statementBlock.getDeclarations(), monitor);
            saveFlag |= upgradeRelationships(statementBlock, statementBlock.getRelationships(), monitor);
            saveFlag |= upgradeFields(statementBlock, statementBlock.getFields(), monitor);
        }

        return saveFlag;
    }



    /**
     * Ensure all Java element handles in these variable texts match those of the corresponding types and fields.
     *
     * @param variableTexts the variable texts to upgrade.
     * @param monitor progress monitor.
     * @return true requires a save
     */
    public boolean upgradeVariableTexts(List<VariableText> variableTexts, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;

        for (VariableText variableText : variableTexts) {
            // Texts with no variable paths are skipped.
            if (variableText.getVariablePaths().size() > 0) {

                saveFlag |= upgradeVariablePaths(variableText.getVariablePaths(), monitor);
            }
        }

        return saveFlag;
    }


    /**
     * Ensure all Java element handles in these variable paths match those of the corresponding types and fields.
     *
     * @param variablePaths the variable paths to upgrade.
     * @param monitor progress monitor.
     * @return true requires a save
     */
    public boolean upgradeVariablePaths(List<VariablePath> variablePaths, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;

        for (VariablePath variablePath : variablePaths) {
            // Only a root that is a VariableDeclaration is wrapped in a one-element list and
            // reconciled; other roots are ignored.
            if (variablePath.getRoot() instanceof VariableDeclaration) {
                saveFlag |= upgradeVariables(Collections.singletonList((VariableDeclaration) variablePath.getRoot()), monitor);
            }


            if (variablePath.getOrderedRelationships().size() > 0) {
                saveFlag |= upgradeRelationships(variablePath, variablePath.getOrderedRelationships(), monitor);
            }

            // A path without a leaf skips field reconciliation; otherwise the single leaf is
            // handled as a one-element field list.
            if (variablePath.getLeaf() != null) {
                saveFlag |= upgradeFields(variablePath, Collections.singletonList(variablePath.getLeaf()), monitor);
            }
        }

        return saveFlag;
    }


    public boolean upgradeRelationships(IZenlevikElement container, List<Property> relationships, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;

         for (Property relationship : relationships) {
             if (relationship instanceof RelationshipAdapter) {
                 RelationshipAdapter relationshipAdapter = (RelationshipAdapter) relationship;

                 // Only RelationshipAdapter entries with a handle that no longer exists are
                 // reconciled; other Property kinds pass through untouched.
                 if (relationshipAdapter.getAdaptedElement().exists() == false) {
                     monitor.subTask(Messages.ZenlevikJavaAdapterUpgrader_UpgradeRelationshipTaskName + relationship.getName());
                     saveFlag |= upgradeRelationshipAdapter(container, relationshipAdapter);
                 }
             }
         }

        return saveFlag;
    }


    /**
     * Attempt to reconcile this adapter for the specified Relationship (Field).
     *
     * @param parent         the parent of the definition.
     * @param fieldAdapter   the adapter whose Java handle is updated.
     * @return true if reconciled successfully
     */
    protected boolean upgradeRelationshipAdapter(IZenlevikElement parent, IZenlevikJavaElementAdapter fieldAdapter) {
        // A relationship is a Java field, so its declaring type is resolved by name, and the field
        // of the same name on that type supplies the new handle.
        IType professedType = GenerationSpecificationUtils.getTypeForClassName(parent, ((IField) fieldAdapter.getAdaptedElement()).getDeclaringType().getFullyQualifiedName(), false);
        boolean saveFlag = false;
        if (professedType != null) {
            try {
                // Look up a field with the same name on the resolved type.
                IField currentField = professedType.getField(fieldAdapter.getAdaptedElement().getElementName());
                if (currentField.exists()) {
                    fieldAdapter.setJavaHandle(currentField.getHandleIdentifier());
                    saveFlag = true;
                }
            } catch (JavaModelIntegrationException x) {
                String message = NLS.bind("Unable to reconcile adapted type [{0}] for element {1}", professedType.getFullyQualifiedName(), parent.getDisplayString());
                IStatus error = new Status(Status.WARNING, "org.zenlevik.integration.java", message, x);
                ZenlevikJavaIntegrationPlugin.logger().warn(error);

            }
        }
        return saveFlag;
    }


    /**
     * Ensure all Java element handles for these fields match those of the corresponding fields.
     *
     * @param container the element containing the fields.
     * @param fields the fields to upgrade.
     * @param monitor progress monitor.
     * @return true requires a save
     */
    public boolean upgradeFields(IZenlevikElement container, List<Property> fields, IProgressMonitor monitor) throws PersistenceException {
        boolean saveFlag = false;

         for (Property field : fields) {
             if (field instanceof FieldAdapter) {
                 FieldAdapter fieldAdapter = (FieldAdapter) field;

                 // Only FieldAdapter entries with a dangling handle are reconciled; other
                 // properties are ignored.
                 if (fieldAdapter.getAdaptedElement().exists() == false) {
                     monitor.subTask(Messages.ZenlevikJavaAdapterUpgrader_UpgradeFieldTaskName + field.getName());
                     saveFlag |= upgradeFieldAdapter(container, fieldAdapter);
                 }
             }
         }

        return saveFlag;
    }


    /**
     * Reconciles a field adapter the same way relationships are reconciled: resolve the declaring
     * type by name, then take the handle of the field with the same name. Returns true only when
     * the handle was replaced.
     */
    protected boolean upgradeFieldAdapter(IZenlevikElement parent, IZenlevikJavaElementAdapter fieldAdapter) {
        IType professedType = GenerationSpecificationUtils.getTypeForClassName(parent, ((IField) fieldAdapter.getAdaptedElement()).getDeclaringType().getFullyQualifiedName(), false);
        boolean saveFlag = false;
        if (professedType != null) {
            try {
                IField currentField = professedType.getField(fieldAdapter.getAdaptedElement().getElementName());
                if (currentField.exists()) {
                    fieldAdapter.setJavaHandle(currentField.getHandleIdentifier());
                    saveFlag = true;
                }
            } catch (JavaModelIntegrationException x) {
                String message = NLS.bind("Unable to reconcile adapted type [{0}] for element {1}", professedType.getFullyQualifiedName(), parent.getDisplayString());
                IStatus error = new Status(Status.WARNING, "org.zenlevik.integration.java", message, x);
                ZenlevikJavaIntegrationPlugin.logger().warn(error);

            }
        }
        return saveFlag;
    }
}
