package org.zenlevik.integration.java.generation.util;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.generation.CollectionPropertyGenerationModel;
import org.zenlevik.core.generation.impl.CollectionPropertyGenerationModelImpl;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.type.CollectionType;
import org.zenlevik.core.model.util.ModelUtils;

/**
 * Utility methods for working with collection types
 */
public class CollectionTypeUtils {
	
	/**
	 * Gets the {@link CollectionPropertyGenerationModel} for the specified {@link IZenlevikElement}
	 * @param zenlevikElement the element
	 * @return the generation model, can be <code>null</code>
	 */
	public static CollectionPropertyGenerationModel getGenModel(IZenlevikElement zenlevikElement) {
		// The result is null when no extrinsic of this class is attached.
		return (CollectionPropertyGenerationModel) zenlevikElement.getExtrinsic(CollectionPropertyGenerationModel.class);
	}
	
	/**
	 * Gets the {@link CollectionPropertyGenerationModel} for the {@link Project} in which the specified element
	 * lives. The {@link CollectionPropertyGenerationModel} defines the default collection type for the project.
	 * @param zenlevikElement the element
	 * @return the generation model, can be <code>null</code>
	 */
	public static CollectionPropertyGenerationModel getDefaultGenModel(IZenlevikElement zenlevikElement) {
		Project project = ModelUtils.getProject(zenlevikElement);
		return getGenModel(project);
	}
	
	/**
	 * Gets the implementation class name of the default collection type for the {@link Project} in which
	 * the specified element lives
	 * @param zenlevikElement the element
	 * @return the implementation class name
	 */
	public static String getDefaultImplementationType(IZenlevikElement zenlevikElement) {
		CollectionPropertyGenerationModel genModel = getDefaultGenModel(zenlevikElement);
		if (genModel != null) {
			return genModel.getImplementationRawType();
		}
		// When the project has no generation model, LinkedHashSet is used as the implementation.
		// This matches the default that isDefaultCollectionType checks for.
		return LinkedHashSet.class.getName();
	}
	
	/**
	 * Gets the interface class name of the default collection type for the {@link Project} in which
	 * the specified element lives
	 * @param zenlevikElement the element
	 * @return the interface class name
	 */
	public static String getDefaultInterfaceType(IZenlevikElement zenlevikElement) {
		CollectionPropertyGenerationModel genModel = getDefaultGenModel(zenlevikElement);
		if (genModel != null) {
			return genModel.getInterfaceRawType();
		}
		// The fallback interface is Set, paired with the LinkedHashSet default implementation.
		return Set.class.getName();
	}
	
	/**
	 * Checks if the specified {@link CollectionPropertyGenerationModel} represents a default Zenlevik
	 * generated collection type (java.util.LinkedHashSet implementing java.util.Set)
	 * @param genModel the generation model to check, can be <code>null</code>
	 * @return true if the specified {@link CollectionPropertyGenerationModel} represents a default
	 * Zenlevik generated collection type, otherwise false
	 */
	public static boolean isDefaultCollectionType(CollectionPropertyGenerationModel genModel) {
		// A missing model means no custom type was chosen, so it counts as the default.
		return genModel == null ? true : isDefaultCollectionType(genModel.getImplementationRawType(), genModel.getInterfaceRawType());
	}
	
	/**
	 * Checks if the specified collection type represents a default Zenlevik
	 * generated collection type (java.util.LinkedHashSet implementing java.util.Set)
	 * @param implementationType the implementation class name of the collection type
	 * @param interfaceType the interface class name of the collection type
	 * @return true if the specified values represent a default Zenlevik generated collection 
	 * type, otherwise false
	 */
	public static boolean isDefaultCollectionType(String implementationType, String interfaceType) {
		// Both names must match exactly. StringUtils.equals tolerates nulls, so a null name gives
		// false rather than an exception.
		if (StringUtils.equals(implementationType, LinkedHashSet.class.getName()) && StringUtils.equals(interfaceType, Set.class.getName())) {
			return true;
		}
		return false;
	}

	/**
	 * Validates the custom collection type specified for the {@link IZenlevikElement}
	 * @param zenlevikElement the element
	 * @return an {@link IStatus} indicating if the custom collection type is valid
	 */
	public static IStatus validateCustomCollectionType(IZenlevikElement zenlevikElement) {
		CollectionPropertyGenerationModel genModel = getGenModel(zenlevikElement);
		if (genModel != null) {
			return validateCustomCollectionType(zenlevikElement, genModel.getImplementationRawType(), genModel.getInterfaceRawType());	
		}
		// An element without a custom model has nothing to validate and counts as valid.
		return Status.OK_STATUS;
	}
	
	/**
	 * Validates the collection type specified for the {@link IZenlevikElement}
	 * @param zenlevikElement the element
	 * @param implementationTypeName the implementation class name
	 * @param interfaceTypeName the interface class name
	 * @return an {@link IStatus} indicating if the collection type is valid
	 */
	public static IStatus validateCustomCollectionType(IZenlevikElement zenlevikElement, String implementationTypeName, String interfaceTypeName) {
		IType interfaceType;
		IType[] types = null;
		boolean valid = false;
		
		// Blank, empty or null names for either type fail at once. The checks below run in a fixed
		// order: interface exists, is an interface, is a Collection, then implementation exists,
		// is a named class, and implements the interface. The first failure is returned.
		if (!StringUtils.isBlank(implementationTypeName) && !StringUtils.isBlank(interfaceTypeName)) {
			try {
				interfaceType = GenerationSpecificationUtils.getTypeForClassName(zenlevikElement, interfaceTypeName, true);
				if (interfaceType == null) {
					return new Status(IStatus.ERROR, "org.zenlevik.integration.java", MessageFormat.format(
							Messages.CollectionTypeUtils_INTERFACE_TYPE_DOES_NOT_EXIST, interfaceTypeName));
				} else if (!interfaceType.isInterface()) {
					return new Status(IStatus.ERROR, "org.zenlevik.integration.java", 
							MessageFormat.format(Messages.CollectionTypeUtils_INTERFACE_TYPE_IS_NOT_INTERFACE, interfaceTypeName));
				}
				// check if the interface type is java.util.Collection, or if it's a subtype of java.util.Collection
				if (!interfaceType.getFullyQualifiedName().equals(Collection.class.getName())) {
					types = interfaceType.newSupertypeHierarchy(new NullProgressMonitor()).getAllSuperInterfaces(interfaceType);
					if (types != null) {
						for (IType type : types) {
							if (type.getFullyQualifiedName().equals(Collection.class.getName())) {
								valid = true;
								break;
							}
						}
					}	
				} else {
					valid = true;
				}
				
				if (!valid) {
					return new Status(IStatus.ERROR, "org.zenlevik.integration.java", 
							MessageFormat.format(Messages.CollectionTypeUtils_INTERFACE_TYPE_MUST_BE_COLLECTION, 
								interfaceTypeName));
				}
				
				// check if the implementation type exists and is a class
				IType implementationType = GenerationSpecificationUtils.getTypeForClassName(zenlevikElement, 
						implementationTypeName, true);
				if (implementationType == null) {
					return new Status(IStatus.ERROR, "org.zenlevik.integration.java", MessageFormat.format(
							Messages.CollectionTypeUtils_IMPLEMENTATION_TYPE_DOES_NOT_EXIST, implementationTypeName));
				} else if (!implementationType.isClass() || implementationType.isAnonymous()) {
					return new Status(IStatus.ERROR, "org.zenlevik.integration.java", MessageFormat.format(
							Messages.CollectionTypeUtils_IMPLEMENTATION_TYPE_MUST_BE_CLASS, implementationTypeName));
				}
				// check if the implementation type extends the specified interface type
				valid = false;
				types = implementationType.newSupertypeHierarchy(new NullProgressMonitor()).getAllSuperInterfaces(implementationType);
				if (types != null) {
					for (IType type : types) {
						// Types are matched by fully qualified name, not by IType identity. For
						// example, an implementation of java.util.ArrayList with interface
						// java.util.List passes because List is among ArrayList's super
						// interfaces.
						if (type.getFullyQualifiedName().equals(interfaceType.getFullyQualifiedName())) {
							valid = true;
							break;
						}
					}
				}
				if (!valid) {
					return new Status(IStatus.ERROR, "org.zenlevik.integration.java", 
							MessageFormat.format( Messages.CollectionTypeUtils_IMPLEMENTATION_TYPE_MUST_EXTEND_INTERFACE_TYPE, 
								implementationTypeName, interfaceTypeName));
				}
			} catch (JavaModelException e) {
				// Java model failures while resolving types or building hierarchies become an
				// error status and are not thrown to the caller.
				return new Status(IStatus.ERROR, "org.zenlevik.integration.java", 
						Messages.CollectionTypeUtils_ERROR_VALIDATING_CUSTOM_COLLECTION_TYPE, e);
			}
		} else {
			return new Status(IStatus.ERROR, "org.zenlevik.integration.java", 
					Messages.CollectionTypeUtils_SPECIFY_IMPLEMENTATION_INTERFACE_TYPE);
		}
		
		return Status.OK_STATUS;
	}
	
	/**
	 * Copies the collection type specified for the source {@link Property} to the specified target
	 * @param sourceProperty the source property
	 * @param targetProperty the target property
	 */
	public static void copyProperty(Property sourceProperty, Property targetProperty) {
		// A generation model on the source means it uses a custom type. Otherwise its built-in
		// CollectionType is copied. Either setter clears the other kind on the target.
		CollectionPropertyGenerationModel genModel = (CollectionPropertyGenerationModel) sourceProperty.getExtrinsic(CollectionPropertyGenerationModel.class);
		if (genModel == null) {
			setCollectionTypeForProperty(targetProperty, sourceProperty.getCollectionType());
		}
		else {
			setCustomCollectionTypeForProperty(targetProperty, genModel.getImplementationRawType(), genModel.getInterfaceRawType());
		}
	}
	
	/**
	 * Set the custom collection type for the specified {@link Property}
	 * @param property the property
	 * @param implementationType the implementation class name
	 * @param interfaceType the interface class name
	 */
	public static void setCustomCollectionTypeForProperty(Property property, String implementationType, String interfaceType) {
		// The property's own collection type is cleared before the custom type is set, so a
		// property never holds both. setCollectionTypeForProperty keeps the same rule from the
		// other side by removing the custom model.
		property.setCollectionType(null);
		setCustomCollectionType(property, implementationType, interfaceType);
	}
	
	/**
	 * Set the custom collection type for the specified {@link Property} in an edit domain
	 * @param property the property
	 * @param implementationType the implementation class name
	 * @param interfaceType the interface class name
	 * @param editingDomain the editing domain
	 */
	public static void setCustomCollectionTypeForProperty(Property property, String implementationType, String interfaceType, EditingDomain editingDomain) {
		CompoundCommand compoundCommand = new CompoundCommand();
		// Order matters here. The first command goes through setCollectionTypeForProperty, which
		// also removes any existing custom model, so the second command must run after it.
		// Reversed, the custom type just set would be removed again.
		compoundCommand.append(getSetCollectionTypeForPropertyCommand(property, null));
		compoundCommand.append(getSetCustomCollectionTypeCommand(property, implementationType, interfaceType));
		// Both steps run as one compound command, so a single undo restores the previous
		// collection type and custom model together.
		editingDomain.getCommandStack().execute(compoundCommand);
	}
	
	/**
	 * Set the collection type for the specified {@link Property}
	 * @param property the property
	 * @param collectionType the {@link CollectionType}
	 */
	public static void setCollectionTypeForProperty(Property property, CollectionType collectionType) {
		property.setCollectionType(collectionType);
		removeCustomCollectionType(property);
	}
	
	/**
	 * Set the collection type for the specified {@link Property} in an edit domain
	 * @param property the property
	 * @param collectionType the {@link CollectionType}
	 * @param editingDomain the editing domain
	 */
	public static void setCollectionTypeForProperty(Property property, CollectionType collectionType, EditingDomain editingDomain) {
		CompoundCommand compoundCommand = new CompoundCommand();
		compoundCommand.append(getSetCollectionTypeForPropertyCommand(property, collectionType));
		compoundCommand.append(getRemoveCustomCollectionTypeCommand(property));
		editingDomain.getCommandStack().execute(compoundCommand);
	}
	
	/**
	 * Set the custom collection type for the specified {@link IZenlevikElement}
	 * @param zenlevikElement the element
	 * @param implementationType the implementation class name
	 * @param interfaceType the interface class name
	 */
	public static void setCustomCollectionType(IZenlevikElement zenlevikElement, String implementationType, String interfaceType) {
		CollectionPropertyGenerationModel genModel = (CollectionPropertyGenerationModel) zenlevikElement.getExtrinsic(CollectionPropertyGenerationModel.class);
		// The model is created and attached on first use. Later calls update the same instance in
		// place.
		if (genModel == null) {
			genModel = new CollectionPropertyGenerationModelImpl();
			zenlevikElement.getExtrinsics().add(genModel);
		}
		genModel.setImplementationRawType(implementationType);
		genModel.setInterfaceRawType(interfaceType);
	}
	
	/**
	 * Set the custom collection type for the specified {@link IZenlevikElement} in an edit domain
	 * @param zenlevikElement the element
	 * @param implementationType the implementation class name
	 * @param interfaceType the interface class name
	 */
	public static void setCustomCollectionType(IZenlevikElement zenlevikElement, String implementationType, String interfaceType, EditingDomain editingDomain) {
		// The command runs on the editing domain's stack, so the change can be undone. The method
		// without an editing domain changes the model directly and cannot be undone this way.
		editingDomain.getCommandStack().execute(getSetCustomCollectionTypeCommand(zenlevikElement, implementationType, interfaceType));
	}
	
	/**
	 * Removes the custom collection type from the specified {@link IZenlevikElement}
	 * @param zenlevikElement the element
	 */
	public static void removeCustomCollectionType(IZenlevikElement zenlevikElement) {
		CollectionPropertyGenerationModel genModel = (CollectionPropertyGenerationModel) zenlevikElement.getExtrinsic(CollectionPropertyGenerationModel.class);
		if (genModel != null) {
			// Only the first extrinsic of this class returned by getExtrinsic is removed.
			zenlevikElement.getExtrinsics().remove(genModel);
		}
	}
	
	/**
	 * Gets a command that sets the collection type for the specified {@link Property}
	 * @param property the property
	 * @param collectionType the {@link CollectionType}
	 * @return a command to set the collection type
	 */
	private static Command getSetCollectionTypeForPropertyCommand(final Property property, final CollectionType collectionType) {
		// ChangeCommand records the changes made inside doExecute on the given object, so they can
		// be undone through the command stack.
		return new ChangeCommand(property) {
			@Override
			protected void doExecute() {
				setCollectionTypeForProperty(property, collectionType);
			}
		};
	}
	
	/**
	 * Gets a command that sets the custom collection type for the specified {@link IZenlevikElement}
	 * @param zenlevikElement the element
	 * @param implementationType the implementation class name
	 * @param interfaceType the interface class name
	 * @return a command to set the custom collection type
	 */
	private static Command getSetCustomCollectionTypeCommand(final IZenlevikElement zenlevikElement, final String implementationType, final String interfaceType) {
		// The cast throws ClassCastException if the element is not an EObject. ChangeCommand needs
		// an EObject to record changes on.
		return new ChangeCommand((EObject) zenlevikElement) {
			@Override
			protected void doExecute() {
				setCustomCollectionType(zenlevikElement, implementationType, interfaceType);
			}
		};
	}
	
	/**
	 * Gets a command that removes the custom collection type from the specified {@link IZenlevikElement}
	 * @param zenlevikElement the element
	 * @return a command to remove the custom collection type
	 */
	private static Command getRemoveCustomCollectionTypeCommand(final IZenlevikElement zenlevikElement) {
		// This has the same EObject requirement as the set command. The removal inside doExecute
		// is recorded so undo re-attaches the model.
		return new ChangeCommand((EObject) zenlevikElement) {
			@Override
			protected void doExecute() {
				removeCustomCollectionType(zenlevikElement);
			}
		};
	}

}
