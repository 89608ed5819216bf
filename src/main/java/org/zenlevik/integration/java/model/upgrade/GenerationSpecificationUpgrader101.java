/*
 * Supplies the folder each artifact type used before, so the base upgrader can copy it onto a
 * default specification that has not been persisted.
 */
package org.zenlevik.integration.java.model.upgrade;

import java.util.Hashtable;

public class GenerationSpecificationUpgrader101 extends GenerationSpecificationUpgrader {

    private Hashtable<String, String> legacyMappings = new Hashtable<String, String>();

    public GenerationSpecificationUpgrader101() {
        final String config = "/config";
        final String generated = "/generated";
        final String resources = "/resources";

        legacyMappings.put("config", config);
        legacyMappings.put("assembly", resources);
        // Main and test artifacts of one kind share a folder: java and java.test both map to
        // /generated.
        legacyMappings.put("java", generated);
        legacyMappings.put("java.test", generated);
        legacyMappings.put("resource", resources);
        legacyMappings.put("resource.test", resources);
    }

    @Override
    protected Hashtable<String, String> getLegacyMappings() {
        return legacyMappings;
    }
}
