package org.zenlevik.integration.java.jpql;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
}
