/*
 * Extends the type helper so it names one field inside a class. The handle supplies both the class
 * name and the field name. The IField is looked up lazily through the adapted type, then cached.
 */
package org.zenlevik.integration.jdt;

import java.util.StringTokenizer;

import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.zenlevik.integration.java.model.IZenlevikJavaElementAdapter;
import org.zenlevik.integration.java.model.JavaAdaptationUtils;

public class FieldAdapterHelper extends TypeAdapterHelper {

	private String fieldName;
	private IField adaptedField;

	public FieldAdapterHelper(IZenlevikJavaElementAdapter adapter) {
		super(adapter);
	}

	@Override
	public void setHandle(String javaHandle) {
		// Scheme-prefixed handles carry "Class::field" after the prefix. Legacy handles are JDT
		// mementos that must resolve to an IField, otherwise the cast fails.
		if (javaHandle.startsWith(getFullScheme())) {
			setClassNameFromUML(javaHandle.substring(getFullScheme().length()));
		} else { //Legacy Java handle
			String memento = JavaAdaptationUtils.unescapeJavaMemento(javaHandle);
			IField field = (IField)JavaCore.create(memento);
			this.fieldName = field.getElementName();
			this.setClassName(field.getDeclaringType().getFullyQualifiedName());
		}
	}
	
	@Override
	protected void setClassNameFromUML(String umlString) {
		// StringTokenizer treats each ':' as a delimiter, so "a.B::f" yields "a.B" and "f". A
		// string with fewer than two tokens throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(umlString, SPLIT);
		this.setClassName(st.nextToken());
		fieldName = st.nextToken();
	}

	@Override
	public String getDisplayPath() {
		return fieldName;
	}
	
	@Override
	public String getId() {
		// For class a.B and field f the id is "RESOLVEDUML:a.B:f".
		return super.getId() + ":" + this.fieldName;
	}
	
	public IField getAdaptedField() {
		// If the type cannot be found, adaptedField stays null, and the lookup is tried again on
		// the next call.
		if(adaptedField == null) {
			IType type = this.getAdaptedType();
			if(type != null) {
				this.adaptedField = type.getField(this.fieldName);
			}
		}
		return adaptedField;
	}
	
	public void setAdaptedField(IField field) {
		this.adaptedField = field;
		this.fieldName = field.getElementName();
		this.setClassName(field.getDeclaringType().getFullyQualifiedName());
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
