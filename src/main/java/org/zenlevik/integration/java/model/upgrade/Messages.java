/*
 * Holds the localized task-name templates shown in the upgraders' progress reports. When the class
 * loads, NLS fills each public static field from the messages bundle by matching field names to
 * keys; callers then format the templates with NLS.bind, for example with a conversation's name.
 */
package org.zenlevik.integration.java.model.upgrade;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized localization support for upgraders.
 *
 */
public class Messages extends NLS {

    private static final String BUNDLE_NAME = "org.zenlevik.integration.java.model.upgrade.messages"; //$NON-NLS-1$

    public static String ProjectUpgrader_taskName;
    public static String DataTypeAdapterUpgrader_taskName;

    public static String ZenlevikJavaAdapterUpgrader_UpgradeFieldTaskName;
    public static String ZenlevikJavaAdapterUpgrader_UpgradeVariableTaskName;
    public static String ZenlevikJavaAdapterUpgrader_UpgradeOutputTaskName;
    public static String ZenlevikJavaAdapterUpgrader_UpgradeDataTypeAdapterTaskName;
    public static String ZenlevikJavaAdapterUpgrader_UpgradeRelationshipTaskName;

    public static String ConversationUpgrader_taskName;
    public static String NamedQueryUpgrader_taskName;
    public static String OperationUpgrader_taskName;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The constructor is private because the class only holds static fields.
     */
    private Messages() {
    }
}
