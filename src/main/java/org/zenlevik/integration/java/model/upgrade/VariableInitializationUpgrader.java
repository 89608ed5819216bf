/*
 * Runs after a project upgrade and gives every variable declaration that lacks an initial value a
 * default one. It loads the project's web controllers, services, service operations and
 * conversations, takes variables from service operations and properties from beans, and fills in
 * each VariableDeclaration whose initial value is missing or blank. Non-collection primitive
 * booleans get "false" and decimals get "0". Declarations typed as a Conversation, Operation or
 * Service are skipped, and all others get text built by an InitialValueEmitter using the project's
 * generation context.
 */
package org.zenlevik.integration.java.model.upgrade;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.extension.ZenlevikGeneration;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.bean.Bean;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.PersistenceManager;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.registry.ZenlevikType;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.service.Service;
import org.zenlevik.core.model.service.zenlevik.ZenlevikServiceOperation;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.type.impl.PropertyTypeInitializerImpl;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.core.upgrade.IProjectUpgradeSettings;
import org.zenlevik.core.upgrade.ProjectUpgrader;
import org.zenlevik.integration.java.generation.adapter.IInitialValueEmitter;
import org.zenlevik.integration.java.generation.adapter.impl.InitialValueEmitter;

/**
 * Adds initial values to VariableDeclarations which didn't have
 * them.
 *
 */
public class VariableInitializationUpgrader extends ProjectUpgrader {

	@Override
	public void postUpgrade(IProject iProject, IProjectUpgradeSettings settings, IProgressMonitor monitor) {

		try {

			// The model project comes from dereferencing the key of the workspace IProject, and
			// the facet supplies the generation context that the emitter needs.
			Project project = (Project) ReferenceAdapterUtils.getKey(iProject).dereference();
			ZenlevikGeneration facet = ZenlevikGeneration.getGeneration(iProject);

			//retrieve the children of the project with the given types
			List<Core> coreElements = PersistenceManager.getProvider().getSearchProvider().findByProjectAndType(project, new ZenlevikType[] { CommonZenlevikTypes.WEBCONTROLLER,
					CommonZenlevikTypes.SERVICE, CommonZenlevikTypes.SWOPERATION, CommonZenlevikTypes.CONVERSATION });

			for (Core core : coreElements) {

				Iterable<?> possibilities = null;

				// An element that is neither a ZenlevikServiceOperation nor a Bean leaves
				// possibilities null and is skipped entirely.
				if (core instanceof ZenlevikServiceOperation) {
					possibilities = ((ZenlevikServiceOperation) core).getVariables();
				} else if (core instanceof Bean) {
					possibilities = ((Bean) core).getProperties();
				}

				if (possibilities != null) {
					// The flag is per element, so each core is saved at most once, after all of
					// its declarations have been handled.
					boolean save = false;
					Iterator<?> iter = possibilities.iterator();
					while (iter.hasNext()) {
						Object object = iter.next();
						if (object instanceof VariableDeclaration) {
							VariableDeclaration vd = (VariableDeclaration) object;
							// A null, empty or whitespace-only value counts as missing, while
							// non-blank values are left untouched, so running the upgrade again
							// changes nothing already set.
							if (vd.getInitialValue() == null || StringUtils.isBlank(vd.getInitialValue().getValue())) {

								String initialValueString = null;

								IType iType = vd.getType();

								//primitive booleans and decimals get literal defaults
								boolean simpleType = !vd.isCollection() && (iType != null) && iType.isPrimitive();
								// A collection of booleans, or a declaration with no type, fails
								// the simpleType test and falls through to the emitter branch
								// instead of getting a literal.
								if (simpleType && iType.getRawType().equals(PrimitiveType.BOOLEAN)) {
									initialValueString = "false";
								} else if (simpleType && iType.getRawType().equals(PrimitiveType.DECIMAL)) {
									initialValueString = "0";
								} else {
									Object rawType = iType != null ? iType.getRawType() : null;
									if (rawType instanceof Conversation || rawType instanceof Operation || rawType instanceof Service) {
										// Skipping here sets no initializer and does not mark the
										// element for saving.
										continue;
									}
									IInitialValueEmitter initialValueEmitter = new InitialValueEmitter();
									initialValueEmitter.setModel(vd);
									initialValueEmitter.setContext(facet.getGenerationContext());
									initialValueString = initialValueEmitter.getInitialValueDeclaration(true);
								}

								// A fresh initializer replaces any existing one whose value was
								// blank.
								PropertyTypeInitializerImpl initializer = new PropertyTypeInitializerImpl();
								initializer.setValue(initialValueString);
								vd.setInitialValue(initializer);
								save = true;
							}
						}
					}
					if (save) {
						core.save();
					}
				}
			}

		} catch(PersistenceException x) {
			// A failure stops the loop, so elements saved earlier keep their changes and later
			// elements are not processed.
			ZenlevikCorePlugin.logger().error(x);
		} catch (CoreException x) {
			ZenlevikCorePlugin.logger().error(x);
		} catch (Throwable t) {
			// Catching Throwable means no failure ever propagates to the caller of postUpgrade; it
			// is only logged.
			ZenlevikCorePlugin.logger().error(t);
		}

	}
}
