package org.zenlevik.integration.java.generation.util;

/**
 * General utilities for SQL statements
 *
 */
public class SQLUtils {
	/* Statement types */
	public static final String STATEMENT_TYPE_SELECT = "select";
	public static final String STATEMENT_TYPE_INSERT = "insert";
	public static final String STATEMENT_TYPE_UPDATE = "update";
	public static final String STATEMENT_TYPE_DELETE = "delete";
	public static final String STATEMENT_TYPE_CALL = "call";
	public static final String STATEMENT_TYPE_DDL = "ddl";
	public static final String STATEMENT_TYPE_EMPTY = "empty";
	
	/**
	 * Check if specified statement text is a call statement
	 *
	 */
	public static boolean isCallStatement(String statementText) {
		// Only the first "call" is checked. It must be followed by whitespace and be at the start
		// or after whitespace or "=". "{? = call p(?)}" gives true, while "recall call p" gives
		// false despite the later "call".
		String lowercaseStatementText = statementText.toLowerCase().trim();
		int index = lowercaseStatementText.indexOf(STATEMENT_TYPE_CALL);
		// "call" as the last characters gives false.
		if (index != -1 && lowercaseStatementText.length() > index + STATEMENT_TYPE_CALL.length()) { // must have at least one character after call
			char characterAfter = lowercaseStatementText.charAt(index + STATEMENT_TYPE_CALL.length());
			if (Character.isWhitespace(characterAfter)) {
				/* call can be at beginning of statement or after whitespace or = sign */
				if (index == 0) {
					return true;
				} else {
					char characterBefore = lowercaseStatementText.charAt(index - 1);
					if (Character.isWhitespace(characterBefore) || characterBefore == '=') { 
						return true; 
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Get the name of the call statement from the call statement
	 *
	 */
	public static String getCallName(String statementText) {
		String callName = null;
		String lowercaseQueryText = statementText.toLowerCase().trim();
		// The first "call" anywhere is taken, with no word-boundary check. The name runs to the
		// first "(" or whitespace: "{call getUser(${id})}" gives "getUser" and "call proc" gives
		// "proc". Text without "call" gives "".
		int index = lowercaseQueryText.indexOf("call");
		if (index == -1) {
			return "";
		}			
		String intermediateText = statementText.trim().substring(index + 4);
		intermediateText = intermediateText.trim();
		for (int i = 0; i < intermediateText.length(); i++) {
			char character = intermediateText.charAt(i);
			if (character == '(' || Character.isWhitespace(character)) {
				callName = intermediateText.substring(0, i);
				break;
			}
		}
		if (callName == null) {
			callName = intermediateText;
		}
		return callName;
	}
	
	/**
	 * Get if call returns a result as specified by the call statement
	 *
	 */
	public static boolean hasReturnResult(String statementText) {
		String lowercaseQueryText = statementText.toLowerCase().trim();
		int index = lowercaseQueryText.indexOf("call");
		if (index == -1) {
			return false;
		}
		// A statement starting with "call" has nothing to assign a result to. Otherwise a "${"
		// before "call" marks a return variable, as in "${r} = call p(${a})".
		if (index == 0) {
			return false;
		} else {
			int variableIndex = statementText.indexOf("${");
			if (variableIndex != -1 && variableIndex < index) {
				return true;
			}
		}
		return false;
	}
}
