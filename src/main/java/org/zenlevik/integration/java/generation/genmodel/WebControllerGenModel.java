package org.zenlevik.integration.java.generation.genmodel;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.osgi.util.NLS;
import org.zenlevik.core.generation.CodeGenerationException;
import org.zenlevik.core.generation.IGenModel;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.action.Action;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.web.ActionMapping;
import org.zenlevik.core.model.web.Conversation;
import org.zenlevik.core.model.web.WebController;
import org.zenlevik.integration.java.ZenlevikJavaIntegrationPlugin;

/**
 * GenModel for a {@link WebController}. This class provides the data that a {@link WebController} related template would
 * need.
 * 
 */
public class WebControllerGenModel implements IGenModel {
    private final WebController controller;

    public WebControllerGenModel(WebController controller) throws CodeGenerationException {
        this.controller = controller;
    }

    /**
     * Two mappings that point at the same JSP yield one redirect, because WebinfJSPRedirect
     * compares by JSP resource.
     */
    public Set<WebinfJSPRedirect> getRedirects() throws CodeGenerationException {
        Set<WebinfJSPRedirect> redirects = new HashSet<WebinfJSPRedirect>();
        Map<String, ActionMappingGenModel> mappings = getIndexedActionMappings(controller);

        for (ActionMappingGenModel m : mappings.values()) {
            WebinfJSPRedirect viewRedirect = m.getWebinfRedirectView();
            if (viewRedirect != null)
                redirects.add(viewRedirect);

            WebinfJSPRedirect errorViewRedirect = m.getWebinfRedirectErrorView();
            if (errorViewRedirect != null)
                redirects.add(errorViewRedirect);
        }
        
        return redirects;
    }

    /**
     * Compile the list of all {@link Conversation} objects that are related to the {@link ActionMapping} objects associated with this
     * controller.
     * 
     * @return A collection of unique {@link Conversation} objects.
     * @throws CodeGenerationException Thrown if any errors occur
     * @throws PersistenceException Thrown if any problems occur while loading an object.
     */
    public Collection<Conversation> getReferencedConversations() throws CodeGenerationException, PersistenceException {
        // Keyed by reference, so a conversation shared by several mappings appears once. The
        // result has no defined order.
        Map<ICoreReference, Conversation> map = new HashMap<ICoreReference, Conversation>();

        for (ActionMappingGenModel mapping : getIndexedActionMappings(controller).values()) {
            Conversation c = mapping.getConversation();
            if (c != null && !map.containsKey(c.getReference()))
                map.put(c.getReference(), c);
        }

        return map.values();
    }

    /**
     * Get a collection of all the {@link Action}s referenced by this controller's {@link ActionMapping}s
     * 
     * @return A collection of {@link Action}s
     * @throws CodeGenerationException Thrown if errors occur.
     */
    public Collection<Action> getReferencedActions() throws CodeGenerationException {
        Map<ICoreReference, Action> map = new HashMap<ICoreReference, Action>();

        for (ActionMappingGenModel mapping : getIndexedActionMappings(controller).values()) {
            Action a = mapping.getAction();
            if (a != null && !map.containsKey(a.getReference()))
                map.put(a.getReference(), a);
        }

        return map.values();
    }

    /**
     * Get the full list of URLs (including any possible redirect URLs) that this controller supports.
     * 
     * @param controller The controller whose urls you want.
     * @return A set of url strings.
     * @throws CodeGenerationException Thrown if errors occur.
     */
    public static Set<String> getUrls(WebController controller) throws CodeGenerationException {
        // Holds normalized mapping URLs plus the "/Redirect" form of every view and error view.
        // The set removes overlaps.
        Map<String, ActionMappingGenModel> mappings = getIndexedActionMappings(controller);
        Set<String> urls = new HashSet<String>(mappings.keySet());

        for (ActionMappingGenModel m : mappings.values()) {
            WebinfJSPRedirect viewRedirect = m.getWebinfRedirectView();
            if (viewRedirect != null)
                urls.add(viewRedirect.getRedirectUrl());

            WebinfJSPRedirect errorViewRedirect = m.getWebinfRedirectErrorView();
            if (errorViewRedirect != null)
                urls.add(errorViewRedirect.getRedirectUrl());
        }

        return urls;
    }

    /**
     * Keys are slash-normalized, so "a.htm" and "/a.htm" collide. A collision is only logged, and
     * the later mapping replaces the earlier one.
     */
    private static Map<String, ActionMappingGenModel> getIndexedActionMappings(WebController controller) throws CodeGenerationException {
        Map<String, ActionMappingGenModel> actionMappings = new HashMap<String, ActionMappingGenModel>();

        for (ActionMapping am : controller.getActionMappings()) {
            if (actionMappings.containsKey(fixUrl(am.getUrl())))
                ZenlevikJavaIntegrationPlugin.logger().info(NLS.bind(Messages.WebControllerGenModel_0, am.getUrl()));
            
            actionMappings.put(fixUrl(am.getUrl()), new ActionMappingGenModel(am));
        }

        return actionMappings;
    }
    
    private static String fixUrl(String url) {
        // The URL must be non-empty: charAt(0) throws on "".
        return (url.charAt(0) != '/') ? '/' + url : url;
    }
}
