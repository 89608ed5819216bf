/*
 * Converts JDT type signatures into ITypes, qualified class names and display strings, and tests
 * them against List, Set, Collection, Map and date types. Most operations come in two forms. One
 * looks names up in a model project through GenerationSpecificationUtils.getTypeForClassName. The
 * other resolves simple names against a member's declaring type with IType.resolveType. Type and
 * class-name resolution returns null for arrays and reduces parameterized signatures to their
 * erasure. The display-string methods instead rebuild arrays and type arguments recursively.
 * Assignability checks build the supertype hierarchy of the resolved type and look for the target
 * type in it.
 */
package org.zenlevik.integration.java.generation.util;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.zenlevik.eclipse.util.ClassNameUtils;

/**
 * JDT utilities for type signatures.
 */
public class JDTTypeSignatureUtils {

	/**
	 * Returns null for an array signature or when Signature.toString gives an empty name. Example:
	 * "QList<QString;>;" erases to "QList;", so "List" is looked up with the true flag, where the
	 * member form passes false.
	 */
	public static IType resolveTypeSignatureToType(String typeSignature, IProject modelProject) {
		IType type = null;
		if (isArray(typeSignature)) {
			return null;
		}
		if (isParameterized(typeSignature)) {
			/* Use only the type of the parameterized type. */
			typeSignature = Signature.getTypeErasure(typeSignature);
		}
		String className = Signature.toString(typeSignature);
		if (!StringUtils.isEmpty(className)) {
			type = GenerationSpecificationUtils.getTypeForClassName(modelProject, className, true);
		}
		return type;
	}
	
	/**
	 * Yields the fully qualified name of the looked-up type, or null when nothing resolves.
	 */
	public static String resolveTypeSignatureToClassName(String typeSignature, IProject project) {	
		IType type = resolveTypeSignatureToType(typeSignature, project);
		if (type != null) {
			return type.getFullyQualifiedName();
		}
		return null;
	}

	/**
	 * Resolves the name against the declaring type first, then fetches the IType from the member's
	 * Java project; an unresolved name gives null.
	 */
	public static IType resolveTypeSignatureToType(String typeSignature, IMember method) {
		IType type = null;
		String className = resolveTypeSignatureToClassName(typeSignature, method);
		if (!StringUtils.isEmpty(className)) {
			type = GenerationSpecificationUtils.getTypeForClassName(getProjectForMethod(method), className, false);
		}
		return type;
	}
	
	public static String resolveTypeSignatureToClassName(String typeSignature, IMember method) {
		// A member that is itself an IType serves as its own resolution context; any other member
		// uses its declaring type.
		return resolveTypeSignatureToClassName(typeSignature, (method instanceof IType ? (IType)method : method.getDeclaringType()));
	}
	
	public static String resolveTypeSignatureToClassName(String typeSignature, IType declaringType) {
		String resolvedType = null;
		if (isArray(typeSignature)) {
			return null;
		}
		if (isParameterized(typeSignature)) {
			return resolveTypeSignatureToClassName(Signature.getTypeErasure(typeSignature), declaringType);
		}
		try {
			// resolveType returns null for an unknown name, otherwise pairs of package and simple
			// name; only the first pair is used. Example: "QString;" resolves to
			// {{"java.lang","String"}} and yields "java.lang.String".
			String[][] resolvedTypeArray = declaringType.resolveType(Signature.toString(typeSignature));
			if (resolvedTypeArray != null) {
				StringBuilder resolvedTypeBuffer = new StringBuilder();
				// A null or empty package part, as for the default package, leaves just the simple
				// name without a leading dot.
				if (resolvedTypeArray[0] != null && resolvedTypeArray[0].length > 0 && resolvedTypeArray[0][0] != null && resolvedTypeArray[0][0].length() > 0) {
					resolvedTypeBuffer.append(resolvedTypeArray[0][0]).append(".");
				}
				resolvedTypeBuffer.append(resolvedTypeArray[0][1]);
				resolvedType = resolvedTypeBuffer.toString();
			}
		} catch (JavaModelException x) {
			// After the trace is printed, null is returned, the same result as an unresolved name.
			x.printStackTrace();
		}
		return resolvedType;
	}
	
	/**
	 * Gives the workspace project that holds the member's Java project.
	 */
	public static IProject getProjectForMethod(IMember method) {
		return method.getJavaProject().getProject();
	}

	/**
	 * A null or empty resolution gives the raw signature back as it is; otherwise a resolved
	 * ("L...;") signature is built.
	 */
	public static String typeSignatureToResolvedTypeSignature(String typeSignature, IMethod method) {
		String resolvedDisplayString = typeSignatureToResolvedDisplayString(typeSignature, method);
		if (resolvedDisplayString == null || resolvedDisplayString.length() == 0) {
			return typeSignature;
		}
		// Example: a display string of "java.lang.String" becomes the resolved signature
		// "Ljava.lang.String;".
		return Signature.createTypeSignature(resolvedDisplayString, true);
	}
	
	/**
	 * Rebuilds a qualified display string recursively. For example, "[QList<QString;>;" gives
	 * "java.util.List<java.lang.String>[]" when both names resolve. A name that cannot be
	 * resolved, a wildcard or type variable among them, yields null for the whole signature.
	 */
	public static String typeSignatureToResolvedDisplayString(String typeSignature, IMethod method) {
		// The element type is resolved first and then one "[]" is added per dimension. Example:
		// "[[QFoo;" with Foo resolving to "p.Foo" gives "p.Foo[][]".
		if (isArray(typeSignature)) {
			StringBuilder arrayTypeSignature = new StringBuilder();
			String elementType = typeSignatureToResolvedDisplayString(Signature.getElementType(typeSignature), method);
			if (elementType == null) {
				return null;
			}
			arrayTypeSignature.append(elementType);
			for (int i = 0; i < Signature.getArrayCount(typeSignature); i++) {
				arrayTypeSignature.append("[]");
			}
			return arrayTypeSignature.toString();
		} else if (isParameterized(typeSignature)) {
			StringBuilder parameterizedTypeSignature = new StringBuilder();
			// Type arguments are read from the full signature before erasure removes them; each is
			// resolved recursively, and any null result makes the whole result null.
			String[] typeArguments = Signature.getTypeArguments(typeSignature);
			String typeErasure = Signature.getTypeErasure(typeSignature);
			String resolvedErasure = typeSignatureToResolvedDisplayString(typeErasure, method);
			if (resolvedErasure == null) {
				return null;
			}
			parameterizedTypeSignature.append(resolvedErasure).append("<");
			for (int index = 0; index < typeArguments.length; index++) {
				if (index > 0) {
					parameterizedTypeSignature.append(",");
				}
				String typeArgument = typeSignatureToResolvedDisplayString(typeArguments[index], method);
				if (typeArgument == null) {
					return null;
				}
				parameterizedTypeSignature.append(typeArgument);
			}
			parameterizedTypeSignature.append(">");
			return parameterizedTypeSignature.toString();
		} else {
			String displayableTypeSignature;
			displayableTypeSignature = typeSignatureToDisplayString(typeSignature);
			displayableTypeSignature = convertToDotNotation(displayableTypeSignature);
			// Slashes become dots first. A name that already contains a dot, or a primitive such
			// as "int", is kept as it is; only simple names like "Date" are sent through the
			// declaring type's resolveType.
			if (displayableTypeSignature.indexOf(".") == -1 && !ClassNameUtils.isPrimitive(displayableTypeSignature)) {
				displayableTypeSignature = resolveTypeSignatureToClassName(typeSignature, method.getDeclaringType());
			}
			return displayableTypeSignature;
		}
	}

	/**
	 * Follows the same recursion as the IMethod form. Simple names are looked up in the model
	 * project instead, so they resolve to the found type's fully qualified name or to null.
	 */
	public static String typeSignatureToResolvedDisplayString(String typeSignature, IProject modelProject) {
		if (isArray(typeSignature)) {
			StringBuilder arrayTypeSignature = new StringBuilder();
			String elementType = typeSignatureToResolvedDisplayString(Signature.getElementType(typeSignature), modelProject);
			if (elementType == null) {
				return null;
			}
			arrayTypeSignature.append(elementType);
			for (int i = 0; i < Signature.getArrayCount(typeSignature); i++) {
				arrayTypeSignature.append("[]");
			}
			return arrayTypeSignature.toString();
		} else if (isParameterized(typeSignature)) {
			StringBuilder parameterizedTypeSignature = new StringBuilder();
			String[] typeArguments = Signature.getTypeArguments(typeSignature);
			String typeErasure = Signature.getTypeErasure(typeSignature);
			String resolvedErasure = typeSignatureToResolvedDisplayString(typeErasure, modelProject);
			if (resolvedErasure == null) {
				return null;
			}
			parameterizedTypeSignature.append(resolvedErasure).append("<");
			for (int index = 0; index < typeArguments.length; index++) {
				if (index > 0) {
					parameterizedTypeSignature.append(",");
				}
				String typeArgument = typeSignatureToResolvedDisplayString(typeArguments[index], modelProject);
				if (typeArgument == null) {
					return null;
				}
				parameterizedTypeSignature.append(typeArgument);
			}
			parameterizedTypeSignature.append(">");
			return parameterizedTypeSignature.toString();
		} else {
			String displayableTypeSignature;
			displayableTypeSignature = typeSignatureToDisplayString(typeSignature);
			displayableTypeSignature = convertToDotNotation(displayableTypeSignature);
			if (displayableTypeSignature.indexOf(".") == -1 && !ClassNameUtils.isPrimitive(displayableTypeSignature)) {
				displayableTypeSignature = resolveTypeSignatureToClassName(typeSignature, modelProject);
			}
			return displayableTypeSignature;
		}
	}
	
	public static String typeSignatureToDisplayString(String typeSignature) {
		return Signature.toString(typeSignature);
	}
	
	public static String convertToDotNotation(String typeSignature) {
		// Replaces every slash, so "java/util/Date" becomes "java.util.Date".
		return typeSignature.replaceAll("/", ".");
	}

	/**
	 * Check for generic array or single dimension array
	 * @param typeSignature
	 * @return
	 */
	public static boolean isArray(String typeSignature) {
		// getArrayCount counts the dimensions, for example 2 for "[[I" and 0 for "I".
		if (Signature.getArrayCount(typeSignature) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Check for generic parameters
	 * @param typeSignature
	 * @return
	 */
	public static boolean isParameterized(String typeSignature) {
		// Example: "QMap<QK;QV;>;" has two type arguments, while "QMap;" has none.
		if (Signature.getTypeArguments(typeSignature).length > 0) {
			return true;
		}
		return false;
	}
	
	public static boolean isList(String typeSignature, IMethod method) {
		return isAssignableFrom(typeSignature, method, List.class);
	}
	
	public static boolean isSet(String typeSignature, IMethod method) {
		return isAssignableFrom(typeSignature, method, Set.class);
	}

	public static boolean isCollection(String typeSignature, IMethod method) {
		return isAssignableFrom(typeSignature, method, Collection.class);
	}
	
	public static boolean isMap(String typeSignature, IMethod method) {
		return isAssignableFrom(typeSignature, method, Map.class);
	}

	/**
	 * Assignability is checked, so subclasses such as java.sql.Timestamp also count as dates.
	 */
	public static boolean isDate(String typeSignature, IMethod method) {
		if (isAssignableFrom(typeSignature, method, Date.class)
				|| isAssignableFrom(typeSignature, method, Calendar.class)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Both the signature and the target class, named by Class.getName such as "java.util.List",
	 * are looked up in the method's project. If either is not found, the result is false rather
	 * than an error. Array signatures never resolve here, so they never match.
	 */
	public static boolean isAssignableFrom(String typeSignature, IMethod method, Class<?> targetClass) {
		IType resolvedType = resolveTypeSignatureToType(typeSignature, method);
		if (resolvedType != null) {
			IType targetType = GenerationSpecificationUtils.getTypeForClassName(getProjectForMethod(method), targetClass.getName(), false);
			if (targetType != null) {
				return isAssignableFrom(targetType, resolvedType);
			}
		}
		return false;
	}

	public static boolean isList(String typeSignature, IProject project) {
		return isAssignableFrom(typeSignature, project, List.class);
	}
	
	public static boolean isSet(String typeSignature, IProject project) {
		return isAssignableFrom(typeSignature, project, Set.class);
	}

	public static boolean isCollection(String typeSignature, IProject project) {
		return isAssignableFrom(typeSignature, project, Collection.class);
	}
		
	public static boolean isMap(String typeSignature, IProject project) {
		return isAssignableFrom(typeSignature, project, Map.class);
	}
	
	public static boolean isDate(String typeSignature, IProject project) {
		if (isAssignableFrom(typeSignature, project, Date.class)
				|| isAssignableFrom(typeSignature, project, Calendar.class)) {
			return true;
		}
		return false;
	}

	/**
	 * Works like the IMethod form, but resolves both the signature and the target class in the
	 * model project.
	 */
	public static boolean isAssignableFrom(String typeSignature, IProject modelProject, Class<?> targetClass) {
		IType resolvedType = resolveTypeSignatureToType(typeSignature, modelProject);
		if (resolvedType != null) {
			IType targetType = GenerationSpecificationUtils.getTypeForClassName(modelProject, targetClass.getName(), false);
			if (targetType != null) {
				return isAssignableFrom(targetType, resolvedType);
			}
		}
		return false;
	}

	/**
	 * Builds the full supertype hierarchy of sourceType on every call. Returns true when
	 * targetType is in that hierarchy. A JavaModelException is rethrown unchecked.
	 */
	public static boolean isAssignableFrom(IType targetType, IType sourceType) {
		try {
			// The hierarchy includes sourceType itself, so a type counts as assignable from
			// itself.
			if (sourceType.newSupertypeHierarchy(null).contains(targetType)) {
				return true;
			} 
		} catch (JavaModelException x) {
			throw new RuntimeException("Unable to create supertype hierarchy for type: " + sourceType.getElementName(), x);
		}
		return false;
	}
	
	public static boolean isNumeric(String typeSignature) {
		// These checks use the unqualified display name from Signature.toString, so "I" is tested
		// as "int" and "QInteger;" as "Integer".
		return ClassNameUtils.isNumeric(Signature.toString(typeSignature));
	}
	
	public static boolean isBoolean(String typeSignature) {
		return ClassNameUtils.isBoolean(Signature.toString(typeSignature));
	}

	public static boolean isString(String typeSignature) {
		return ClassNameUtils.isString(Signature.toString(typeSignature));
	}
	
	public static boolean isVoid(String typeSignature) {
		return ClassNameUtils.isVoid(Signature.toString(typeSignature));
	}

	public static boolean isBinary(String typeSignature) {
		return ClassNameUtils.isBinary(Signature.toString(typeSignature));
	}

	public static boolean isObjectOnly(String typeSignature) {
		return ClassNameUtils.isObjectOnly(Signature.toString(typeSignature));
	}
	
	public static boolean isWildcard(String typeSignature) {
		// Only the unbounded wildcard "*" displays as "?"; bounded ones such as "+QNumber;"
		// display as "? extends Number" and give false.
		return Signature.toString(typeSignature).equals("?");
	}

	/**
	 * If either signature fails to resolve in the model project, arrays included, the result is
	 * false.
	 */
	public static boolean needsConversion(IProject modelProject, String sourceTypeSignature, String targetTypeSignature) {
		IType sourceType = JDTTypeSignatureUtils.resolveTypeSignatureToType(sourceTypeSignature, modelProject);
		IType targetType = JDTTypeSignatureUtils.resolveTypeSignatureToType(targetTypeSignature, modelProject);
		return needsConversion(modelProject, sourceType, targetType);
	}

	public static boolean needsConversion(IProject modelProject, IType sourceType, IType targetType) {
		if (sourceType != null && targetType != null) {
			// Before the check, a primitive type is replaced by the type that
			// ClassNameUtils.getPrimitiveClassName names; an empty name leaves the type unchanged.
			if (ClassNameUtils.isPrimitive(targetType.getFullyQualifiedName())) {
				String className = ClassNameUtils.getPrimitiveClassName(targetType.getFullyQualifiedName());
				if (!StringUtils.isEmpty(className)) {
					targetType = GenerationSpecificationUtils.getTypeForClassName(modelProject, className, false);
				}
			}
			if (ClassNameUtils.isPrimitive(sourceType.getFullyQualifiedName())) {
				String className = ClassNameUtils.getPrimitiveClassName(sourceType.getFullyQualifiedName());
				if (!StringUtils.isEmpty(className)) {
					sourceType = GenerationSpecificationUtils.getTypeForClassName(modelProject, className, false);
				}
			}
			// Conversion is needed exactly when the target type is absent from the source type's
			// supertype hierarchy.
			if (!isAssignableFrom(targetType, sourceType)) {
				return true;
			}
		}
		return false;
	}
}
