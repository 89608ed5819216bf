/*
 * Builds Java method names for steps and remembers them in a caller-supplied map keyed by each
 * step's display path and id. A lookup checks the map first. On a miss, it joins the operation,
 * action and step names, adds a numeric suffix until no stored name matches, and stores the
 * result. Because the map can be shared, what is already in it decides which suffix a new name
 * receives.
 */
package org.zenlevik.integration.java.generation.tags.methods;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.action.step.Step;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.generation.configuration.INameFactory;

/**
 * Generates step method names followed by '_' and a number if it exists in step method
 * names storage. Numbers start from 1.
 */
public class StepMethodNameGenerator implements INameFactory {
	
	private static final String _STEP_METHOD_INDEX_SEP = "_";
	
	/**
	 * Maps the key from getUniqueStepID to the assigned method name. buildMethodName searches the
	 * values to detect name collisions.
	 */
	private final Map<String, String> stepMethodNames;

	public StepMethodNameGenerator(Map<String, String> stepMethodNameStorage) {
		this.stepMethodNames = stepMethodNameStorage;
	}
	
	/**
	 * Returns null for a null step. Otherwise it returns the stored name, or builds, stores and
	 * returns a new one.
	 */
	public String getStepMethodName(Step step) {
		if (step == null) {
			return null;
		}
		
		String stepMethodName = stepMethodNames.get(getUniqueStepID(step));
		
		if (stepMethodName == null) {
			stepMethodName = buildMethodName(step);
		}
			
		return stepMethodName;
	}

	/**
	 * The argument must be a Step, or the cast throws. If both flags are set, capitalize wins.
	 */
	public String getName(Object o, boolean capitalize, boolean uncapitalize) {
		String name = getStepMethodName((Step) o);
		
		if (capitalize) {
			return StringUtils.capitalize(name);
		} else if (uncapitalize) {
			return StringUtils.uncapitalize(name);
		} else {
			return name;
		}
	}

	/**
	 * The display path and step id are joined with a '|' in between, so that a path ending in a
	 * digit cannot run into the id.
	 */
	public String getUniqueStepID(Step step) {
		// For example, display path "a/b" and id "x" give the key "a/b|x".
		StringBuilder sb = new StringBuilder(		
				step.getParentAction().getReference().getDisplayPath())
		.append('|').append(step.getId());
		
		return sb.toString();
	}

	protected String buildMethodName(Step step) {
		StringBuilder sb = new StringBuilder();
		Action action = step.getParentAction();
		
		try {
			// The action's indexed parent supplies the operation name, which becomes the first
			// part of the method name.
			Core operation = action.getIndexedParent();
			
			int count = 0;
			
			// Example: if toJavaIdentifier returns "Order", "submit" and "check" for the
			// operation, action and step, the base name is "order_Submit_Check".
			sb.append(StringUtils.uncapitalize(JavaUtils.toJavaIdentifier(operation.getName())));
			sb.append(_STEP_METHOD_INDEX_SEP);
			sb.append(StringUtils.capitalize(JavaUtils.toJavaIdentifier(action.getName())));
			sb.append(_STEP_METHOD_INDEX_SEP);
			sb.append(StringUtils.capitalize(JavaUtils.toJavaIdentifier(step.getName())));
			
			String baseMethodName = sb.toString();
			
			// Suffixes start at 1. If "order_Submit_Check" is taken, "order_Submit_Check_1" is
			// tried, then "_2", and so on. Each try rebuilds from baseMethodName, so suffixes
			// replace each other instead of piling up.
			while(stepMethodNames.values().contains(sb.toString())) {
				count++;
				sb.setLength(0);
				sb.append(baseMethodName).append(_STEP_METHOD_INDEX_SEP).append(count);
			}
			
			// The name is stored only after it is known to be unique, so a later step cannot
			// receive the same name.
			stepMethodNames.put(getUniqueStepID(step), sb.toString());
			
		} catch (Exception e) {
			// After an exception, the builder still holds whatever was appended before it,
			// possibly nothing. That text is returned, and no entry is stored for the step.
			ZenlevikJavaIntegrationPlugin.logger().error("Could not build the step method name", e);
		}
		
		return sb.toString();
	}
}
