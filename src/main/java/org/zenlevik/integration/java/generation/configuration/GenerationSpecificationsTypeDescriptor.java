/*
 * Registers GenerationSpecifications as an extended model type stored in ".genspecs" files, whose
 * parent type is the project.
 */
package org.zenlevik.integration.java.generation.configuration;

import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ExtendedZenlevikTypeDescriptor;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.integration.java.generation.specs.GenerationSpecifications;

public class GenerationSpecificationsTypeDescriptor extends ExtendedZenlevikTypeDescriptor {
    public static final String FILE_EXTENSION = "genspecs"; //$NON-NLS-1$

    public String getFileExtension() {
        return FILE_EXTENSION;
    }
    
    public ZenlevikType getParentType() {
        return CommonZenlevikTypes.PROJECT;
    }

    /**
     * Passes the model class so the descriptor is bound to GenerationSpecifications.
     */
    public GenerationSpecificationsTypeDescriptor() {
        super(GenerationSpecifications.class);
    }
}
