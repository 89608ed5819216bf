/*
 * Condition tag that is true when the selected element has at least one member name that
 * isUnresolvable flags. Service operations check inputs then variables, projects their variables,
 * and data types fields then relationships. Conversations check their variables, limited to public
 * ones when requiresPublic is set. Any other element, or no match, gives false.
 */
package org.zenlevik.integration.java.generation.tags;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.data.DataType;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.WebVariableDeclaration;
import org.zenlevik.core.model.web.Conversation;

public class IfHasUnresolvableFields extends ConditionalTag {
	
	public boolean doEvalCondition(TagInfo td, JET2Context context) throws JET2TagException {
		IZenlevikElement element = getElementFromXPath(getAttribute(SELECT), context);
		String requiresPublicText = super.getAttribute("requiresPublic");
		// Only a value Boolean.valueOf reads as true, i.e. true in any letter case, enables the
		// public filter; a missing attribute gives false.
		boolean requiresPublic = requiresPublicText == null?false:Boolean.valueOf(requiresPublicText).booleanValue();
		if(element instanceof ZenlevikServiceOperation){
			ZenlevikServiceOperation o = (ZenlevikServiceOperation)element;
			for(VariableDeclaration input: o.getInputs()){
				if(isUnresolvable(input.getName())) return true;
			}
			for(VariableDeclaration variable: o.getVariables()){
				if(isUnresolvable(variable.getName())) return true;
			}
			return false;
		}
		if(element instanceof Conversation){
			Conversation c = (Conversation)element;
			for(WebVariableDeclaration variable: c.getVariables()){
				if(isUnresolvable(variable.getName())){
					if(requiresPublic && variable.isPublic() || !requiresPublic) return true;
				}
			}
			return false;
		}
		if(element instanceof Project){
			Project p = (Project)element;
			for(VariableDeclaration variable: p.getVariables()){
				if(isUnresolvable(variable.getName())) return true;
			}
			return false;
		}
		if(element instanceof DataType){
			DataType d = (DataType)element;
			for(Field field: d.getFields()){	
				if(isUnresolvable(field.getName())) return true;
			}
			for(Relationship relationship: d.getRelationships()){
				if(isUnresolvable(relationship.getName())) return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Flags a name of two or more characters whose first character is unchanged by lowercasing and
	 * whose second is unchanged by uppercasing. So xCoord is flagged, while xcoord, Xcoord and x
	 * are not; a1 is flagged because a digit is unchanged by both. The name must not be null.
	 */
	protected boolean isUnresolvable(String name){
		if(name.length() <= 1){
			return false;
		}
		String first = name.substring(0, 1);
		String second = name.substring(1, 2);
		if(first.equals(first.toLowerCase()) && second.equals(second.toUpperCase())){
			return true;
		}
		else{
			return false;
		}
	}
}
