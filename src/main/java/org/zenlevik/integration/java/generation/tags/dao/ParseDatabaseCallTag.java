/*
 * Builds a DatabaseCall from a statement text and its input and output elements, lets it parse
 * itself, and stores it in the context variable named by "var". The input and output collections
 * are copied into lists of EObject. Optional feature names are resolved and passed along before
 * parsing. Later template steps read the parsed call through that variable.
 */
package org.zenlevik.integration.java.generation.tags.dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.variable.VariableText;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;
import org.zenlevik.integration.java.generation.util.DatabaseCall;

public class ParseDatabaseCallTag extends JavaEmitterTag
{
    public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException
    {
        // Read the statement and its inputs and outputs
        VariableText statement = (VariableText)getElementFromXPath(getAttribute("statement"), context);
        Collection<IZenlevikElement> inputs = getZenlevikCollectionFromXPath(getAttribute("inputs"), context);
        Collection<IZenlevikElement> outputs = getZenlevikCollectionFromXPath(getAttribute("outputs"), context);
        String variableName = getAttribute("var");
        
        // Optional feature names passed on to the database call
        String inputFeatureName = null;
        String outputFeatureName = null;
        
        // Without a "var" name nothing is built, although the statement and collections have
        // already been read above.
        if (variableName != null && variableName.length() > 0)
        {
        	
        	// A feature name is resolved only when its attribute is present; otherwise null is
        	// passed to the DatabaseCall.
        	if (getAttribute("inputFeatureName") != null)
        		inputFeatureName = getStringFromXPath(getAttribute("inputFeatureName"), context);
        	if (getAttribute("outputFeatureName") != null)
        		outputFeatureName = getStringFromXPath(getAttribute("outputFeatureName"), context);
        	
        	List<EObject> eObjectInputs = new ArrayList<EObject>();
        	// Every input element must be an EMF EObject for the cast to succeed; the order of the
        	// inputs is kept in the new list.
        	for(IZenlevikElement zenlevikElement : inputs)
        	{
        		eObjectInputs.add((EObject) zenlevikElement);
        	}
        	
        	List<EObject> eObjectOutputs = new ArrayList<EObject>();
        	// Outputs are copied the same way, keeping their order.
        	for(IZenlevikElement zenlevikElement : outputs)
        	{
        		eObjectOutputs.add((EObject) zenlevikElement);
        	}
        
        	DatabaseCall databaseCall  = new DatabaseCall();
        	// All setters run before parse(), so parsing sees the statement, both lists and both
        	// feature names together.
        	databaseCall.setStatement(statement);
        	databaseCall.setInputs(eObjectInputs);
        	databaseCall.setOutputs(eObjectOutputs);
        	databaseCall.setInputFeatureName(inputFeatureName);
        	databaseCall.setOutputFeatureName(outputFeatureName);
        	databaseCall.parse();
        	
        	// The stored value is the parsed DatabaseCall itself, not a text result.
        	context.setVariable(variableName, databaseCall);
        }
    }
}
