/*
 * Base for node visitors that never prune: every subtree below a visited node is walked.
 */
package org.zenlevik.integration.java.jpql.eclipselink;

public abstract class AbstractNodeVisitor 
implements  INodeVisitor {

	/* (non-Javadoc)
	 * @see org.zenlevik.integration.java.jpql.eclipselink.INodeVisitor#shouldContinue()
	 */
	public boolean shouldContinue() {
		return true;
	}

}
