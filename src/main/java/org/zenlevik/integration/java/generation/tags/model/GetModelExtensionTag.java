/*
 * Looks up a core extension of the selected core. The "extension" attribute is a type id resolved
 * through the TypeRegistry. The descriptor's interface class picks the extension from the model
 * extension manager, and the result is stored in the "var" variable.
 */
package org.zenlevik.integration.java.generation.tags.model;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.extension.CoreExtension;
import org.zenlevik.core.model.extension.ModelExtensionFactory;
import org.zenlevik.core.model.registry.ITypeDescriptor;
import org.zenlevik.core.model.registry.TypeRegistry;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.generation.tags.java.JavaEmitterTag;

/**
 * Retrieves the specified model extension from the given core
 * 
 *
 */
public class GetModelExtensionTag extends JavaEmitterTag {

	public void doAction(TagInfo td, JET2Context context, JET2Writer out) throws JET2TagException {
		// attributes
		IZenlevikElement element = getElementFromXPath(getAttribute("select"), context);
		String extension = getAttribute("extension");
		String var = getAttribute("var");

		// Any Throwable is caught here, including a ClassCastException when the element is not a
		// Core. In that case an error status naming the extension and element is logged, and the
		// variable is not set.
		try {
			ITypeDescriptor descriptor = TypeRegistry.getDescriptor(extension);
			CoreExtension ce = ModelExtensionFactory.getModelExtensionManager().getCoreExtensionByType(
					(Core) element, descriptor.getInterfaceClass());
			context.setVariable(var, ce);
		} catch (Throwable e) {
			// NLS.bind fills {0} with the extension id and {1} with the element's string form.
			IStatus status = new Status(IStatus.ERROR, "org.zenlevik.integration.java", NLS.bind("Error attempting to find extension {0} for {1}", new Object[] { extension, element }), e);
			ZenlevikJavaIntegrationPlugin.logger().log(status);
		}
	}
}
