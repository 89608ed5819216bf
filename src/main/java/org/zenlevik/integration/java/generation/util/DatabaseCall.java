/*
 * Splits a database call statement into an optional return-result variable and a list of
 * parameters, each flagged as input or output. Callers set the statement, outputs and
 * outputFeatureName before calling parse(). parse() asks SQLUtils for the call name and whether a
 * result is returned, then walks the statement's variable paths in order and matches each against
 * the outputs through compare(). The getters expose what parse() built. parse() only appends to
 * callParameters and adds to outputCount, so calling it twice doubles both.
 */
package org.zenlevik.integration.java.generation.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.generation.Inspectable;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.model.variable.VariableText;

public class DatabaseCall implements Inspectable {
	private List<DatabaseCallParameter> callParameters = new ArrayList<DatabaseCallParameter>();
	private VariableText statement;
	private List<EObject> inputs;
	private List<EObject> outputs;
	private String inputFeatureName;
	private String outputFeatureName;
	private VariablePath returnResult;
	private boolean hasReturnResult;
	/**
	 * Counts the return result plus every parameter matched to an output.
	 */
	private int outputCount = 0;
	private String callName;

	public void parse() {
		callName = SQLUtils.getCallName(statement.getText());
		hasReturnResult = SQLUtils.hasReturnResult(statement.getText());
		for (VariablePath variablePath : statement.getOrderedVariablePaths(false)) {
			// returnResult is non-null after the first path, so only the first path in
			// getOrderedVariablePaths order can become the return result. Example: for "${r} =
			// call p(${a}, ${b})" with b among the outputs and paths returned as r, a, b, r is the
			// result, a is an input and b is an output, giving outputCount 2.
			if (hasReturnResult && returnResult == null) {
				/* Have to assume first parameter is return result */
				returnResult = variablePath;
				outputCount++;
			} else {
				/* Each remaining parameter can be used as input, output or both */
				DatabaseCallParameter databaseCallParameter = new DatabaseCallParameter();
				databaseCallParameter.setVariablePath(variablePath);
				// outputs must be set before parse(), as it is iterated directly. The break stops
				// at the first match, so a parameter matching several outputs still adds only one
				// to outputCount.
				for (EObject output : outputs) {
					if (compare(variablePath, output, outputFeatureName)) {
						databaseCallParameter.setOutputFlag(true);
						outputCount++;
						break;
					}
				}
				// Unmatched parameters become inputs, so parse() never sets both flags on one
				// parameter.
				if (!databaseCallParameter.isOutputFlag()) {
					databaseCallParameter.setInputFlag(true);
				}
				callParameters.add(databaseCallParameter);
			}
		}
	}
	
	/**
	 * The VariableDeclaration branch casts the root of variablePath to VariableDeclaration, so
	 * that root must be one. The fallback branch reads the feature named featureName and casts its
	 * value to VariablePath. It compares getDisplayPath, whereas the VariablePath branch compares
	 * getDisplayString.
	 */
	private boolean compare(VariablePath variablePath, EObject eObject, String featureName) {
		/* Determine if an output is the same as not. The source can be a variable 
		 * declaration, a variable path, or some other object containing a feature
		 * that points to a variable path. */
		if (eObject instanceof VariablePath) {
			return variablePath.getDisplayString().equals(((VariablePath)eObject).getDisplayString());
		} else if (eObject instanceof VariableDeclaration) {
			return ((VariableDeclaration)variablePath.getRoot()).getName().equals(((VariableDeclaration)eObject).getName());
		} else {
			return variablePath.getDisplayPath().equals(((VariablePath)eObject.eGet(eObject.eClass().getEStructuralFeature(featureName))).getDisplayPath());
		}
	}
	
	public List<DatabaseCallParameter> getCallParameters() {
		return callParameters;
	}

	public void setCallParameters(List<DatabaseCallParameter> callParameters) {
		this.callParameters = callParameters;
	}

	public VariablePath getReturnResult() {
		return returnResult;
	}

	public void setReturnResult(VariablePath returnResult) {
		this.returnResult = returnResult;
	}

	public boolean isHasReturnResult() {
		return hasReturnResult;
	}

	public void setHasReturnResult(boolean hasReturnResult) {
		this.hasReturnResult = hasReturnResult;
	}

	public String getCallName() {
		return callName;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

	public VariableText getStatement() {
		return statement;
	}

	public void setStatement(VariableText statement) {
		this.statement = statement;
	}

	public List<EObject> getInputs() {
		return inputs;
	}

	public void setInputs(List<EObject> inputs) {
		this.inputs = inputs;
	}

	public List<EObject> getOutputs() {
		return outputs;
	}

	public void setOutputs(List<EObject> outputs) {
		this.outputs = outputs;
	}

	public String getInputFeatureName() {
		return inputFeatureName;
	}

	public void setInputFeatureName(String inputFeatureName) {
		this.inputFeatureName = inputFeatureName;
	}

	public String getOutputFeatureName() {
		return outputFeatureName;
	}

	public void setOutputFeatureName(String outputFeatureName) {
		this.outputFeatureName = outputFeatureName;
	}

	public int getOutputCount() {
		return outputCount;
	}

	public void setOutputCount(int outputCount) {
		this.outputCount = outputCount;
	}

	/**
	 * Pairs one variable path with the input and output flags that parse() assigns.
	 */
	public static class DatabaseCallParameter implements Inspectable {
		private VariablePath variablePath;
		private boolean inputFlag;
		private boolean outputFlag;

		public VariablePath getVariablePath() {
			return variablePath;
		}
		public void setVariablePath(VariablePath variablePath) {
			this.variablePath = variablePath;
		}
		public boolean isInputFlag() {
			return inputFlag;
		}
		public void setInputFlag(boolean inputFlag) {
			this.inputFlag = inputFlag;
		}
		public boolean isOutputFlag() {
			return outputFlag;
		}
		public void setOutputFlag(boolean outputFlag) {
			this.outputFlag = outputFlag;
		}
	}
}
