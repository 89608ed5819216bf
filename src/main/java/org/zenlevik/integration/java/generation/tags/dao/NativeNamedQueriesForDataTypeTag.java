/*
 * Does the same as the JPQL variant, but keeps only JPA native named queries from the data store
 * of the selected data type. The sorted list is stored in the variable named by "var", and its
 * size is stored under the name given by "count" when that attribute is present. Selections that
 * are null or not a DataType leave the context unchanged.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.NamedQuery;
import org.zenlevik.core.model.data.QuerySyntaxType;

public class NativeNamedQueriesForDataTypeTag extends QueryEmitterTag
{
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
        String var = super.getAttribute("var");
        String count = super.getAttribute("count");

        List<NamedQuery> queries = new ArrayList<NamedQuery>();
        if (element != null)
        {
            // Exceptions are swallowed here, so a failure while gathering or sorting leaves the
            // context variables unset.
            try
            {
                if (element instanceof DataType)
                {
                    // Gather the native named queries of the data type's data store
                    DataType dt = (DataType)element;
                    DataStore ds = dt.getDataStore();
                    if (ds != null)
                    {
                        for (NamedQuery query : ds.getNamedQueries())
                        {
                            // Matching is case-insensitive against the JPANATIVE enum name, so
                            // JPQL queries in the same store are left out.
                            if (StringUtils.equalsIgnoreCase(query.getQueryType(), QuerySyntaxType.JPANATIVE.toString()))
                                queries.add(query);
                        }
                    }
                    
                    // Return the count as requested
                    if (count != null)
                        context.setVariable(count, queries.size());
                    
                    // Sort the list into name order
                    Comparator<NamedQuery> comparator = new Comparator<NamedQuery>()
                    {
                        public int compare(NamedQuery q1, NamedQuery q2)
                        {
                            // Names are compared first; on a tie, the query with fewer inputs plus
                            // outputs comes first. For example, 1 input plus 0 outputs sorts
                            // before 1 input plus 2 outputs.
                            int comp = q1.getName().compareTo(q2.getName());
                            if (comp == 0)
                            {
                                comp = (q1.getInputs().size() + q1.getOutputs().size()) - (q2.getInputs().size() + q2.getOutputs().size());
                            }
                            return comp;
                        }
                    };
                    Collections.sort(queries, comparator);

                    // Return the list
                    context.setVariable(var, wrapCollectionVariable(queries));

               }
            }
            catch (Exception e)
            {
            }
        }
    }
}
