/*
 * Merges freshly generated Java source into an existing workspace file through a ZenlevikJMerger
 * configured from the modeling project's .merge.xml rules. The constructor looks for that file,
 * asks a SelectiveArtifactBuilder limited to the merge-xml template to generate it when it is
 * absent, and then initializes a JControlModel from it. If the file is still missing or the build
 * fails, the constructor logs the problem and returns early, so the merger stays null and later
 * merges into existing files throw. merge reuses the single merger, so calls are serialized and
 * the merger is reset around each one.
 */
package org.zenlevik.integration.java.generation;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.codegen.merge.java.JControlModel;
import org.eclipse.emf.codegen.merge.java.facade.ast.ASTFacadeHelper;
import org.eclipse.emf.common.util.URI;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.ArtifactBuilderContext;
import org.zenlevik.core.generation.CodeMergingException;
import org.zenlevik.core.generation.IArtifactMerger;
import org.zenlevik.core.generation.SelectiveArtifactBuilder;
import org.zenlevik.core.generation.extension.ZenlevikGeneration;
import org.zenlevik.core.generation.jet.CoreGenerationContext;
import org.zenlevik.eclipse.util.ResourceUtils;
import org.zenlevik.eclipse.util.WorkspaceUtils;

/**
 * JavaCodeMerger
 *
 */
public class JavaCodeMerger implements IArtifactMerger {
    /**
     * Stays null when the merge file could not be found or built; merge then refuses to run for
     * any destination that exists.
     */
    private ZenlevikJMerger merger;

    /**
     * Creates a new JavaCodeMerger.
     *
     * @param context the code generation context.
     */
    public JavaCodeMerger(CoreGenerationContext context) {
        JControlModel model = new JControlModel();
        
        IPath mergeXMLpath = context.getModelingProject().getFullPath().append(".merge.xml");
        
        IFile file = WorkspaceUtils.getFile(mergeXMLpath);
        
        if (file == null || !file.exists()) {
            // If no merge.xml file exists, create one.
            try {
                ZenlevikGeneration facet = ZenlevikGeneration.getGeneration(context.getModelingProject());
                SelectiveArtifactBuilder sab = new SelectiveArtifactBuilder(context.getModelingProject(), facet.getBuilder());
                // Limits the build to the merge-xml template, so running it for the project only
                // produces the merge rules file.
                sab.constrainByTemplate("templates/merge-xml.jet"); 
                sab.build(new IResource[] { context.getModelingProject() });
                if (file == null || !file.exists()) {
                    ZenlevikCorePlugin.logger().warn(NLS.bind("The merge file was not created.", null)); //$NON-NLS-1$
                    return;
                }
            } catch (CoreException e) {
                ZenlevikCorePlugin.logger().error(NLS.bind("There was an error creating the merge file.", null), e); //$NON-NLS-1$
                return;
            }
        }
        model.initialize(new ASTFacadeHelper(), URI.createPlatformResourceURI(file.getLocation().toString(), true).toPlatformString(true));

        merger = new ZenlevikJMerger(model);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized String merge(ArtifactBuilderContext context, 
            Object model, 
            String newSource,
            IFile destinationFile) throws CodeMergingException {
        // A new destination has nothing to merge with, so the generated source is returned
        // unchanged.
        if (!destinationFile.exists()) {
            return newSource;
        }

        if (merger == null) throw new CodeMergingException("Unable to merge source because the merger was not created."); //$NON-NLS-1$

        try {
            String oldSource = ResourceUtils.readFile(destinationFile);
            merger.reset();
            // The new generated code is the source and the file's current contents are the target;
            // the merge writes into the target, whose contents become the result.
            merger.setSourceCompilationUnit(merger.createCompilationUnitForContents(newSource));
            merger.setTargetCompilationUnit(merger.createCompilationUnitForContents(oldSource));
            merger.merge();

            return merger.getTargetCompilationUnit().getContents();
        } catch(Throwable t) {
            throw new CodeMergingException(t);
        } finally {
            // Resetting in finally means no compilation units are kept between calls, even when
            // the merge throws.
            merger.reset();
        }
    }
}
