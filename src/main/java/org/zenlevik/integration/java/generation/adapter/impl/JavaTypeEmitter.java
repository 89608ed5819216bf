/*
 * Computes Java type names for model elements, optionally package-qualified and wrapped as a
 * collection or array. getJavaClassName first tries the model's reference: datatypes with the
 * primary alias become bean types, and other core references become package plus artifact-derived
 * name. Otherwise it dispatches on the element kind. Primitive and bean results then pass through
 * shared wrapping that asks getCollectionClass for a collection class taken from generation-model
 * extrinsics, project settings or CollectionType defaults. Callers must set the collection policy,
 * raw flag and package flag before asking for names, because every helper reads them from the
 * instance; the array flag is set during collection lookup and stays set on the instance.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.generation.CollectionPropertyGenerationModel;
import org.zenlevik.core.generation.PropertyGenerationModel;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.IReference;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.bean.Property;
import org.zenlevik.core.model.data.Cardinality;
import org.zenlevik.core.model.data.Field;
import org.zenlevik.core.model.data.Relationship;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.registry.CommonZenlevikTypes;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.CollectionType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.model.variable.Constant;
import org.zenlevik.core.model.variable.IVariablePathRoot;
import org.zenlevik.core.model.variable.Output;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.variable.VariablePath;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.adapter.IJavaTypeEmitter;
import org.zenlevik.integration.java.generation.adapter.IPackageEmitter;
import org.zenlevik.integration.java.model.AdaptedJavaCoreReference;
import org.zenlevik.integration.java.model.IZenlevikJavaCoreAdapter;

/**
 * Base emitter implementation for returning Java artifacts associated with Zenlevik elements.
 */
public class JavaTypeEmitter extends JavaEmitter implements IJavaTypeEmitter, JavaConstants {

	/**
	 * Policy values are matched case-insensitively by omitCollection and emitConcreteCollection;
	 * any other value, null included, behaves as the abstract policy.
	 */
	public static final String EMIT_COLLECTION_POLICY_CONCRETE = "concrete";
	public static final String EMIT_COLLECTION_POLICY_ABSTRACT = "abstract";
	public static final String EMIT_COLLECTION_POLICY_OMIT = "omit";
	/**
	 * Defaults to abstract, so collections come out as interface types such as java.util.Set
	 * unless a caller changes the policy.
	 */
	private String emitCollectionPolicy = EMIT_COLLECTION_POLICY_ABSTRACT;

	/**
	 * When true and the policy is not omit, collections are emitted without their element
	 * argument, e.g. "List" rather than "List<String>".
	 */
	private boolean emitRawCollection = false;

	// to indicate the associated property is an array type
	private boolean isArray = false;

	/*
	 * Converts the given name into a valid Java identifier.
	 */
	@Override
	public String toJavaType(String name) {
		return JavaUtils.toJavaIdentifier(name);
	}

	/**
	 * Passes a null alias, which the overload below turns into "primary".
	 */
	public String getJavaClassName(boolean includePackage) {
		return getJavaClassName(null, includePackage);
	}

	/*
	 * java class name for include optional package name
	 */
	public String getJavaClassName(String alias, boolean includePackage) {
		// Null, empty or whitespace aliases all become "primary", so the lookups below never see a
		// blank alias from this entry point.
		if (StringUtils.isBlank(alias)) {
			alias = "primary";
		}

		// Stored on the emitter rather than passed along, so the package prefix and every helper
		// below read this same flag.
		setIncludePackage(includePackage);
		// first we attempt to derive class names based on model reference
		IReference reference = getReferenceFromModel();
		// Only a datatype reference with the primary alias is built as a bean with no collection
		// wrapping; other aliases of a datatype fall to the core branch.
		if (CommonZenlevikTypes.DATATYPE.equals(reference.getType()) && "primary".equals(alias)) {
			return getTypeForBean((ICoreReference) reference, false, alias);
		} else if (reference instanceof ICoreReference) {
			StringBuilder sb = new StringBuilder();
			if (isIncludePackage()) {
				// Prefix comes from the package emitter for the same alias, e.g. package "com.x"
				// and derived name "Order" give "com.x.Order".
				sb.append(getEmitter(IPackageEmitter.class).getPackage(alias));
				sb.append(".");
			}
			sb.append(getJavaClassNameForCore((ICoreReference) reference, alias));
			return sb.toString();
		}
		// otherwise we attempt to derive the type's class names based on the
		// element we're rooted at
		IZenlevikElement element = getElement();

		// Checked in this order and the first match wins; element kinds not listed here yield
		// null.
		if (element instanceof Output)
			return getTypeForOutput((Output) element, alias);
		if (element instanceof VariableDeclaration)
			return getTypeForVariableDeclartion((VariableDeclaration) element, alias);
		if (element instanceof VariablePath)
			return getTypeForVariablePath((VariablePath) element, alias);
		if (element instanceof Field)
			return getTypeForField((Field) element, alias);
		if (element instanceof Constant)
			return getTypeForConstant((Constant) element);
		if (element instanceof Relationship)
			return getTypeForRelationship((Relationship) element, alias);

		return null;
	}

	/**
	 * Determine the Java classname by getting the artifact definition associated with the
	 * model/alias and using the derived name from there.
	 * @param reference (NotNull)
	 * @param alias (NotNull)
	 * @return
	 */
	private String getJavaClassNameForCore(ICoreReference reference, String alias) {
		CoreArtifactDefinition definition;
		try {
			/*
			 * Check if the referenced element is an adapter.
			 */
			if (reference instanceof AdaptedJavaCoreReference) {
				// Adapted references skip artifact definitions entirely and use the adapter's own
				// class name.
				return getJavaClassNameForJavaElementAdapter((IZenlevikJavaCoreAdapter) ((AdaptedJavaCoreReference) reference).dereference());
			}
			// Looks up the definition for the given alias first, then falls back to the alias-less
			// definition.
			definition = (CoreArtifactDefinition) getContext().getArtifactDefinition(reference, alias);
			if (definition == null && alias != null) {
				definition = (CoreArtifactDefinition) getContext().getArtifactDefinition(reference, null);
			}
		} catch (PersistenceException e) {
			// Checked exceptions are wrapped in RuntimeException, while runtime exceptions pass
			// through unchanged.
			throw new RuntimeException(e);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// A definition must exist for the alias or for the null alias, because the derived name is
		// read from it without a check.
		return definition.getDerivedName(reference);
	}

	private String getJavaClassNameForJavaElementAdapter(IZenlevikJavaCoreAdapter adapter) {
		return (adapter.getClassName());
	}

	protected String getTypeForVariableDeclartion(VariableDeclaration variable, String alias) {
		// Requests the declaration form, so primitives use JavaUtils.getPrimitiveTypeDeclaration
		// rather than getPrimitiveType.
		return getTypeForIType(variable.getDataType(), variable.isCollection(), true, alias);
	}

	/**
	 * Extract the data type from the variable path associated with the output.
	 * Simply return the data type for the output variable otherwise.
	 * @param output (NotNull)
	 * @param alias (NotNull)
	 * @return
	 */
	protected String getTypeForOutput(Output output, String alias) {
		VariablePath path = output.getVariablePath();
		// When the output is bound to a variable path, the path's type wins over the output's own
		// data type.
		if (path == null)
			return getTypeForIType(output.getDataType(), output.isCollection(), alias);
		else
			return getTypeForVariablePath(path, alias);
	}

	private String getTypeForVariablePath(VariablePath path, String alias) {
		List<Property> relationships = null;
		Property lastNode = null;
		if (path.isSetLeaf()) {
			// A set leaf decides both the type and whether it is a collection.
			return getTypeForIType(path.getLeaf().getDataType(), path.getLeaf().isCollection(), alias);
		}
		/*
		 * Test, if we should check relationship properties.
		 */
		relationships = path.getOrderedRelationships();

		if ((relationships != null) && (relationships.size() > 0)) {
			lastNode = relationships.get(relationships.size() - 1);
			// Otherwise the last relationship in path order gives the type, preferring its bean
			// type over its plain type.
			return getTypeForIType((lastNode.getBeanType() != null) ? lastNode.getBeanType() : lastNode.getType(), lastNode.isCollection(), alias);
		}
		IVariablePathRoot root = path.getRoot();
		// With neither leaf nor relationships, the path stands for its root, so the root's emitter
		// answers after this emitter's collection policy and package flag are copied to it.
		IJavaTypeEmitter rootEmitter = getEmitter(IJavaTypeEmitter.class, root);
		rootEmitter.setEmitCollectionPolicy(emitCollectionPolicy);
		return rootEmitter.getJavaClassName(alias, isIncludePackage());
	}

	private String getTypeForField(Field field, String alias) {
		return getTypeForIType(field.getDataType(), field.isCollection(), alias);
	}

	private String getTypeForConstant(Constant constant) {
		// Constants are never treated as collections and carry a null alias.
		return getTypeForIType(constant.getDataType(), false, null);
	}

	/**
	 * Relationships have the option of describing the targetDataType. So based on
	 * the type of data set in the targetDataType we can arrive at the Java types.
	 * Also, "cardinality=MANY" indicates a collection.
	 * @param relationship
	 * @return
	 */
	private String getTypeForRelationship(Relationship relationship, String alias) {
		// Cardinality MANY marks a collection, and the collection class is taken from the
		// relationship itself rather than from the current element.
		return getTypeForBean(
				relationship.getTargetDataType().getReference(),
				relationship.getCardinality() == Cardinality.MANY,
				alias,
				getCollectionClass(relationship));
	}

	private String getTypeForIType(IType type, boolean collection, String alias) {
		return getTypeForIType(type, collection, false, alias);
	}

	private String getTypeForIType(IType type, boolean collection, boolean getDeclaration, String alias) {
		// Primitives take the primitive path and beans only when their reference is a core
		// reference; any other type yields null.
		if (type instanceof PrimitiveDataType)
			return getTypeForPrimitiveType(((PrimitiveDataType) type).getType(), collection, getDeclaration);
		else if ((type instanceof BeanType) && (((BeanType) type).getType().getReference() instanceof ICoreReference)) {
			ICoreReference ref = (ICoreReference) ((BeanType) type).getType().getReference();
			return getTypeForBean(ref, collection, alias);
		}
		return null;
	}

	protected String getPrimitiveTypeDeclaration(PrimitiveType pt) {
		return JavaUtils.getPrimitiveTypeDeclaration(pt);
	}

	protected String getPrimitiveType(PrimitiveType pt) {
		return JavaUtils.getPrimitiveType(pt);
	}

	/**
	 * If the extrinsic is set, we will arrive at the rawType from there. That allows us
	 * to get the type information for the model-generation correct.
	 * @param model. NotNull
	 * @return
	 */
	protected String getRawType(PropertyGenerationModel model) {
		return model.getRawType();
	}

	private String getTypeForPrimitiveType(PrimitiveType pt, boolean isCollection, boolean getDeclaration) {
		String primitiveType = null;
		boolean usingExtrinsic = false;

		// The extrinsic is read from the current element, not from the type passed in, and may
		// override the mapped primitive name.
		PropertyGenerationModel model = (PropertyGenerationModel) getElement().getExtrinsic(PropertyGenerationModel.class);

		/*
		 * Ignore collection information from the model, if the property isn't a collection.
		 */
		if ((model instanceof CollectionPropertyGenerationModel) && (!isCollection)) {
			model = null;
		}
		if (model != null && model.getRawType() != null) {
			// A raw type from the model is taken as complete, so this flag suppresses collection
			// wrapping below.
			usingExtrinsic = true;
			primitiveType = getRawType(model);
		} else {
			if (getDeclaration)
				primitiveType = getPrimitiveTypeDeclaration(pt);
			else
				primitiveType = getPrimitiveType(pt);
		}

		StringBuilder sb = new StringBuilder();

		if (isCollection) {
			if (omitCollection() || usingExtrinsic) {
				sb.append(primitiveType);
			} else {
				// Must run before isArray() because an ARRAY collection type sets the array flag
				// during this lookup.
				String collectionClass = getCollectionClass();
				// Wrapping examples: array gives "int[]", otherwise "List<Integer>", or "List"
				// when raw collections are emitted.
				if (isArray()) {
					sb.append(primitiveType);
					sb.append("[]");
				} else {
					sb.append(collectionClass);
					if (!isEmitRawCollection()) {
						sb.append("<");
						sb.append(primitiveType);
						sb.append(">");
					}
				}
			}
		} else
			sb.append(primitiveType);
		return sb.toString();
	}

	/*
	 * Return the class name of the collection for the element
	 * based on the settings of the CollectionPropertyGenerationModel
	 */
	protected String getCollectionClass() {
		return getCollectionClass(getElement());
	}

	public String getCollectionClass(IZenlevikElement zenlevikElement, boolean includePackage) {
		setIncludePackage(includePackage);
		return getCollectionClass(zenlevikElement);
	}

	public String getCollectionClass(IZenlevikElement zenlevikElement) {
		Object o = zenlevikElement;
		// For a path, collection settings come from the leaf, else the last relationship, else the
		// root.
		if (o instanceof VariablePath) {
			VariablePath variablePath = (VariablePath) o;
			if (variablePath.getLeaf() != null)
				o = variablePath.getLeaf();
			else if (variablePath.getOrderedRelationships().size() > 0)
				o = variablePath.getOrderedRelationships().get(variablePath.getOrderedRelationships().size() - 1);
			else
				o = variablePath.getRoot();
		}

		CollectionPropertyGenerationModel genModel = (CollectionPropertyGenerationModel) ((IZenlevikElement) o)
		.getExtrinsic(CollectionPropertyGenerationModel.class);

		// The concrete policy selects the implementation raw type, and every other policy selects
		// the interface raw type.
		boolean concrete = emitConcreteCollection();

		// skip looking up in the project if we already have a property generation model
		boolean lookAtProjectSettings = genModel == null;

		if (o instanceof Property) {
			// A property with a non-DEFAULT collection type keeps its own choice, so project-wide
			// settings are skipped.
			lookAtProjectSettings &= ((Property) o).getCollectionType() == CollectionType.DEFAULT;
		}

		// if no CollectionPropertyGenerationModel is set, look at the Project
		if (lookAtProjectSettings && !CommonZenlevikTypes.PROJECT.equals(((IZenlevikElement) o).getZenlevikType())) {
			try {
				// Project settings are consulted for any element except the project itself;
				// persistence failures are wrapped in RuntimeException.
				Project project = ((IZenlevikElement) o).getRootCore().getProject();
				genModel = (CollectionPropertyGenerationModel) project.getExtrinsic(CollectionPropertyGenerationModel.class);
			} catch (PersistenceException e) {
				throw new RuntimeException(e);
			}
		}

		String collectionClass = null;
		if (genModel != null) {
			if (concrete)
				collectionClass = genModel.getImplementationRawType();
			else
				collectionClass = genModel.getInterfaceRawType();
		}
		// Fall back to defaults if the generation model gives no collection class
		if (StringUtils.isBlank(collectionClass)) {
			// Without a usable generation model, the property's collection type decides, and null
			// or non-property elements count as ORDEREDSET.
			CollectionType type = null;
			if (o instanceof Property) {
				Property property = (Property) o;
				type = property.getCollectionType();
			}
			if (type == null) {
				type = CollectionType.ORDEREDSET;
			}

			if (concrete) {
				// Concrete mapping: SORTEDSET to TreeSet, LIST to ArrayList, SET to HashSet, and
				// ORDEREDSET or DEFAULT to LinkedHashSet.
				switch (type) {
					case SORTEDSET:
						collectionClass = "java.util.TreeSet";
						break;
					case LIST:
						collectionClass = "java.util.ArrayList";
						break;
					case SET:
						collectionClass = "java.util.HashSet";
						break;
					case ARRAY:
						// ARRAY leaves the class null and only sets the array flag, which callers
						// check before using the class.
						setArray(true);
						break;
					default:
						// default to linked hash set for ordered sets and default collections
						collectionClass = "java.util.LinkedHashSet";
				}
			} else {
				// Abstract mapping: SORTEDSET to SortedSet and LIST to List, while SET, ORDEREDSET
				// and DEFAULT all become Set.
				switch (type) {
					case SORTEDSET:
						collectionClass = "java.util.SortedSet";
						break;
					case LIST:
						collectionClass = "java.util.List";
						break;
					case ARRAY:
						setArray(true);
						break;
					default:
						collectionClass = "java.util.Set";

				}
			}
		}

		// Without packages only the simple name is kept, e.g. "java.util.LinkedHashSet" becomes
		// "LinkedHashSet"; a null class stays null.
		if (!isIncludePackage() && collectionClass != null && collectionClass.contains(".")) {
			collectionClass = collectionClass.substring(collectionClass.lastIndexOf(".") + 1);
		}
		return collectionClass;
	}

	private String getTypeForBean(ICoreReference beanReference, boolean isCollection, String alias) {
		// The collection class comes from the current element, not from the bean being referenced.
		return getTypeForBean(beanReference, isCollection, alias, getCollectionClass());
	}

	private String getTypeForBean(ICoreReference beanReference, boolean isCollection, String alias, String collectionClass) {
		StringBuilder beanName = new StringBuilder();
		if (isIncludePackage()) {
			// The package is resolved with an emitter for the bean's own reference, so it reflects
			// the bean's model rather than the current element.
			beanName.append(getEmitter(IPackageEmitter.class, beanReference).getPackage(alias));
			beanName.append(".");
		}
		beanName.append(getJavaClassNameForCore(beanReference, alias));
		StringBuilder sb = new StringBuilder();

		// Under the omit policy a collection bean is emitted as its bare name; otherwise e.g.
		// "Order[]" or "Set<Order>".
		if (isCollection && !omitCollection()) {
			if (isArray()) {
				sb.append(beanName);
				sb.append("[]");
			} else {
				sb.append(collectionClass);
				if (!isEmitRawCollection()) {
					sb.append('<');
					sb.append(beanName);
					sb.append('>');
				}
			}
		} else
			sb.append(beanName);
		return sb.toString();
	}

	public String getEmitCollectionPolicy() {
		return emitCollectionPolicy;
	}

	public void setEmitCollectionPolicy(String emitCollectionPolicy) {
		this.emitCollectionPolicy = emitCollectionPolicy;
	}

	public boolean omitCollection() {
		if (emitCollectionPolicy != null && emitCollectionPolicy.equalsIgnoreCase(EMIT_COLLECTION_POLICY_OMIT))
			return true;
		return false;
	}

	public boolean emitConcreteCollection() {
		if (emitCollectionPolicy != null && emitCollectionPolicy.equalsIgnoreCase(EMIT_COLLECTION_POLICY_CONCRETE))
			return true;
		return false;
	}

	public boolean emitAbstractCollection() {
		// Anything that is neither omit nor concrete counts as abstract, null and unknown strings
		// included.
		if (omitCollection() || emitConcreteCollection())
			return false;
		return true;
	}

	public boolean isEmitRawCollection() {
		// The omit policy overrides the raw flag, since no collection is emitted to be raw.
		if (emitRawCollection && !omitCollection())
			return true;
		return false;
	}

	public void setEmitRawCollection(boolean emitRawCollection) {
		this.emitRawCollection = emitRawCollection;
	}

	/**
	 * Returns whether the variable/operation parameter is an array.
	 */
	public boolean isArray() {
		// Set by getCollectionClass for ARRAY collection types and read by both the primitive and
		// bean wrapping paths.
		return isArray;
	}

	public void setArray(boolean array) {
		this.isArray = array;
	}

}
