/*
 * Writes one form of a configuration file's location for the "alias" attribute, taken from the
 * selected element's IConfigFileEmitter and passed to writeResult. Boolean attributes choose the
 * form in a fixed priority: file name, absolute URI, classpath-relative, project-relative, and
 * otherwise the file-relative path.
 */
package org.zenlevik.integration.java.generation.tags.java;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.integration.java.generation.adapter.IConfigFileEmitter;

/**
 * Returns the name or path of a configuration file.
 * 
 */
public class ConfigFileTag extends JavaEmitterTag {

	@Override
	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);

		String absolutePath    = super.getAttribute("absolutePath");
		String fileName        = super.getAttribute("fileName");
		String alias           = getAttribute("alias");
		String classPathRelative    = getAttribute("classPathRelative");
		String projectPathRelative  = getAttribute("projectPathRelative");

		// Boolean.parseBoolean makes each flag true only for the text "true" in any case. Absent
		// or other values count as false.
		boolean useAbsolutePath    = (absolutePath != null &&
				                Boolean.parseBoolean(absolutePath));		
		boolean useClassPathRelative    = (classPathRelative != null &&
                Boolean.parseBoolean(classPathRelative));		
		boolean useProjectRelative     = (projectPathRelative != null &&
										Boolean.parseBoolean(projectPathRelative));
		boolean useFileName        = (fileName != null &&
				                Boolean.parseBoolean(fileName));
		
		if( element != null ) {
			IConfigFileEmitter emitter = getEmitter(context, IConfigFileEmitter.class, element);
			if( emitter != null ) {
				String result = "";
				// If several flags are true, the earliest branch wins. For example,
				// fileName="true" with absolutePath="true" writes the file name.
				if( useFileName ) {
				   result = emitter.getFileName(alias).toString();
				} else if( useAbsolutePath ) {
				   result = emitter.getFileURI(alias).toString();
				} else if( useClassPathRelative ) {
					   result = emitter.getClassPathRelativePath(alias).toString();
			    } else if( useProjectRelative ) {
				   result = emitter.getProjectRelativePath(alias).toString();
				} else {
					result = emitter.getFileRelativePath(alias).toString();
				}
				// Nothing is written when the element or its emitter is null.
				writeResult(context, out, result);
			}
		}
	}
}
