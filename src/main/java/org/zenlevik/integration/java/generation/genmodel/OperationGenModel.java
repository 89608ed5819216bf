/*
 * Exposes a ZenlevikServiceOperation to code generation through getters. Some getters return the
 * sizes of the operation's inputs, outputs, variables, constants and throws lists. The boolean
 * getters delegate to OperationUtils, and getShouldGenerateOperation combines the request mapping
 * count with the operation's Groovy flag. The wrapped operation is fixed at construction.
 */
package org.zenlevik.integration.java.generation.genmodel;

import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.generation.IGenModel;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.integration.java.generation.OperationUtils;

public class OperationGenModel implements IGenModel {
    private final ZenlevikServiceOperation operation;

    public OperationGenModel(ZenlevikServiceOperation operation) {
        this.operation = operation;
    }
    
    public ZenlevikServiceOperation getOperation() {
        return operation;
    }

    public int getInputsSize() {
        return operation.getInputs().size();
    }

    public int getOutputsSize() {
        return operation.getOutputs().size();
    }

    public int getVariablesSize() {
        return operation.getVariables().size();
    }

    public int getConstantsSize() {
        return operation.getConstants().size();
    }
    
    public int getThrowsSize() {
        return operation.getThrowsList().size();
    }

    public boolean getShouldGenerateOperation() throws CoreException {
        // Generation is chosen when there are no request mappings, or more than one on a
        // non-Groovy operation. A count of 0 gives true and 1 gives false, while 2 gives true
        // unless isGroovy() is true. A CoreException from counting reaches the caller.
        int mappingCount = OperationUtils.getRequestMappingCount(operation);
        boolean shouldGenerate = false;
        if (mappingCount == 0)
            shouldGenerate = true;
        else
            shouldGenerate = (mappingCount > 1 && !operation.isGroovy());
        return shouldGenerate;
    }
    
    public boolean getHasRequestMapping() throws CoreException {
        return OperationUtils.hasRequestMapping(operation);
    }
    
    public boolean isSingleMappingOperation() throws CoreException {
        return OperationUtils.isSingleMappingOperation(operation);
    }
    
    public boolean getShouldReturnFromNestedMethod() {
        return OperationUtils.shouldReturnFromNestedMethod(operation);
    }
}
