/*
 * Supplies legacy folders in which every artifact type, main or test, lived under the single /src
 * folder; the base upgrader copies these onto an unpersisted default specification.
 */
package org.zenlevik.integration.java.model.upgrade;

import java.util.Hashtable;

public class GenerationSpecificationUpgrader110 extends GenerationSpecificationUpgrader {

    private Hashtable<String, String> legacyMappings = new Hashtable<String, String>();

    public GenerationSpecificationUpgrader110() {
        final String src = "/src";

        legacyMappings.put("config", src);
        legacyMappings.put("assembly", src);
        legacyMappings.put("java", src);
        legacyMappings.put("java.test", src);
        legacyMappings.put("resource", src);
        legacyMappings.put("resource.test", src);
    }

    @Override
    protected Hashtable<String, String> getLegacyMappings() {
        return legacyMappings;
    }
}
