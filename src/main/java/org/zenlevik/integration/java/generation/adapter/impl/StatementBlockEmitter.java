/*
 * Wraps a statement block model element for code generation. It exposes the block's text as Java
 * string content and carries two names, an existing string buffer and a result string, that
 * callers set and read back unchanged. setModel accepts either one element or a list and keeps
 * only the list's first item. It stores the chosen object both in the parent emitter and as the
 * typed block that getScriptText reads.
 */
package org.zenlevik.integration.java.generation.adapter.impl;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.variable.StatementBlock;
import org.zenlevik.core.util.JavaUtils;
import org.zenlevik.integration.java.generation.adapter.IStatementBlockEmitter;

public class StatementBlockEmitter extends JavaEmitter implements IStatementBlockEmitter, JavaConstants {
	private static final String	DEFAULT_SCRIPT		= "";

	StatementBlock				_statementBlock;

	private String				_nameOfExistingStringBuffer;
	private String				_nameOfResultString;

	public StatementBlockEmitter() {
	}

	public StatementBlockEmitter(IZenlevikElement element) {
		setModel(element);
	}

	public StatementBlockEmitter(List<? extends IZenlevikElement> statementBlocks) {
		setModel(statementBlocks);
	}

	@Override
	public void setModel(Object o) {
		if (o != null && o instanceof List) {
			List list = (List) o;
			// An empty list becomes null, so _statementBlock is null and getScriptText falls back
			// to the empty default; items after the first are ignored.
			o = list.size() > 0 ? list.get(0) : null;
		}
		super.setModel(o);
		// The cast throws ClassCastException when the chosen element is not a StatementBlock.
		_statementBlock = (StatementBlock) o;
	}

	public String getScriptText(boolean escape) {
		// A missing block and whitespace-only text both give the empty default rather than an
		// escaped blank string.
		if (_statementBlock == null || StringUtils.isBlank(_statementBlock.getText()))
			return DEFAULT_SCRIPT;
		return JavaUtils.toJavaString(_statementBlock.getText(), escape);
	}

	public String getScriptText() {
		return getScriptText(true);
	}
	
	public String emitScriptText(boolean escape) {
		return getScriptText(escape);
	}

	public String getExistingStringBuffer() {
		return _nameOfExistingStringBuffer;
	}

	public void setExistingStringBuffer(String nameOfExistingStringBuffer) {
		_nameOfExistingStringBuffer = nameOfExistingStringBuffer;
	}

	public String getString() {
		return _nameOfResultString;
	}

	public void setString(String nameOfOutputString) {
		_nameOfResultString = nameOfOutputString;
	}

}
