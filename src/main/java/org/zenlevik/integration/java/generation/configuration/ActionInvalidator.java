/*
 * Decides which build artifacts must be regenerated when an action changes. It adds the items the
 * owning-parent superclass reports, the resource of the action's operation ancestor, and each data
 * store the action refers to. Data stores are found by gathering the action's references to
 * objects outside it, including resolved and unresolved proxies. Only those whose URI reference
 * has the data store type are kept. A failure while dereferencing or scanning is logged instead of
 * propagated.
 */
package org.zenlevik.integration.java.generation.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.zenlevik.core.generation.CoreArtifactBuildItem;
import org.zenlevik.core.generation.IArtifactBuildItem;
import org.zenlevik.core.generation.invalidators.OwningParentCoreInvalidator;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.persistence.filesystem.URIReference;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;

public class ActionInvalidator extends OwningParentCoreInvalidator {

	@Override
	public Collection<IArtifactBuildItem> getObjectsToInvalidate(IArtifactBuildItem model) {

		Collection<IArtifactBuildItem> artifacts = new ArrayList<IArtifactBuildItem>();
		
		// The build item's model must be an ICoreReference; a null model gives an empty collection
		// before the superclass is asked.
		ICoreReference reference = (ICoreReference) model.getModel();
		
		if (reference == null)
			return artifacts;

		artifacts.addAll(super.getObjectsToInvalidate(model));
		
		// An operation ancestor, when present, is invalidated as a whole resource.
		ICoreReference operation = reference.getParentOfType(new ZenlevikType[] { CommonZenlevikTypes.SWOPERATION });
        if (operation != null) {
            CoreArtifactBuildItem buildItem = CoreArtifactBuildItem.create(operation.getResource());
            artifacts.add(buildItem);
        }

        artifacts.addAll(getDAOForInvalidation(reference));
        
		return artifacts;
	}
	
	public Collection<IArtifactBuildItem> getDAOForInvalidation(ICoreReference actionReference) {

		Set<URIReference> foundReferences = new HashSet<URIReference>();
		Collection<IArtifactBuildItem> artifacts = new ArrayList<IArtifactBuildItem>();

		try {
			Action action = (Action) actionReference.dereference();

			// The three finders are merged into one map keyed by referenced object; when an object
			// appears more than once the last finder's settings win, and only the keys are read
			// below.
			Map<EObject, Collection<EStructuralFeature.Setting>> crossReferencer = new HashMap<EObject, Collection<EStructuralFeature.Setting>>();

			crossReferencer.putAll(EcoreUtil.ExternalCrossReferencer.find(action));
			crossReferencer.putAll(EcoreUtil.ProxyCrossReferencer.find(action));
			crossReferencer.putAll(EcoreUtil.UnresolvedProxyCrossReferencer.find(action));

			for (Map.Entry<EObject, Collection<EStructuralFeature.Setting>> mapEntry : crossReferencer.entrySet()) {
				EObject provider = mapEntry.getKey();
				InternalEObject internalProvider = (InternalEObject) provider;
				String providerId;

				// A proxy has no resolved object to ask, so its proxy URI identifies it; a
				// resolved object's URI comes from EcoreUtil.getURI.
				if (internalProvider.eIsProxy()) {
					providerId = internalProvider.eProxyURI().toString();
				} else {
					providerId = EcoreUtil.getURI(provider).toString();
				}

				URIReference providerReference = URIReference.create(providerId);
				// Keeps only references typed as data stores, each once per equal URIReference.
				if (providerReference.getType().equals(CommonZenlevikTypes.DATASTORE) && !(foundReferences.contains(providerReference))){
					foundReferences.add(providerReference);
				}

			}
			// Build items are created only after the whole scan, so a failure during the scan
			// leaves no data store items.
			for (URIReference uriRef : foundReferences) {
				artifacts.add(CoreArtifactBuildItem.create(uriRef.getResource()));
			}

			return artifacts;

		} catch(Exception e) {
			// Logged; the artifacts collected so far are returned.
			ZenlevikJavaIntegrationPlugin.logger().error(e);
		}

		return artifacts;

	}

}
