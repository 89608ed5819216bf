/*
 * Reserves a spot in generated output for text that is collected later. On execution the tag
 * checks its anchor id and records the writer's current content length as a zero-length position
 * in the document's anchor category. It then writes one space and registers a writer listener.
 * When the writer's content is finalized, the listener inserts at each position in that category
 * the joined segment text that the position's SegmentManager holds for its anchor id.
 */
package org.zenlevik.integration.java.generation.tags.segments;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.BufferedJET2Writer;
import org.eclipse.jet.IWriterListener;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.AbstractEmptyTag;
import org.eclipse.jet.taglib.JET2TagException;
import org.eclipse.jet.taglib.TagInfo;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPositionCategoryException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.osgi.util.NLS;
import org.zenlevik.integration.java.generation.tags.TagConstants;

/** 
 * This tag represents a location in a template which will increase in length
 * as a result of other sections which execute after it.
 * The anchor is replaced with the collected segment text when the content
 * of the writer used in this tag is finalized.
 */
public class AnchorSegmentTag extends AbstractEmptyTag implements TagConstants
{
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	////// Inner Classes	
	///////////
	
	private static final String ANCHOR_MANAGER_LISTENER_CATEGORY = "org.zenlevik.integration.java.generation.util.AnchorManager";
	
	/**
	 * Each execution of the tag registers a new instance under the same key, and finalizeContent
	 * handles every position in the category, not only its own anchor.
	 */
	private static final class WriterEventListener implements IWriterListener
	{
		public void finalizeContent (JET2Writer writer, Object file)
		{
			if (writer instanceof BufferedJET2Writer) {
				IDocument document = (IDocument) ((BufferedJET2Writer) writer).getAdapter(IDocument.class);
				if (document != null)
				{
					try 
					{
						// The string equals SegmentManager.ANCHOR_MANAGER_CATEGORY, so this also
						// picks up any placeholder position that getSegmentManager adds with an
						// empty anchor id; getText returns an empty string for an id with no
						// segments.
						Position [] anchorPositions = document.getPositions(ANCHOR_MANAGER_LISTENER_CATEGORY);
						for (Position p : anchorPositions)
						{
							AnchorPosition anchorPosition = (AnchorPosition) p;
							final String anchorId = anchorPosition.getAnchorId();
							final String anchorText = anchorPosition.getAnchorManager().getText(anchorId);
							// The position was built from an offset alone, so its length is zero
							// and the text is inserted at that offset; the updater installed with
							// the category moves later positions by the inserted length.
							document.replace(p.getOffset(), anchorPosition.getLength(), anchorText);
						}
					}
					catch (BadPositionCategoryException bpce) {
						throw new RuntimeException(bpce);
					} catch (BadLocationException ble) {
						throw new RuntimeException(ble);
					}
				}
			}
		}
		
		public void postCommitContent (JET2Writer writer, Object file)
		{
		}
	}
	
	public static final class AnchorPosition extends Position
	{
		private final SegmentManager _anchorManager;
		private final String _anchorId;
		
		public AnchorPosition (SegmentManager anchorManager, String anchorId, int offset)
		{
			super(offset);
			_anchorManager = anchorManager;
			_anchorId = anchorId;
		}
		
		public final SegmentManager getAnchorManager () { return _anchorManager;}
		public String getAnchorId () {
			return _anchorId;
		}
	}
	
	/**
	 * A blank anchorId, or one this manager has already registered, fails the tag, so each id
	 * appears once per SegmentManager.
	 */
	protected String getAnchorId (JET2Context context, SegmentManager segmentManager) throws JET2TagException
	{
		String anchorId = getAttribute("anchorId");
		if (StringUtils.isBlank(anchorId)) 
		{
			throw new JET2TagException("\"id\" attribute is required and cannot be empty");
		}

		if (segmentManager.hasAnchor(anchorId)) 
		{
			throw new JET2TagException(NLS.bind("An occurrence of this tag has already executed in this template. Only one is allowed with attribute id=''{0}''", anchorId));
		}
		return anchorId;
	}


	public void doAction (TagInfo tagInfo, JET2Context context, JET2Writer out) throws JET2TagException 
	{
		if (!(out instanceof BufferedJET2Writer)) throw new IllegalArgumentException();

		// Retrieve the segment manager and ensure a valid anchor (and add it if necessary)
		SegmentManager segmentManager = SegmentManager.getSegmentManager(out);
		String anchorId = getAnchorId(context, segmentManager);
		segmentManager.addAnchor(anchorId);

		// Create the anchor on the writer
		BufferedJET2Writer bufferedWriter = ((BufferedJET2Writer) out);
		IDocument document = (IDocument) bufferedWriter.getAdapter(IDocument.class);

		// The offset is taken before the space is written: if the buffer holds 120 characters, the
		// anchor sits at offset 120 and so does the space.
		int offset = bufferedWriter.getContentLength();
		out.write(" ");
		final AnchorPosition anchorPosition = new AnchorPosition(segmentManager, anchorId, offset);

		// The category must exist before addPosition, which otherwise throws
		// BadPositionCategoryException; installing it also adds the updater that shifts offsets on
		// edits.
		SegmentManager.installPositionCategory(document, SegmentManager.ANCHOR_MANAGER_CATEGORY);
		try {
			document.addPosition(SegmentManager.ANCHOR_MANAGER_CATEGORY, anchorPosition);
		}
		catch (BadLocationException ble) { throw new JET2TagException(ble); }
		catch (BadPositionCategoryException bpce) { throw new JET2TagException(bpce);}

		bufferedWriter.addEventListener(ANCHOR_MANAGER_LISTENER_CATEGORY, new WriterEventListener());
	}


}
