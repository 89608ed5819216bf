/*
 * Decides whether JPA DAO generation should run for a build item: removals and non-DataStore
 * models always qualify, and a DataStore qualifies only if one of its named queries is JPQL or
 * native JPA, compared case-insensitively. Exceptions while resolving the model also count as
 * interested.
 */
package org.zenlevik.integration.java.generation;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.QuerySyntaxType;

/**
 * Generates JPA DAO components for model elements
 * <br><br>
 * 
 */
public class JPADaoArtifactDefinition extends JavaArtifactDefinition {

    
    @Override
    public boolean isInterestedIn(IArtifactBuildItem buildItem) {
        if (buildItem.isRemove()) return true;
        
        Object model = buildItem.getModel();
        try { 
            Core core = getContext().getCoreFromModel(model);
            if (core instanceof DataStore) { 
                // data store - check the type of named queries
                DataStore ds = (DataStore)core;
                for (NamedQuery nq : ds.getNamedQueries()) { 
                    if (StringUtils.equalsIgnoreCase(nq.getQueryType(), 
                                QuerySyntaxType.JPQL.toString())
                            || StringUtils.equalsIgnoreCase(nq.getQueryType(), 
                                QuerySyntaxType.JPANATIVE.toString())) return true;
                }
            } else {
                return true;
            }
        } catch (Exception ex) { 
            return true;
        }
        // Reached for a DataStore with no named queries or none of the two JPA kinds, for example
        // only SQL queries.
        return false;
    }

}
