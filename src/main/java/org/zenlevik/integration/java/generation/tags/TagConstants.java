/*
 * String keys shared by the generation tags: tag attribute names read with getAttribute, attribute
 * names written into emitted annotations, and a few context keys. It extends JavaConstants, so
 * anything that implements it sees both sets of constants unqualified.
 */
package org.zenlevik.integration.java.generation.tags;

import org.zenlevik.common.constants.JavaConstants;

public interface TagConstants extends JavaConstants {
	public static final String ANCHOR_ID = "anchorId";		// Assistant for name resolution
	
	public static final String NAME = "name";				// main input to tags
	public static final String INDEX = "index";				// main input to tags
	public static final String EMIT = "emit";				// assists with various constant usages 
	public static final String VAR = "var";					// Variable the iteration body gets a hold of
	public static final String SCOPE = "scope";				// Scope for variables 
	public static final String REUSE = "reuse";				// Reuse some operation
	public static final String CAPITALIZE = "capitalize";	// Assistant for Naming
	public static final String UNCAPITALIZE = "uncapitalize";	// Assistant for Naming
	/**
	 * The tags shown pass this attribute's XPath to getElementFromXPath to find the model element
	 * they work on.
	 */
	public static final String SELECT = "select";			// main input to tags
	
	public static final String TARGET_VARIABLE = "targetVariable"; 	
	public static final String SOURCE_ELEMENT = "sourceElement";
	public static final String TARGET_ELEMENT = "targetElement";
	public static final String REFERENCE_NAME = "referenceName";
	public static final String MAPPING = "mapping";
	
	public static final String CONTEXT_TYPES = "contextTypes";
	public static final String FILTER = "filter";
	public static final String EMIT_INCLUDES = "emitIncludes";
	
	public static final String DECLARE_INLINE = "declareInline";	// utility for import 
	
	//Groovy
	public static final String TYPES = "types";
	public static final String IN_GROOVY_SCRIPT_KEY = "IN_GROOVY_SCRIPT_KEY";
	
	// Annotations
	
	public static final String INTERFACE = "interface";
		/**
		 * The extra indentation here and below has no effect on scope: these are ordinary members
		 * of the interface like the rest.
		 */
		public static final String PRIMARY = "primary";
		public static final String ALIAS = "alias";
	
	/**
	 * Also used as the literal annotation attribute name "value" by the RequestMapping,
	 * ModelAttribute, InitBinder and RequestParam builders.
	 */
	public static final String VALUE = "value";
	public static final String INITIAL_VALUE = "initialValue";	// initialValue
	public static final String EMIT_DEFAULT = "emitDefault";		// emitDefault  
	/**
	 * Used as the "method" attribute name of an emitted RequestMapping, whose value is an array of
	 * RequestMethod constants.
	 */
	public static final String METHOD = "method";							// method 
	public static final String STEP_METHOD = "stepMethod";						// stepMethod 
	public static final String GENERATION_MODE = "generationMode";					// generationMode
	public static final String STEP = "step";									// step
	public static final String ELEMENT = "element";								// element
	public static final String PATH_FORMAT = "pathFormat";				// pathFormat
	public static final String ESCAPE = "escape";								// escape
		public static final String DATA_STORE = "dataStore";
		public static final String PACKAGE = "package";
		
		public static final String ADVANCED = "advanced";
		public static final String BASIC = "basic";
		/**
		 * Differs from BASIC only in case, so the two are not interchangeable where string
		 * comparison is case-sensitive.
		 */
		public static final String BASIC_ANNOTATION = "Basic";
		
	public static final String PARAMETER = "parameter";
	public static final String USE_METHOD = "useMethod";
	
	public static final String MODEL = "model";
	public static final String EMPTY = "";
	public static final String RESULT = "result";
	
	public static final String ZENLEVIK_TYPE = "zenlevikType";
	public static final String COLLECTION = "collection";
	public static final String ORDER_BY_CLAUSE = "orderByClause";
	public static final String OVERRIDE = "override";
	
	public static final String ORDER = "order";
	public static final String BY = "by";
	public static final String FROM = "from";
	public static final String WHERE = "where";
	
	public static final String BASE_QUERY = "baseQuery";
	
	public static final String ABSOLUTE_PATH = "absolutePath";
	public static final String FILE_NAME = "fileName";
	/**
	 * The string value puts the words in a different order from the constant name
	 * ("classPathRelative"), so searching for the name will not find uses that spell out the
	 * string.
	 */
	public static final String CLASS_RELATIVE_PATH = "classPathRelative";
	public static final String PROJECT_RELATIVE_PATH = "projectPathRelative";
	
	public static final String INPUTS = "inputs";
	public static final String OUTPUTS = "outputs";
	public static final String STATEMENT = "statement";
	public static final String STATEMENT_TEXT = "statementText";
	
	public static final String INPUT_FEATURE_NAME = "inputFeatureName";
	
	
	/**
	 * These lack modifiers, but interface fields are implicitly public static final, so they
	 * behave exactly like the others.
	 */
	static final String CAST_WITH = "castWith";
	static final String CAST_TO = "castTo";
	
	/**
	 * The surrounding double underscores keep this key textually distinct from the plain attribute
	 * names above.
	 */
	public static final String STEP_VARIABLE_ANCHOR_KEY = "__STEP_VARIABLE_ANCHOR_KEY__"; 

}
