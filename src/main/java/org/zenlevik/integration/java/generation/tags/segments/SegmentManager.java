package org.zenlevik.integration.java.generation.tags.segments;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jet.BufferedJET2Writer;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPositionCategoryException;
import org.eclipse.jface.text.DefaultPositionUpdater;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.zenlevik.core.model.Core;

/**
 * Manages the segments on a writer.
 * The segments are stored per anchor id in sorted sets, and the text of each
 * anchor can be retrieved individually.
 */
public class SegmentManager 
{
	// Position category for anchors, and the separator used in variable keys.
	public static final String ANCHOR_MANAGER_CATEGORY = "org.zenlevik.integration.java.generation.util.AnchorManager";
	/**
	 * Joins key parts. Reference "R", alias "a" and name "n" give "R-a" for the variable name and
	 * "R-a-n" for the segment id.
	 */
	public static final String DASH = "-"; //$NON-NLS-1$

	// --------------------------------------------------------
	// Instance variable

	protected HashMap<String, SortedSet<LocateableText>> _locateableTexts = new HashMap<String, SortedSet<LocateableText>>();

	/**
	 * Maps the key reference[-alias] to the first name registered for it.
	 */
	protected Map<String, String> coreVariableNames = new Hashtable<String, String>();
	/**
	 * Keys of the form reference[-alias][-name] already added, used to skip repeats.
	 */
	protected Set<String> coreVariableKeys = new HashSet<String>();
	// Anchor IDs
	protected Set<String> _textLocations = new HashSet<String>();

	// ----------------------------------------------------------
	// Convenience methods	

	/**
	 * Retrieves the SegmentManager associated with a given writer.  This method guarantees that 
	 * the writer passed in MUST be of type BufferedJET2Writer, or an error occurs.  
	 * If an internal error occurs, then a RuntimeException is thrown.  <br/>
	 * This method also ensures that ALWAYS a non-null object is returned.  <p/>
	 * The technique for achieving this is as follows:
	 * <ol>
	 * <li>Ensure that the current Document (BufferedJET2Writer) has installed
	 * the position category for AnchorManagers.  (This is necessary to create them on the writer.  That also means that 
	 * a position updater is installed to cover this category as well).</li>
	 * <li>Take the anchorManager from the first of the available positions</li>
	 * <li>If an anchor is not found, then check the parent writer for an AnchorManager and use that one.</li>
	 * <li>If NO anchor is found on the active writer or it's parent writer, then create a dummy position with a dummy anchor
	 * and return it back to the POJO caller.</li>
	 * </ol>
	 * 
	 * @param writer
	 * @return  SegmentManager object if one is found, or a "Dummy Segment Manager" is created on the fly for use by the caller
	 */
	public static SegmentManager getSegmentManager (JET2Writer writer)
	{		
		if (!(writer instanceof BufferedJET2Writer)) {
			throw new IllegalArgumentException("writer must be BufferedJET2Writer"); //$NON-NLS-1$
		}

		BufferedJET2Writer bufferedWriter = ((BufferedJET2Writer) writer);
		IDocument document = (IDocument) bufferedWriter.getAdapter(IDocument.class);
		// Must run before getPositions, which throws for an unknown category.
		installPositionCategory(document, ANCHOR_MANAGER_CATEGORY);

		try 
		{
			Position[] positions = document.getPositions(ANCHOR_MANAGER_CATEGORY);

			if (positions.length > 0)
			{
				// Every anchor on a document takes its manager from this method, so all positions
				// in the category carry the same manager and the first is enough.
				AnchorSegmentTag.AnchorPosition anchor = (AnchorSegmentTag.AnchorPosition)positions[0];
				return (anchor.getAnchorManager());
			} 
			else
			{
				if (writer.getParentWriter() != null)
				{
					// Body writers of nested tags resolve to the manager of the enclosing writer.
					return (getSegmentManager(writer.getParentWriter()));
				}
				else 
				{
					// No anchors were found.  
					// A dummy anchor and segment manager will be returned instead.
					AnchorSegmentTag.AnchorPosition dummy = new AnchorSegmentTag.AnchorPosition(new SegmentManager(), "", 0); //$NON-NLS-1$
					// The dummy is stored on the document so later calls on this writer return the
					// same manager instead of a new one. Offset 0 is valid even for an empty
					// document.
					try {
						document.addPosition(ANCHOR_MANAGER_CATEGORY, dummy);
					}
					catch (BadLocationException ble) {
						// ignored: the dummy segment manager is returned anyway
					}
					return dummy.getAnchorManager();	
				}			
			}
		}
		catch (BadPositionCategoryException bpce) {
			throw new RuntimeException(bpce);
		}				
	}

	/**
	 * Idempotent: the category and its updater are added only once per document.
	 */
	public static void installPositionCategory(IDocument document, String category) {
		// Lazy creation of a position category.  Ensure that when a category is created, 
		// a position updater is automatically installed.
		if (!document.containsPositionCategory(category))
		{
			document.addPositionCategory(category);
			// ensure that edits to the document position shift the anchors
			DefaultPositionUpdater dpu = new DefaultPositionUpdater(category) {

				protected void adaptToInsert() 
				{
					super.adaptToInsert();
				}

				protected void adaptToRemove() 
				{
					super.adaptToRemove();
				}

				protected void adaptToReplace() 
				{
					super.adaptToReplace();
				}

				public void update (DocumentEvent event) 
				{
					super.update(event);
				}
			};

			// Without this updater, positions would keep their offsets when earlier text is
			// inserted, and anchor replacement would land at stale offsets. The overrides above
			// only delegate to the default behaviour.
			document.addPositionUpdater(dpu);
		}
	}

	// ----------------------------------------------------------
	// Inner classes

	/**
	 * This static class associates some text to an anchor id, so that it can be retrieved
	 * at a position later in time.
	 */
	public static class LocateableText 
	{
		private String _anchorId;
		private String _id;
		private String _text;

		/**
		 * Creates a locatable text item.
		 * 
		 * @param anchorId  -> The anchor location
		 * @param id -> A unique name for the text
		 * @param text -> The text itself
		 */
		public LocateableText (String anchorId, String id, String text)
		{
			_anchorId = anchorId;
			_id = id;
			_text = text;
		}

		public String getId () { return _id; }
		public String getAnchorId () { return _anchorId; }
		protected String getText() { return _text; }
	}
	
	/**
	 * Builds the key the same way addVariableText does. Returns null if no name was registered for
	 * this core and alias.
	 */
	public String getVariableName(Core core, String alias) {
		StringBuilder key = new StringBuilder(core.getReference().toString());
		if (!StringUtils.isBlank(alias)) {
			key.append(DASH).append(alias);
		}
		return coreVariableNames.get(key.toString());
	}

	// ----------------------------------------------------
	// External methods

	/**
	 * Adds some text for a core variable to a given location, once per core, alias and name.
	 * @param anchorId
	 * @param alias
	 * @param text
	 * @param core
	 * @param name
	 */
	public void addVariableText (String anchorId, String alias, String text, Core core, String name)
	{
		StringBuilder key = new StringBuilder(core.getReference().toString());
		if (!StringUtils.isBlank(alias)) {
			key.append(DASH).append(alias);
		}
		// The first name for a core and alias is kept. Later names are not recorded here but still
		// add their own segments.
		if (!coreVariableNames.containsKey(key.toString())) {
			coreVariableNames.put(key.toString(), name);
		}
		if (!StringUtils.isBlank(name)) {
			key.append(DASH).append(name);
		}
		// For the same core, alias and name, the text is added only once.
		if (coreVariableKeys.contains(key.toString())) {
			return;
		}
		coreVariableKeys.add(key.toString());
		addText(anchorId, key.toString(), text);
	}

	/**
	 * Adds some text to a given location for an id.
	 * @param anchorId
	 * @param segmentId
	 * @param text
	 */
	public void addText (String anchorId, String segmentId, String text)
	{
		SortedSet<LocateableText> texts = getTexts(anchorId);
		if (texts == null)
		{
			// Orders by id only, so two segments with equal ids count as duplicates and the set
			// keeps the first. A segment without an id is never a duplicate: the set adds it after
			// all others, so those segments follow the ones with ids in the order added.
			texts = new TreeSet<LocateableText>(new Comparator<LocateableText> ()
			{
				@Override
				public int compare(LocateableText loc1, LocateableText loc2) 
				{
					int retValue = 1;
					if (loc1.getId() != null)
					{
						retValue = loc2.getId() != null ? loc1.getId().compareTo(loc2.getId()) : -1;
					}
					return (retValue);
				}
			});

			_locateableTexts.put(anchorId, texts);
		}

		texts.add(new LocateableText(anchorId, segmentId, text));
	}
	

	public SortedSet<LocateableText> getTexts (String anchorId)
	{
		return _locateableTexts.get(anchorId);
	}

	public boolean hasAnchor (String anchor)
	{
		return _textLocations.contains(anchor);
	}

	/**
	 * Returns false when the id was already present.
	 */
	public boolean addAnchor (String anchor)
	{
		return _textLocations.add(anchor);
	}

	/**
	 * Concatenates an anchor's segments in segment id order. An unknown anchor gives an empty
	 * result.
	 */
	public String getText (String anchorId)
	{
		SortedSet<LocateableText> texts = _locateableTexts.get(anchorId);
		StringBuilder sb = new StringBuilder();
		if (texts != null)
		{
			for (LocateableText text : texts) {
				sb.append(text.getText());
			}
		}
		return sb.toString();

	}
}
