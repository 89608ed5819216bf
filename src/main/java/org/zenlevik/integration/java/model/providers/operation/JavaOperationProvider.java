/*
 * Builds the operations offered by a model context by turning each Java method of each adapted
 * type into an operation. getOperations clears the shared operations list, fills it through
 * loadAdaptedOperations, and returns that same list, so the result changes on the next call. A
 * holder contributes only when its complex data type wraps a DataTypeAdapter. Any failure while
 * loading, including a failed ITypeHolder cast, is rethrown as a JavaModelIntegrationException.
 */
package org.zenlevik.integration.java.model.providers.operation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.context.IModelContext;
import org.zenlevik.core.model.provider.operation.ZenlevikOperationProvider;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.type.ComplexDataType;
import org.zenlevik.core.model.variable.ITypeHolder;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;
import org.zenlevik.integration.java.model.JavaModelIntegrationException;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapter;

public class JavaOperationProvider implements ZenlevikOperationProvider {

	private ArrayList<Operation> operations;

	public JavaOperationProvider() {
		operations = new ArrayList<Operation>();
	}

	public Collection<Operation> getOperations(IModelContext context,
			String filter, IProgressMonitor progressMonitor) throws JavaModelIntegrationException {

		// reset previously loaded operations
		operations.clear();

		try {
			loadAdaptedOperations(context, filter, progressMonitor);
		} catch (Exception e) {
			throw new JavaModelIntegrationException(e);
		}
		return operations;
	}

	public void loadAdaptedOperations(final IModelContext context, String filter, IProgressMonitor progressMonitor)
			throws CoreException {

		DataTypeAdapter dtAdapter = null;

		List<? extends IZenlevikElement> typeHolders = context.getElements();
		for (IZenlevikElement element : typeHolders) {
			// Every context element is assumed to be an ITypeHolder; any other element throws
			// here, and getOperations rethrows that as JavaModelIntegrationException.
			ITypeHolder typeHolder = (ITypeHolder) element;
			if (typeHolder.getDataType() instanceof ComplexDataType) {
				ComplexDataType dt = (ComplexDataType)typeHolder.getDataType();
				if (dt.getType() instanceof DataTypeAdapter) {
					dtAdapter = (DataTypeAdapter) dt.getType();
					operations.addAll(getOperationAdaptersForDataTypeAdapter(typeHolder, dtAdapter));
				}
			}
		}
	}

	/**
	 * Makes one adapter per method that the JDT type declares itself. The holder's name becomes
	 * the owner display name, so a holder named customer whose type declares save and load yields
	 * customer.save and customer.load.
	 */
	public List<OperationAdapter> getOperationAdaptersForDataTypeAdapter(ITypeHolder variable, DataTypeAdapter dtAdapter) throws JavaModelException  {
		
		IType type = dtAdapter.getIType();
		List<OperationAdapter> adapters = new ArrayList<OperationAdapter>();
		OperationAdapter opAdapter = null;
		IMethod[] methods = type.getMethods();
		for (int i = 0; i < methods.length; i++) {
			try {
				opAdapter = new OperationAdapter(methods[i]);
				opAdapter.setOwnerDisplayName(variable.getName());
				adapters.add(opAdapter);
			} catch (JavaModelIntegrationException e) {
				// A failing method is logged and skipped, so the remaining methods are still
				// adapted.
				ZenlevikJavaIntegrationPlugin.logger().log(e);
			}
		}
		return adapters;
	}
}
