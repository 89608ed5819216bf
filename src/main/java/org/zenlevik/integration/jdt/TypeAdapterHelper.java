/*
 * Tracks a Java type by its fully qualified name on behalf of a model adapter. The name comes from
 * either a scheme-prefixed handle or a legacy JDT memento, and the IType is resolved lazily in the
 * workspace project. The project name is cached after it is first derived from the first resource
 * in the adapter's resource set. Both the name and the type are cached, and setAdaptedType sets
 * them together.
 */
package org.zenlevik.integration.jdt;

import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.zenlevik.integration.java.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.model.IZenlevikJavaElementAdapter;
import org.zenlevik.integration.java.model.JavaAdaptationUtils;

public class TypeAdapterHelper {
	/**
	 * The full handle prefix is the adapter's scheme key, then ":", then this value. For example
	 * the key "java" gives "java:RESOLVEDUML:".
	 */
	public final static String UML_SUBSCHEME = "RESOLVEDUML:";
	public final static String SPLIT = "::";

	private boolean legacyScheme = false;
	private IType adaptedType;
	private String className;
	private IZenlevikJavaElementAdapter adapter;
	private String projectName; //cached project name
	
	public TypeAdapterHelper(IZenlevikJavaElementAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Because the tokenizer splits on each ':', "kind::a.B" yields two tokens and the second is
	 * kept. A string with no ':' is used whole.
	 */
	protected void setClassNameFromUML(String umlString) {
		StringTokenizer st = new StringTokenizer(umlString, SPLIT);
		if(st.countTokens() > 1) {
			st.nextToken(); //Disregard type
			className = st.nextToken();
		} else {
			className = umlString;
		}
	}

	public void setHandle(String javaHandle) {
		if (javaHandle.startsWith(this.getFullScheme())) {
			setClassNameFromUML(javaHandle.substring(this.getFullScheme().length()));
		} else {
			// Only this branch sets the flag, and nothing resets it.
			legacyScheme = true;
			String memento = JavaAdaptationUtils.unescapeJavaMemento(javaHandle);
			// A memento naming a compilation unit uses that unit's primary type. Any other kind of
			// element gives null here.
			IType iType = this.getITypeFromJavaElement(JavaCore.create(memento));
			className = iType.getFullyQualifiedName();
		}
	}

	public String getFullScheme() {
		return adapter.getSchemeKey() + ":" + UML_SUBSCHEME; 
	}

	public IType getITypeFromJavaElement(IJavaElement element) {
		if (element == null) {
			return null;
		}
		if (element instanceof IType) {
			return (IType) element;
		} else if (element instanceof ICompilationUnit) {
			return ((ICompilationUnit) element).findPrimaryType();
		} else {
			return null;
		}
	}

	public String getId() {
		return UML_SUBSCHEME
				+ this.getFullyQualifiedClassName();
	}

	public String getDisplayPath() {
		return className;
	}

	public String getFullyQualifiedClassName() {
		return className;
	}

	/**
	 * For "a.b.C" the package is "a.b" and the class is "C". With no dot, the package is the whole
	 * name and the class is empty.
	 */
	public String getPackageName() {
		return StringUtils.substringBeforeLast(className, ".");
	}

	public String getClassName() {
		return StringUtils.substringAfterLast(className, ".");
	}

	public String getProjectName() {
		// A blank cached value is recomputed on each call. Once non-blank, it is kept.
		if(StringUtils.isBlank(projectName)) {
			IReference reference = ReferenceAdapterUtils.getKey(adapter.getResource().getResourceSet().getResources().get(0).getURI());
			projectName = ReferenceAdapterUtils.getProjectName(reference);
		}		
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	public void setClassName(String fullyQualifiedClassName) {
		this.className = fullyQualifiedClassName;
	}
	
	public boolean isLegacyScheme() {
		return legacyScheme;
	}

	/**
	 * Throws when no project name can be found. A null lookup result is not cached, so the lookup
	 * runs again on the next call.
	 */
	public IType getAdaptedType() {
		if(adaptedType == null) {
			if(StringUtils.isBlank(this.getProjectName())) {
				throw new RuntimeException("Unable to determine project name for adapter: " + getId());
			}
			adaptedType = GenerationSpecificationUtils.getTypeForClassName(WorkspaceUtils.getProject(this.getProjectName()),
					this.getFullyQualifiedClassName(), true);
		}
		return adaptedType;
	}

	/**
	 * The class name is overwritten from the given type, so getId and the lazy lookup stay
	 * consistent with it.
	 */
	public void setAdaptedType(IType adaptedType) {
		this.className = adaptedType.getFullyQualifiedName();
		this.adaptedType = adaptedType;
	}
}
