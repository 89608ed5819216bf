/*
 * Describes one JPQL input parameter by its position and a dotted path such as o.customer.name,
 * whose first element names a variable declared in the owning statement. Name, mapped field and
 * Java type are computed on first use and cached. getType resolves getField, which starts at the
 * variable's abstract schema type and walks each later path element through the JDT model.
 * Equality and hashing use the position alone.
 */
package org.zenlevik.integration.java.jpql;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.eclipse.util.jdt.JDTUtils;
import org.zenlevik.integration.java.generation.util.JDTTypeSignatureUtils;

/**
 * Metadata information about a JPQL statement input parameter.
 * 
 */
public class InputParameter
	implements IInputParameter
{
	private IStatement statement;
	private int position;
	private String path;
	private String name;
	private IType type;
	private IField inputField;
	
	/**
	 * Constructor.
	 * @param statement
	 * @param path
	 * @param position
	 */
	public InputParameter(IStatement statement, String path, int position)
	{
		this.statement = statement;
		this.path = path;
		this.position = position;
	}

	/**
	 * @see org.zenlevik.integration.java.jpql.IInputParameter#getName()
	 */
	public String getName()
	{
		// The name is the part after the last dot, so o.customer.name gives name. A path without a
		// dot yields a blank substring, so the whole path is used.
		if(name == null)
		{
			name = StringUtils.substringAfterLast(getPath(), "."); //$NON-NLS-1$
			if(StringUtils.isBlank(name))
			{
				name = getPath();
			}
		}
		return name;				
	}
	
	/**
	 * @see org.zenlevik.integration.java.jpql.IInputParameter#getPosition()
	 */
	public int getPosition()
	{
		return position;
	}

	/**
	 * Gets the JPQL path to the mapped property.
	 * @return
	 */
	public String getPath()
	{
		return path;
	}
	
	/**
	 * Gets the variable name, the first element of the path.
	 * @return
	 */
	public String getVariableName()
	{
		// For example, o.customer.name gives o, and a path without dots is returned whole.
		return StringUtils.substringBefore(getPath(), "."); //$NON-NLS-1$
	}
	
	/**
	 * @see org.zenlevik.integration.java.jpql.IInputParameter#getField()
	 */
	public IField getField(IProject project) throws JavaModelException
	{
		// A null result is not cached, so an unresolved path is walked again on each call.
		if(inputField == null)
		{
			String[] pathElements = StringUtils.split(path, "."); //$NON-NLS-1$
			IType currentType = getAbstractSchemaType(project);
			// Index 0 is the variable itself, so the walk starts at 1. A one-element path leaves
			// the field null.
			for(int index = 1; index < pathElements.length; ++index)
			{
				if(currentType == null)
				{
					// An unresolved type ends the walk and keeps the field found for the previous
					// element, or null if there was none.
					break;
				}
				String pathElement = pathElements[index];
				inputField = currentType.getField(pathElement);
				if(index + 1 < pathElements.length)
				{
					// The next element is looked up on this field's type.
					currentType = JDTUtils.getType(inputField.getJavaProject().getElementName(), JDTTypeSignatureUtils.resolveTypeSignatureToClassName(inputField.getTypeSignature(), inputField.getDeclaringType()), true);
				}
			}
		}
		return inputField;
	}
	
	/**
	 * @see org.zenlevik.integration.java.jpql.IInputParameter#getType()
	 */
	public IType getType(IProject project) throws JavaModelException
	{
		if(type == null)
		{
			IField field = getField(project);
			if(field != null)
			{
				String className = JDTTypeSignatureUtils.resolveTypeSignatureToClassName(field.getTypeSignature(), field.getDeclaringType());
				type = JDTUtils.getType(field.getJavaProject().getElementName(), className, true);
			}
		}
		return type;
	}

	/**
	 * Gets the abstract schema type of the variable declaration.
	 * @return
	 */
	protected IType getAbstractSchemaType(IProject project) throws JavaModelException
	{
		IVariableDeclaration variableDeclaration = statement.getVariableDeclaration(getVariableName());
		IType abstractSchemaType = null;
		if(variableDeclaration != null)
		{
			abstractSchemaType = variableDeclaration.getAbstractSchemaType(project);
		}
		return abstractSchemaType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// The hash comes from the position alone, consistent with equals, so parameters at the
		// same position match even when their paths differ.
		final int prime = 31;
		int result = 1;
		result = prime * result + position;
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InputParameter other = (InputParameter) obj;
		if (position != other.position)
			return false;
		return true;
	}
}
