/*
 * Static helpers over Eclipse JDT. They add a method to a compilation unit's primary type and
 * record where its body starts, cut out a method body, and turn a workspace file into a
 * compilation unit. They also map Java type signatures onto the model's PrimitiveType categories
 * and resolve a field's declared type to a qualified name. The signature mapping drives both
 * getPrimitiveTypeForType and isValidField.
 */
package org.zenlevik.integration.jdt;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;

public class JDTUtils {
	/**
	 * The body position is the offset just past the first '{' at or after the method's start in
	 * the whole compilation unit source. For example, a method starting at offset 100 with its
	 * brace at 120 gives 121. With no brace, indexOf gives -1 and the position becomes 0.
	 */
	public static class MethodMetaData {

		private final IMethod method;
		private final int methodBodyPos;

		public MethodMetaData(IMethod method) throws JavaModelException {
			this.method = method;
			int i = method.getSourceRange().getOffset();
			this.methodBodyPos = method.getCompilationUnit().getSource()
					.indexOf('{', i) + 1;
		}

		public IMethod getMethod() {
			return method;
		}

		public int getMethodBodyPos() {
			return methodBodyPos;
		}

	}

	private JDTUtils() {
	}

	/**
	 * Builds "signature {contents}". A null sibling adds the method as the last member of the
	 * primary type. With force false, a name clash makes JDT throw JavaModelException instead of
	 * replacing the existing method.
	 */
	public static MethodMetaData addMethod(ICompilationUnit cu, String signature,
			String contents) throws JavaModelException {
		IJavaElement sibling = null;
		boolean force = false;
		StringBuffer sb = new StringBuffer(signature);
		sb.append(' ');
		sb.append('{');
		sb.append(contents);
		sb.append('}');
		IMethod method = cu.findPrimaryType().createMethod(sb.toString(),
				sibling, force, new NullProgressMonitor());
		return new MethodMetaData(method);
	}

	/**
	 * Returns the text between the first '{' and the last '}' of the method source, braces
	 * excluded. For example "void f() { x(); }" gives " x(); ".
	 */
	public static String extractMethodBody(IMethod m) throws JavaModelException {
		String source = m.getSource();
		int openBrace = source.indexOf('{');
		int closeBrace = source.lastIndexOf('}');
		return source.substring(openBrace + 1, closeBrace);
	}
	
	/**
	 * Returns null for a null file, or for a file JDT does not see as a compilation unit.
	 */
	public static ICompilationUnit getCompilationUnit(IFile file) {
		if(file != null) {
			IJavaElement je = JavaCore.create(file);
			if(je != null && je instanceof ICompilationUnit) {
				return (ICompilationUnit)je;
			}
		}
		return null;
	}
	
	public static PrimitiveType getPrimitiveTypeForType(IType type) {
		// The name is turned into a resolved signature before mapping. For example
		// "java.lang.Long" becomes "Ljava.lang.Long;" and maps to INTEGER.
		return getPrimitiveTypeForTypeSignature(Signature.createTypeSignature(type.getFullyQualifiedName(), true));
	}
	
	public static PrimitiveType getPrimitiveTypeForField(IField f) {
		try {
			return getPrimitiveTypeForTypeSignature(f.getTypeSignature());
		} catch (JavaModelException e) {
			// A signature that cannot be read is logged, and null is returned, so callers cannot
			// tell it apart from an unmapped type.
			ZenlevikJavaIntegrationPlugin.logger().log(e);
			return null;
		}
	}

	/**
	 * Accepts primitive codes, resolved "L...;" forms, and for the wrappers, String, Date and Calendar
	 * the unresolved "Q...;" source form. Anything else, including arrays such as "[I", returns null.
	 */
	public static PrimitiveType getPrimitiveTypeForTypeSignature(String signature) {
		// Integer types
		if (signature.equals("I") || signature.equals("Ljava.lang.Integer;") || signature.equals("QInteger;")) {
			return PrimitiveType.INTEGER;
		} else if (signature.equals("S") || signature.equals("Ljava.lang.Short;") || signature.equals("QShort;")) {
			return PrimitiveType.INTEGER;
		} else if (signature.equals("B") || signature.equals("Ljava.lang.Byte;") || signature.equals("QByte;")) {
			return PrimitiveType.INTEGER;
		} else if (signature.equals("Z") || signature.equals("Ljava.lang.Boolean;") || signature.equals("QBoolean;")) {
			return PrimitiveType.BOOLEAN;
		} else if (signature.equals("C") || signature.equals("Ljava.lang.Character;") || signature.equals("QCharacter;")) {
			// char is grouped with text, not with the integer types.
			return PrimitiveType.TEXT;
		} else if (signature.equals("D") || signature.equals("Ljava.lang.Double;") || signature.equals("QDouble;")) {
			return PrimitiveType.DECIMAL;
		} else if (signature.equals("F") || signature.equals("Ljava.lang.Float;") || signature.equals("QFloat;")) {
			return PrimitiveType.DECIMAL;
		} else if (signature.equals("J") || signature.equals("Ljava.lang.Long;") || signature.equals("QLong;")) {
			return PrimitiveType.INTEGER;
			
		// Text type
		} else if (signature.equals("QString;") || signature.equals("Ljava.lang.String;")) {
			return PrimitiveType.TEXT;
			
		// Date types
		} else if (signature.equals("QDate;") || signature.equals("Ljava.util.Date;")) {
			return PrimitiveType.DATE;
		} else if (signature.equals("QCalendar;") || signature.equals("Ljava.util.Calendar;")) {
			return PrimitiveType.DATE;
		}
		else
			return null;
	}

	/**
	 * A field is valid only when its type maps to a PrimitiveType. Fields whose signature cannot
	 * be read also count as invalid.
	 */
	public static boolean isValidField(IField f) {
		if (getPrimitiveTypeForField(f) != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String getFullyQualifiedTypeName(IField field) throws JavaModelException {
		String packageName = null;
		String fullName = null;
		String[][] resolvedTypeNames = null;
		String[] firstLocation = null;
		
		StringBuilder name = new StringBuilder();
		String signature = field.getTypeSignature();
		packageName = Signature.getSignatureQualifier(signature);
		
		// Example: the signature "QList;" has an empty qualifier, giving "List", which resolveType
		// may turn into {{"java.util","List"}} and so "java.util.List".
		fullName = (packageName.trim().equals("") ? "" : packageName + ".") + Signature.getElementType(Signature.getSignatureSimpleName(signature));
		// Any '[' left in the name is cut, so array fields resolve their element type name.
		if(fullName.indexOf("[")>0) {
			fullName = fullName.substring(0, fullName.indexOf("["));
		}
		resolvedTypeNames = field.getDeclaringType().resolveType(fullName);
		
		// Only the first candidate is used. When the name cannot be resolved, the result is an
		// empty string.
		if (resolvedTypeNames != null) {
			firstLocation = resolvedTypeNames[0];
			for (int i = 0; i < firstLocation.length; i++) {
				name.append(firstLocation[i]);
				if (i < firstLocation.length - 1) {
					name.append("."); //$NON-NLS-1$
				}
			}
		}
		
		return name.toString();
	}
}
