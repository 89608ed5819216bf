/*
 * Collects the data stores behind a conversation's complex-typed variables for generation, keeping
 * only stores that live in the conversation's own project.
 */
package org.zenlevik.integration.java.generation.genmodel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.zenlevik.core.generation.CodeGenerationException;
import org.zenlevik.core.generation.IGenModel;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.type.ComplexDataType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.web.Conversation;

public class ConversationGenModel implements IGenModel {

    private Conversation conversation;

    public ConversationGenModel(Conversation conversation) throws CodeGenerationException
    {
        this.conversation = conversation;
    }
    
    /**
     * Returns a set, so a store used by several variables appears once; variables with simple
     * types or with no data store add nothing, and the result is empty when the conversation
     * declares no variables.
     */
    public Collection<DataStore> getVariableDataStores() {
        Set<DataStore> usedDS = new HashSet<DataStore>();
        
        for (VariableDeclaration varDeclaration : conversation.getVariables()) {
            IType type = varDeclaration.getDataType();
            try {
                if (type instanceof ComplexDataType) {
                    DataStore ds = ((ComplexDataType) type).getType().getDataStore();
                    // Projects are compared by name, so a data store from another project is
                    // skipped even when a variable refers to it.
                    if (ds != null && ! usedDS.contains(ds) && 
                        ds.getReference().getProject().getName().equals(conversation.getReference().getProject().getName())) {
                        usedDS.add(ds);
                    }
                }
            }
            catch (PersistenceException e) {
                // If the type doesn't exist just ignore it and move onto the next variable
                continue;
            }
        }
        
        return usedDS;
    }
}
