package org.zenlevik.integration.java.generation.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IAnnotation;
import org.eclipse.jdt.core.IBuffer;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.builders.C2MConstants;
import org.zenlevik.core.model.persistence.filesystem.URICoreReference;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.eclipse.util.jdt.JavaSourceFile;
import org.zenlevik.eclipse.util.jdt.JavadocAnnotationExtractor;

/**
 * Utility w/ methods to mark + examine Java source w/ Zenlevik references / annotations
 * 
 */
public class ZenlevikJavaSourceFile extends JavaSourceFile implements C2MConstants {

	private static final Map<String, ZenlevikType> STEREOTYPES = new HashMap<>();
	static {
		STEREOTYPES.put("Controller", CommonZenlevikTypes.WEBCONTROLLER);
		STEREOTYPES.put("Service", CommonZenlevikTypes.SERVICE);
		STEREOTYPES.put("Repository", CommonZenlevikTypes.DATASTORE);
		STEREOTYPES.put("Entity", CommonZenlevikTypes.DATATYPE);	
		STEREOTYPES.put("Component", CommonZenlevikTypes.CONVERSATION);		
	}
	public static Map<String, ZenlevikType> getSpringStereotypes() { return Collections.unmodifiableMap(STEREOTYPES); }
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private transient Map<IReference, Set<IMember>> memberReferenceMap = null;

	public Object getSpringAnnotationValue() throws JavaModelException {
		Object value = null;
		IAnnotation annotation = getSpringAnnotation();
		if (annotation != null) {
			value = getAnnotationValue(annotation, "value");
		}
		return value;
	}
	
	/**
	 * Finds annotations on classes like @Controller, @Service, @Repository
	 * @throws JavaModelException 
	 */
	public IAnnotation getSpringAnnotation() throws JavaModelException {
		IAnnotation[] annotations = this.getPrimaryType().getAnnotations();
		for(IAnnotation annotation : annotations) {
			if (STEREOTYPES.containsKey(annotation.getElementName()))
				return annotation;
		}
		return null;
	}

	/**
	 * Get ZenlevikType of this JavaSourceFile
	 * @throws JavaModelException
	 */
	public ZenlevikType getType() throws JavaModelException {
		IAnnotation annotation = this.getSpringAnnotation();
		if(annotation != null)
			return STEREOTYPES.get(annotation.getElementName());
		return null;
	}
	
	public String getSpringStereotypeName() throws JavaModelException {
		IAnnotation annotation = this.getSpringAnnotation();
		if (annotation != null) {
			return annotation.getElementName();
		}
		return null;
	}

	public ZenlevikJavaSourceFile(IFile file) {
		super(file);
	}

	public static ZenlevikJavaSourceFile getFromIType(IType type) {
		if (type != null && !type.isBinary()) {
			return new ZenlevikJavaSourceFile((IFile) type.getCompilationUnit().getResource());
		}
		return null;
	}	
	
	public Set<IMember> getMembersByReference(IReference reference) throws JavaModelException {
		this.parseReferenceMap();
		return this.memberReferenceMap.get(reference);

	}
	
	public boolean isClass() throws JavaModelException {
		return this.getPrimaryType().isClass();
		
	}
	
	public boolean isInterface()  throws JavaModelException {
		return this.getPrimaryType().isInterface();
	}
	public boolean isJUnit()  throws JavaModelException {
		if(!isClass()) return false;
		if(this.hasAnnotation("RunWith")) return true;
		for(IMethod method : this.getPrimaryType().getMethods()) {
			if(this.hasAnnotation(method, "Test")) {
				return true;
			}
		}
		return false;
	}

	private void parseReferenceMap() throws JavaModelException {
		if (this.memberReferenceMap == null) {
			this.memberReferenceMap = new HashMap<IReference, Set<IMember>>();

			for (IField field : this.getPrimaryType().getFields()) {
				URICoreReference modelReference = this.getModelReference(field);
				if (modelReference != null) {
					Set<IMember> members = this.forceReferenceMapMember(modelReference);
					members.add(field);
				}
			}
			for (IMethod method : this.getPrimaryType().getMethods()) {
				URICoreReference modelReference = this.getModelReference(method);
				if (modelReference != null) {
					Set<IMember> members = this.forceReferenceMapMember(modelReference);
					members.add(method);
				}
			}
		}
	}

	private synchronized Set<IMember> forceReferenceMapMember(IReference reference) {
		if (this.memberReferenceMap == null)
			return null;

		Set<IMember> members = this.memberReferenceMap.get(reference);
		if (members == null) {
			members = new HashSet<IMember>();
			this.memberReferenceMap.put(reference, members);
		}
		return members;
	}

	public void markClassModelCoreReference(IReference newReference) throws JavaModelException {
		
		String comment = NLS.bind("@ModelCoreReference [{0}]", newReference);
		IReference existingReference = this.getModelCoreReference();

		if (ObjectUtils.equals(existingReference, newReference)) {
			// new reference is the same as existing one
			return;
		} else if (existingReference != null && !newReference.equals(existingReference)) {
			// replace existing
			StringBuilder javadoc = new StringBuilder(this.getJavadoc((IMember) this.getPrimaryType()));
			int startIndex = javadoc.indexOf("@ModelCoreReference");
			int endIndex = javadoc.indexOf("\n", startIndex);
			if (startIndex > 0 && endIndex > 0) {
				javadoc.replace(startIndex, endIndex, comment);
				this.updateMember((IMember) this.getPrimaryType(), this.replaceJavadoc((IMember) this.getPrimaryType(), javadoc.toString()));
			}
		} else if (existingReference == null) {
			// mark it!
			this.updateMember((IMember) this.getPrimaryType(), this.addJavadoc((IMember) this.getPrimaryType(), comment));
		}
	}

	public void markMemberModelReference(IMember member, IZenlevikElement element) throws JavaModelException {
		this.markMemberModelReference(member, element.getReference(), true);
	}

	public void markMemberModelReference(IMember member, IReference newReference, boolean usebrackets) throws JavaModelException {
		String comment = null;
		if (usebrackets) {
			comment = NLS.bind("@ModelReference [{0}]", newReference.toString());
		} else {
			comment = NLS.bind("@ModelReference {0}", newReference.toString());
		}
		IReference existingReference = this.getModelReference(member);

		if (ObjectUtils.equals(existingReference, newReference)) {
			// new reference is the same as existing one
			return;
		} else if (existingReference != null && !newReference.equals(existingReference)) {
			// replace existing
			StringBuilder javadoc = new StringBuilder(this.getJavadoc(member));
			int startIndex = javadoc.indexOf("@ModelReference");
			int endIndex = javadoc.indexOf("\n", startIndex);
			if (startIndex > 0 && endIndex > 0) {
				javadoc.replace(startIndex, endIndex, comment);
				this.updateMember(member, this.replaceJavadoc(member, javadoc.toString()));
			}
		} else if (existingReference == null) {
			// mark it!
			this.updateMember(member, this.addJavadoc(member, comment));
		}
	}
	public void markMemberGenerated(IMember member) throws JavaModelException {
		boolean marked = new JavadocAnnotationExtractor(member).hasAnnotation("generated");
		if (!marked) {
			// mark it!
			this.updateMember(member, this.addJavadoc(member, "@generated"));
		}		
		
		
	}

	public void replaceJavaDocSegment(IMember member, String oldText, String newText) throws JavaModelException {
		String javaDoc = this.getJavadoc(member);
		javaDoc = StringUtils.replace(javaDoc, oldText, newText);
		this.updateMember(member, this.replaceJavadoc(member, javaDoc));

	}

	public static URICoreReference getModelReference(IMember member) {
		return getModelReference(member, false);
	}

	public static URICoreReference getModelReference(IMember member, boolean stringUUID) {
		String refString = JavadocAnnotationExtractor.stripBrackets((new JavadocAnnotationExtractor(member)).getValue("ModelReference"));
		if (refString != null) {

			if (stringUUID) {
				// strip the URL-encoded {...} segment from the reference
				int start = refString.indexOf("%7B");
				int stop = refString.indexOf("%7D");
				if (start > 0 && stop > 0) {
					StringBuilder sb = new StringBuilder(refString);
					sb.replace(start, stop + "%7D".length(), "");
					refString = sb.toString();
				}
			}
			return URICoreReference.create(refString);
		}
		return null;

	}

	public URICoreReference getModelCoreReference() {
		return getModelCoreReference(this.getPrimaryType());
	}

	public static URICoreReference getModelCoreReference(IMember member) {
		String refString = JavadocAnnotationExtractor.stripBrackets((new JavadocAnnotationExtractor(member)).getValue("ModelCoreReference"));
		if (refString != null) {
			return URICoreReference.create(refString);
		}
		return null;

	}

	public static boolean isAuxiliaryModelComponent(IMember member) {
		JavadocAnnotationExtractor extractor = new JavadocAnnotationExtractor(member);
		return extractor.hasAnnotation("AuxiliaryModelComponent");
	}

	public boolean isAuxiliaryModelComponent() throws JavaModelException {
		return isAuxiliaryModelComponent(this.getPrimaryType());
	}
	
	public List<IMethod> findTransactionalMethods() throws JavaModelException {
		List<IMethod> list = new ArrayList<>();
		for (IMethod m : this.getPrimaryType().getMethods()) {
			if (JavaSourceFile.hasAnnotation(m, "Transactional")) {
				list.add(m);
			}
		}
		return list;
	}
	
	public IType findInterfaceWithMethod(String[] signatures, IMethod method, IProject resolvingContext) throws JavaModelException {
		for (String signature: signatures) {
			IType iType = JDTTypeSignatureUtils.resolveTypeSignatureToType(signature, resolvingContext);
			ZenlevikJavaSourceFile jsf = ZenlevikJavaSourceFile.getFromIType(iType);
			if (jsf != null) {
				IMethod match = jsf.findMatchingMethod(method);
				if (match != null) {
					return iType;
				}
			}
		}
		return null;
	}
	public IType findInterfaceForTypeSignature(String signature, IProject resolvingContext) throws JavaModelException {
		return JDTTypeSignatureUtils.resolveTypeSignatureToType(signature, resolvingContext);
	}	
	
	public String getExtends() throws JavaModelException {
		return this.getPrimaryType().getSuperclassName();
	}
	public static String getExtends(IType type) throws JavaModelException {
		return type.getSuperclassName();
	}	
	
	public IMethod findMethodByNameOnly(String name) throws JavaModelException {
		for(IMethod method:this.getPrimaryType().getMethods()) {
			if(method.getElementName().equals(name)) {
				return method;
			}
		}
		return null;
	}
	
	public List<IMethod> findMethodsByNameOnly(String name) throws JavaModelException {
		List<IMethod> methods = new ArrayList<>();
		if(this.getPrimaryType() != null) {
			for(IMethod method:this.getPrimaryType().getMethods()) {
				if(method.getElementName().equals(name)) {
					methods.add(method);
				}
			}
		return methods;
		}		
		return methods;
	}	
	
	
	/**
	 * Inserts the given text at the beginning or the end of the body of the named method,
	 * unless the body already contains checkExistsText
	 * @param methodName
	 * @param parameterTypes
	 * @param text
	 * @param beggining
	 * @param checkExistsText
	 * @throws Exception
	 */
	public void injectTextIntoMethod(String methodName, String[] parameterTypes, String text, boolean beggining, String checkExistsText) throws Exception {
		IMethod method = this.getPrimaryType().getMethod(methodName, parameterTypes);
		String methodBody = this.getMethodBody(method);
		NullProgressMonitor monitor = new NullProgressMonitor();
		
		//only insert if doesnt already exist
		if(checkExistsText != null) {
			if(methodBody.contains(checkExistsText)) {
				return;
			}
		}

		methodBody = beggining ? text + methodBody : methodBody + text;

		method.getCompilationUnit().becomeWorkingCopy(new NullProgressMonitor());
		try {
			if (method.getCompilationUnit().isWorkingCopy()) {
				IBuffer buffer = method.getCompilationUnit().getBuffer();
				ISourceRange methodLocationSourceRange = method.getSourceRange();
				ISourceRange methodBodyContentRange = this.getMethodBodyRange(method);

				buffer.replace(methodLocationSourceRange.getOffset() + methodBodyContentRange.getOffset(),
						methodBodyContentRange.getLength(), methodBody);

				method.getCompilationUnit().reconcile(ICompilationUnit.NO_AST, false, method.getCompilationUnit().getOwner(), monitor);
				method.getCompilationUnit().commitWorkingCopy(true, monitor);
				method.getCompilationUnit().save(monitor, true);
			}
		} finally {
			method.getCompilationUnit().discardWorkingCopy();
		}
	
	}

}
