/*
 * Decides whether Spring JDBC DAO generation should run for a build item. Removals and any model
 * that is not a DataStore always qualify. A DataStore qualifies when one of its named queries uses
 * SQL syntax, or when a Step consuming the data store has a search-data-store or execute-SQL
 * descriptor id, found through the persistence search provider. Any exception during the check is
 * printed and counted as interested.
 */
package org.zenlevik.integration.java.generation;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.QuerySyntaxType;
import org.zenlevik.core.model.persistence.PersistenceManager;

/**
 * Generates Spring JDBC DAO components for model elements
 * <br><br>
 * 
 */
public class JDBCDaoArtifactDefinition extends JavaArtifactDefinition {

    private static final String SEARCH_DS_STEP_ID = "org.zenlevik.core.steps.searchdatastore"; //$NON-NLS-1$
    private static final String EXECUTE_SQL_STEP_ID = "org.zenlevik.core.steps.executesql"; //$NON-NLS-1$
    
    /**
     * Descriptor ids of steps whose use of a data store calls for JDBC DAO output; isInterestedIn
     * checks them by set membership.
     */
    private static final Set<String> dependentStepIDs = 
        new HashSet<String>(Arrays.asList(new String[] {SEARCH_DS_STEP_ID, EXECUTE_SQL_STEP_ID}));

    @Override
    public boolean isInterestedIn(IArtifactBuildItem buildItem) {
        // Removals pass without the model being inspected.
        if (buildItem.isRemove()) return true;
        
        Object model = buildItem.getModel();
        try { 
            Core core = getContext().getCoreFromModel(model);
            if (core instanceof DataStore) { 
                // data store - check the type of named queries
                DataStore ds = (DataStore)core;
                for (NamedQuery nq : ds.getNamedQueries()) { 
                    // Compared case-insensitively against the enum's string form; the first SQL
                    // query ends the scan.
                    if (StringUtils.equalsIgnoreCase(nq.getQueryType(), 
                                QuerySyntaxType.SQL.toString())) return true;
                }
                // need to check if there are any procedures in this data store that are 
                // referenced in a step
                Collection<IReference> references = PersistenceManager.getProvider().getSearchProvider().findConsumers(ds.getReference(), false);
                for (IReference reference : references) {
                    IZenlevikElement element = reference.dereference();
                    if (element instanceof Step) {
                        Step step = (Step)element;
                        if (dependentStepIDs.contains(step.getDescriptorId())) {
                            return true;
                        }
                    }
                }
                // A data store with no SQL query and no matching step needs no JDBC DAO.
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) { 
            ex.printStackTrace();
            System.err.println("error processing");
            // On failure the item is kept rather than skipped, so generation leans toward
            // producing the DAO.
            return true;
        }
    }

}
