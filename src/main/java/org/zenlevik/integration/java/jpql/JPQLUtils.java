package org.zenlevik.integration.java.jpql;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.core.IAnnotatable;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.eclipse.util.jdt.JDTUtils;
import org.zenlevik.eclipse.util.jdt.JavaSourceFile;

/**
 * Utility classes for dealing with parsing and processing JPQL statements.
 *
 */
public class JPQLUtils
{
	// Pattern for finding jpql positional parameters in format of ?<num>
	private static final Pattern jpqlPositionalParameterFormat = Pattern.compile("([?][0-9]+)"); //$NON-NLS-1$
	
	/**
	 * Converts a jpql positional parameter (?1 or ?2) to a string containing
	 * the variable name
	 * @param statementText
	 * @param variableName
	 * @param position
	 * @return
	 */
	public static String convertPositionalParameterToVariableName(String statementText, String variableName, int position)
	{
		// Replaces each ?n whose number equals position with ${variableName} and copies the others
		// unchanged. Example: "x = ?1 and y = ?2" with position 2 and variable "v" gives "x = ?1
		// and y = ${v}".
		Matcher matcher = jpqlPositionalParameterFormat.matcher(statementText);
		StringBuffer convertedText = new StringBuffer();
		while(matcher.find())
		{
			String positionalParameter = matcher.group(1);
			int foundPosition = Integer.valueOf(positionalParameter.substring(1)).intValue();
			if(foundPosition == position)
			{
				// The $ is escaped because appendReplacement treats $ as a group reference.
				matcher.appendReplacement(convertedText, new StringBuilder("\\${").append(variableName).append("}").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else
			{
				matcher.appendReplacement(convertedText, matcher.group(1));
			}
		}
		matcher.appendTail(convertedText);
		return convertedText.toString();
	}

	/**
	 * Return if the given field is a PK. It assume PK is a field who has an Id 
	 * annotation on itself or on the getter for that field, like getUuid().
	 * 
	 * @param field to be tested
	 * @return true if it is a PK field
	 * @throws JavaModelException 
	 */
	public static boolean isPrimaryKey(IField field) throws JavaModelException
	{
		// A set, so the field and its getter are each checked once.
		Set<IAnnotatable> annotatables = new HashSet<IAnnotatable>();
		annotatables.add(field);
		// check if there is a getter, like getUuid field (public Long uuid)
		IMethod getter = JDTUtils.getGetterForProperty(field);
		if(getter != null)
		{
			annotatables.add(getter);
		}
		
		// Matches the annotation by the simple name "Id", on either the field or its getter.
		return JavaSourceFile.hasAnnotation(
				annotatables.toArray(new IAnnotatable[annotatables.size()]), 
				"Id");
	}
}
