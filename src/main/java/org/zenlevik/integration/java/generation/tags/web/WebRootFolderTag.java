/*
 * Writes the web root folder of a web project as a path relative to that project. The project
 * comes from the element picked by the "select" XPath when that element is a Project, and
 * otherwise from the generation context's web category. The web project registry then supplies the
 * root folder, whose workspace path has its leading project segment removed before writeResult
 * emits it.
 */
package org.zenlevik.integration.java.generation.tags.web;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.integration.java.generation.configuration.ConfigurableGenerationContext;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.webproject.WebProjectFactoryRegistry;
import org.zenlevik.eclipse.util.WorkspaceUtils;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

public class WebRootFolderTag extends JavaEmitterTag {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out)
			throws JET2TagException {
		IZenlevikElement zenlevikElem = null;
		String selectAttr = getAttribute("select");
		if (!StringUtils.isBlank(selectAttr)) {
			zenlevikElem = getElementFromXPath(getAttribute("select"), context);
		}
		IProject webProject;
		// A null element from a blank or absent "select" also fails instanceof, so it takes the
		// context branch.
		if (zenlevikElem instanceof Project) {
			webProject = GenerationUtils.getProjectForCategory(
					(Project) zenlevikElem, "web");
		} else {
			// The cast requires the generation context to be a ConfigurableGenerationContext; any
			// other kind raises a ClassCastException here.
			ConfigurableGenerationContext genContext = (ConfigurableGenerationContext) getGenerationContext(context);
			webProject = WorkspaceUtils.getProject(genContext
					.getProjectForCategory(genContext.getWebCategory()));
		}
		IPath path = WebProjectFactoryRegistry.getInstance()
				.getWebProject(webProject).getWebRootFolder().getFullPath();
		/* Drop the project segment so the path is relative to the project */
		String result = path.removeFirstSegments(1).toPortableString();
		// For example, a root folder at "/shop/WebContent" is written as "WebContent".
		writeResult(context, out, result);
	}
}
