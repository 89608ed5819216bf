// Stand-in for JET2's Java tag-library helpers: the import manager of a template's output.
package org.eclipse.jet.taglib.java;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.emf.codegen.util.ImportManager;
import org.eclipse.jet.JET2Writer;

public class JavaActionsUtil
{
    private static final Map<JET2Writer, ImportManager> IMPORT_MANAGERS = new WeakHashMap<JET2Writer, ImportManager>();

    /** The import manager of the template writer that the writer is nested in (or is), made on first use. */
    public static synchronized ImportManager getImportManager(JET2Writer writer)
    {
        JET2Writer templateWriter = writer;
        while (templateWriter.getParentWriter() != null)
        {
            templateWriter = templateWriter.getParentWriter();
        }
        ImportManager importManager = IMPORT_MANAGERS.get(templateWriter);
        if (importManager == null)
        {
            importManager = new ImportManager("");
            IMPORT_MANAGERS.put(templateWriter, importManager);
        }
        return importManager;
    }
}
