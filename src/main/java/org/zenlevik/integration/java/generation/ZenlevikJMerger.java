package org.zenlevik.integration.java.generation;

import org.eclipse.emf.codegen.merge.java.JControlModel;
import org.eclipse.emf.codegen.merge.java.JMerger;

/**
 * The JMerger that {@link JavaCodeMerger} merges generated Java into the user's source with.
 */
public class ZenlevikJMerger extends JMerger {
    public ZenlevikJMerger(JControlModel controlModel) {
        super(controlModel);
    }
}
