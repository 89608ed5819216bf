package org.zenlevik.integration.java.generation.genmodel;

import java.net.InetAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.CodeGenerationException;
import org.zenlevik.core.generation.IGenModel;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.data.DataStore;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.type.ComplexDataType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.variable.VariableDeclaration;
import org.zenlevik.core.model.web.ViewAlias;
import org.zenlevik.core.model.web.WebController;
import org.zenlevik.core.preferences.CorePreferences;
import org.zenlevik.core.webproject.WebProjectFactoryRegistry;

/**
 * GenModel for a {@link Project}.
 *
 */
public class ZenlevikProjectGenModel implements IGenModel {
    private Set<String> uniqueServletNames;
    private Project project;

    /**
     * Create a model for the given {@link Project}.
     * 
     * @param project the {@link Project} which will provide data to this model.
     */
    public ZenlevikProjectGenModel(Project project) throws CodeGenerationException {
        this.project = project;
    }

    

    /**
     * Returns each distinct data store behind the project's complex-typed variables, but only
     * stores whose reference belongs to a project with this project's name. A variable whose type
     * fails to load is skipped rather than failing the whole call.
     */
    public Collection<DataStore> getVariableDataStores() {
        Set<DataStore> usedDS = new HashSet<DataStore>();
        for (VariableDeclaration varDeclaration : project.getVariables()) {
            IType type = varDeclaration.getDataType();

            try {
                if (type instanceof ComplexDataType) {
                    // TODO: This is not right ... this does not find fields
                    // below first level of Complex object

                    DataStore ds = ((ComplexDataType) type).getType().getDataStore();
                    if (ds != null && !usedDS.contains(ds)) {
                        // make sure data store is within the project, and that the reference & project are valid
                        if (ds.getReference().getProject().getName().equals(project.getName()))
                            usedDS.add(ds);
                    }
                }
            } catch (PersistenceException e) {
                // data types that cannot be loaded are skipped
            }
        }

        return usedDS;
    }

    /**
     * Only adds a missing leading slash, so "home.htm" becomes "/home.htm".
     */
    private String fixURL(String urlPattern) {
        if (!urlPattern.startsWith("/"))
            urlPattern = "/" + urlPattern;
        return urlPattern;
    }

    /**
     * The name set outlives a single call, so names stay unique across every call on this model.
     * Non-letters are stripped, so "/a/b.jsp" gives "abjsp". Further collisions give "abjsp0",
     * then "abjsp01".
     */
    private String getUniqueServletName(String jspFile) {
        if (uniqueServletNames == null)
            uniqueServletNames = new HashSet<String>();
        String base = jspFile.replaceAll("[^a-zA-Z]", "");
        String s = base;
        // each collision appends the next counter value to the previous candidate
        for (int i = 0; uniqueServletNames.contains(s); s = base = base + (i++))
            ;
        uniqueServletNames.add(s);
        return s;
    }

    /**
     * A blank host name falls back to the address's string form. Any exception yields a random
     * UUID, so on that path the value differs on every call.
     */
    public String getHostName() {
        String hostName = null;
        try {
            hostName = InetAddress.getLocalHost().getHostName();
            if (StringUtils.isBlank(hostName))
                hostName = InetAddress.getLocalHost().toString();
        } catch (Exception e) {
            hostName = UUID.randomUUID().toString();
        }
        return hostName;
    }

    /**
     * Get the context root for this Zenlevik project's webapp.
     * 
     * @return String the context root for this Zenlevik project's webapp.
     */
    public String getWebContextRoot() {
        // Any failure logs an error and falls back to the project name as context root. This
        // includes a missing resource adapter or a web project lookup that throws.
        String contextRoot;

        try {
            IResource resource = (IResource) project.getAdapter(IResource.class);
            IProject iProject = resource.getProject();

            // cautious: this can have problems with facettes
            contextRoot = WebProjectFactoryRegistry.getInstance().getWebProject(iProject).getContextRoot();
        } catch (Exception e) {
            Status status = new Status(IStatus.ERROR, "org.zenlevik.core", Messages.ZenlevikProjectGenModel_facettesterror, e);
            ZenlevikCorePlugin.logger().log(status);
            contextRoot = project.getName();
        }

        return contextRoot;
    }

    /**
     * If this function returns true, then extra log files will be generated by the deployer used to help debug transaction problems.
     * 
     * @return True if transaction logging is enabled.
     */
    public boolean getEnableTransactionLogging() {
        // Defaults to false when the preference has never been set.
        return CorePreferences.INSTANCE.getBoolean("preferences.deployer.transactionlogfiles", false);
    }

    /**
     * Groups aliases by JSP file, so each JSP gets one servlet mapping carrying all of its URLs.
     * Every URL gets a leading slash.
     */
    public Collection<JspServletMapping> getAliases() {
        Map<String, JspServletMapping> aliases = new HashMap<String, JspServletMapping>();
        for (ViewAlias va : project.getWebApplication().getViewAliases()) {
            String jspFile = va.getView();

            JspServletMapping sme = aliases.get(jspFile);

            if (sme == null) {
                sme = new JspServletMapping(getUniqueServletName(jspFile), jspFile);
                aliases.put(jspFile, sme);
            }

            sme.getUrlPatterns().add(fixURL(va.getUrl()));
        }

        return aliases.values();
    }

    public Collection<String> getActionUrls() throws CodeGenerationException {
        // A TreeSet keeps the URLs sorted and drops duplicates across controllers.
        Collection<String> actionUrls = new TreeSet<String>();

        try {
            for (WebController wc : project.getWebApplication().getWebControllers())
                actionUrls.addAll(WebControllerGenModel.getUrls(wc));
        } catch (PersistenceException e) {
            // Load failures are wrapped so callers only deal with CodeGenerationException.
            throw new CodeGenerationException(e);
        }

        return actionUrls;
    }
}
