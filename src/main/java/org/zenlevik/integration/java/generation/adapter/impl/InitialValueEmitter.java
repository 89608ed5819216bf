/*
 * Turns the initializer of a model element into Java source text for a generated declaration.
 * getType and isCollection classify the element, while getInitialValue finds its value text: an
 * override string first, otherwise the initializer of a Constant or VariableDeclaration.
 * getInitialValueDeclaration combines the two. Primitive values are wrapped by a per-type
 * MessageFormat, maps and complex types without a value become constructor calls, and other values
 * pass through verbatim. Everything reads the inherited getElement, so the element must be set
 * before any call.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import java.math.MathContext;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.common.util.date.DateParser;
import org.zenlevik.integration.java.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.PropertyTypeInitializer;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.adapter.IInitialValueEmitter;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;

public class InitialValueEmitter extends JavaEmitter implements IInitialValueEmitter, JavaConstants 
{
	static
	{
		// Touch DateParser early; any failure is ignored.
		try 
		{
			DateParser.convertToCalendar("01/01/01", null, new String[0]);
		} 
		catch (Throwable e) 
		{
		}
	}

	/**
	 * Argument {0} is the value text and {1} the wrapper class simple name; booleans and integers
	 * are emitted as written, text is wrapped in double quotes.
	 */
	private final static MessageFormat UnQuotedPrimitiveValueFormat = new MessageFormat("{0}");
	private final static MessageFormat QuotedPrimitiveValueFormat = new MessageFormat("\"{0}\"");
	/**
	 * Used for DECIMAL, whose value arrives already quoted: a value 1.5 yields new W("1.5"), with
	 * W being the wrapper class simple name.
	 */
	private final static MessageFormat PrimitiveWrapperValueFormat = new MessageFormat("new {1}({0})");
	private static final String DECIMAL_SEPARATOR = ".";
	/**
	 * Defers parsing to the generated code's run time: a value X becomes a fully qualified
	 * DateParser.convertToCalendar("X", null) call.
	 */
	private final static MessageFormat DateTimeValueFormat = new MessageFormat(DateParser.class.getName() + ".convertToCalendar(\"{0}\", null)");
	private static Class<MathContext> mathContextClass = MathContext.class;
	/**
	 * When non-empty it replaces the element's own value; null or an empty string falls back to
	 * the element.
	 */
	private String overrideInitialValue;
	/**
	 * Primitive types missing from this map get no formatted value; MAP is handled separately
	 * before the lookup.
	 */
	private static final Map<PrimitiveType, MessageFormat> InitialValueFormats;
	static
	{
		InitialValueFormats = new HashMap<PrimitiveType, MessageFormat>();
		InitialValueFormats.put(PrimitiveType.BOOLEAN, UnQuotedPrimitiveValueFormat);
		InitialValueFormats.put(PrimitiveType.INTEGER, UnQuotedPrimitiveValueFormat);
		InitialValueFormats.put(PrimitiveType.TEXT, QuotedPrimitiveValueFormat);
		InitialValueFormats.put(PrimitiveType.DECIMAL, PrimitiveWrapperValueFormat);
		InitialValueFormats.put(PrimitiveType.DATE, DateTimeValueFormat);
		InitialValueFormats.put(PrimitiveType.DATETIME, DateTimeValueFormat);
		InitialValueFormats.put(PrimitiveType.TIME, DateTimeValueFormat);
	}
	
	public InitialValueEmitter()
	{
		super();
	}
	
	public String getInitialValue() 
	{
		if(overrideInitialValue != null && overrideInitialValue.length() > 0)
		{
			return overrideInitialValue;
		}
		else
		{
			// Only constants and variable declarations carry initializers; paths, fields and
			// relationships yield null, so callers fall back to defaults.
			if (getElement() instanceof Constant) 
			{
				return getInitialValueForConstant((Constant) getElement());
			} 

			if (getElement() instanceof VariableDeclaration) 
			{
				return getInitialValueForVariableDeclaration((VariableDeclaration) getElement());
			}

			return null;
		}
	}
	
	/**
	 * Returns null when there is no value and emitDefault is false, or when the element is neither
	 * a collection nor typed; with emitDefault true, a missing value becomes a default
	 * initializer.
	 */
	public String getInitialValueDeclaration(boolean emitDefault) 
	{
		String initialValueDeclaration = null;
		
		boolean isCollection = isCollection();
		IType dataType = getType();
		
		if(isCollection || dataType != null)
		{
			if (!isCollection && dataType.isPrimitive()) 
			{
				if(dataType.isPrimitive())
				{
					PrimitiveType primitiveType = ((PrimitiveDataType) dataType).getType();
					
					// A MAP ignores any initial value and gets a no-argument constructor of its
					// Java type only when defaults are requested.
					if(primitiveType == PrimitiveType.MAP)
					{
						if(emitDefault)
						{
							StringBuilder initialValueDeclarationBuf = new StringBuilder();
							
							initialValueDeclarationBuf.append("new").append(" ");
							initialValueDeclarationBuf.append(getPrimitiveType(((PrimitiveDataType) dataType).getType()));
							initialValueDeclarationBuf.append("(");
							initialValueDeclarationBuf.append(")");
							
							initialValueDeclaration = initialValueDeclarationBuf.toString();
						}
					}
					else
					{
						String initialValue = getInitialValue();
						
						if (initialValue == null) 
						{
							if(emitDefault)
							{
								initialValueDeclaration = getDefaultInitializerValue(primitiveType);
							}
						}
						else
						{
							MessageFormat format = InitialValueFormats.get(primitiveType);

							if(format != null)
							{
								String wrapperClass = JavaUtils.getPrimitiveTypeClass(primitiveType).getSimpleName();
								initialValue = JavaUtils.quotePrimitiveValueIfNeeded(initialValue, primitiveType);
								
								// Decimals are quoted so the wrapper constructor receives a string
								// literal rather than a numeric literal.
								if (primitiveType == PrimitiveType.DECIMAL) 
								{
									initialValue = new StringBuilder("\"").append(initialValue).append("\"").toString();
								}
								
								// Identity comparison picks out the shared date/time format, which
								// is given the element's base package as second argument instead
								// of the wrapper class name.
								if(format == DateTimeValueFormat)
								{
									initialValueDeclaration = format.format(new Object[] { 
											initialValue, 
											GenerationSpecificationUtils.getBasePackage(getElement()) });	
								}
								else
								{
									initialValueDeclaration = format.format(new Object[] { initialValue, wrapperClass });
								}
							}
						}
					}
				}
			}
			else
			{
				// Collections and complex types use the value text verbatim; with no value and
				// emitDefault set, they get a constructor call from getJavaTypeDeclaration.
				String initialValue = getInitialValue();
				
				if (initialValue == null)
				{
					if(emitDefault)
					{
						initialValueDeclaration = getJavaTypeDeclaration();				
					}
				}
				else
				{
					initialValueDeclaration = initialValue;
				}
			}
		}
		
		return initialValueDeclaration;
	}
	
	public String getPrimitiveType(PrimitiveType type)
	{
		return JavaUtils.getPrimitiveType(type);
	}
	
	public String getDefaultInitializerValue(PrimitiveType type)
	{
		return JavaUtils.getDefaultInitializerValue(type);
	}
	
	/**
	 * Switches the type emitter to the "concrete" collection policy before reading the class name,
	 * and that setting stays on the emitter; the name is wrapped as new Name().
	 */
	public String getJavaTypeDeclaration()
	{
		IJavaTypeEmitter emitter = getEmitter(IJavaTypeEmitter.class);
		emitter.setEmitCollectionPolicy("concrete");
		
		return new StringBuilder("new ").append(emitter.getJavaClassName(true)).append("()").toString();
	}
	
	/**
	 * Relationships resolve to their target's complex data type; any other element kind yields
	 * null, which makes getInitialValueDeclaration return null unless the element is a collection.
	 */
	public IType getType()
	{
		if (getElement() instanceof Constant) 
		{
			return ((Constant) getElement()).getDataType();
		} 
		else if (getElement() instanceof VariableDeclaration) 
		{
			return getTypeForVariableDeclaration((VariableDeclaration) getElement());
		}
		else if (getElement() instanceof VariablePath) 
		{
			return ((VariablePath) getElement()).getEndType();
		}
		else if (getElement() instanceof Field) 
		{
			return ((Field) getElement()).getDataType();
		}
		else if (getElement() instanceof Relationship) 
		{
			return ((Relationship) getElement()).getTargetDataType().getComplexDataType();
		}

		return null;
	}
	
	public boolean isCollection()
	{
		if (getElement() instanceof VariableDeclaration) 
		{
			return ((VariableDeclaration) getElement()).isCollection();
		}
		else if (getElement() instanceof VariablePath) 
		{
			return ((VariablePath) getElement()).isCollection();
		}
		else if (getElement() instanceof Field) 
		{
			return ((Field) getElement()).isCollection();
		}
		
		return false;
	}
	
	/**
	 * Unlike getType, fields and relationships give null here, and a variable path's end type is
	 * cast to PrimitiveDataType.
	 */
	public PrimitiveDataType getPrimitiveDataType()
	{
		if (getElement() instanceof Constant) 
		{
			return ((Constant) getElement()).getDataType();
		} 
		else if (getElement() instanceof VariableDeclaration) 
		{
			return getPrimitiveDataTypeForVariableDeclaration((VariableDeclaration) getElement());
		}
		else if (getElement() instanceof VariablePath) 
		{
			return (PrimitiveDataType)((VariablePath) getElement()).getEndType();
		}

		return null;
	}
	
	public String getInitialValueForConstant(Constant constant) 
	{
		PropertyTypeInitializer initialValue = constant.getInitialValue();
		String initialValueDeclaration = null;
		
		if(initialValue == null)
		{
			return null;
		}
		else if(initialValue instanceof PropertyTypeInitializer)
		{
			initialValueDeclaration = initialValue.getValue();
		}

		return initialValueDeclaration;
	}
	
	public PrimitiveDataType getPrimitiveDataTypeForVariableDeclaration(VariableDeclaration variable) 
	{
		if (variable.getDataType().isPrimitive()) 
		{
			return (PrimitiveDataType) variable.getDataType();
		}

		return null;
	}
	
	public IType getTypeForVariableDeclaration(VariableDeclaration variable)
	{
		return variable.getDataType();
	}
	 
	/**
	 * An initializer of any other kind, or none, yields null.
	 */
	public String getInitialValueForVariableDeclaration(VariableDeclaration variable) 
	{
		if (variable.getInitialValue() instanceof PropertyTypeInitializer) 
		{
			return ((PropertyTypeInitializer) variable.getInitialValue()).getValue();
		} 

		return null;
	}
	
	public String getOverrideInitialValue()
	{
		return overrideInitialValue;
	}
	
	public void setOverrideInitialValue(String overrideInitialValue)
	{
		this.overrideInitialValue = overrideInitialValue;
	}
}
