package org.zenlevik.integration.java.model.providers.type;

import java.util.Hashtable;

import org.eclipse.jdt.core.IType;
import org.zenlevik.core.model.data.DataType;

/**
 * The context in which type adapters are computed.  Uses a hashtable so
 * that each type is adapted only once during calculation.
 */
public class DataTypeAdapterContext {

	/** The table of adapted types, keyed by the type that you are trying to adapt */
	private Hashtable<IType, DataType> adaptedTypes;

	/**
	 * Constructor
	 */
	public DataTypeAdapterContext() {

		super();
		// Hashtable rejects null keys and values, so get and store must never be given a null type
		// or adapter.
		adaptedTypes = new Hashtable<IType, DataType>();
	}

	/**
	 * Returns a DataType adapter that exists within this context.
	 * If it doesn't exist, returns null.
	 *
	 * @param type the type you are trying to adapt
	 * @return the adapter of the type, or null if not stored
	 */
	public DataType get(IType type) {

		return adaptedTypes.get(type);
	}

	/**
	 * Stores a DataType adapter for later retrieval
	 *
	 * @param type the type that you are adapting
	 * @param dt the adapter
	 */
	public void store(IType type, DataType dt) {

		adaptedTypes.put(type, dt);
	}
}
