/*
 * Formats generated Java source with the JDT code formatter, using one option set built once in a
 * static block. Each instance creates its own CodeFormatter from those shared options. beautify
 * formats the whole text as a compilation unit, applies the resulting edits to a JFace Document
 * and returns the new text. When the formatter produces no edit, the source is returned unchanged
 * with a warning, and any thrown error is wrapped in CodeBeautificationException.
 */
package org.zenlevik.integration.java.generation;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jdt.core.formatter.DefaultCodeFormatterConstants;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.text.edits.MalformedTreeException;
import org.eclipse.text.edits.TextEdit;
import org.zenlevik.core.ZenlevikCorePlugin;
import org.zenlevik.core.generation.CodeBeautificationException;
import org.zenlevik.core.generation.IArtifactBeautifier;

/**
 * JavaCodeBeautifier provides Java Code beautification services.
 */
public class JavaCodeBeautifier implements IArtifactBeautifier
{
    /**
     * This is the line separator passed to the formatter for the line breaks it writes.
     */
    private static final String CRLF = "\r\n";

    /** Alignment that does not wrap elements. */
    private static final String DEFAULT_SPLIT_OPTION = DefaultCodeFormatterConstants.createAlignmentValue(false,
        DefaultCodeFormatterConstants.WRAP_NO_SPLIT, DefaultCodeFormatterConstants.INDENT_DEFAULT);

    /** Alignment placing one element per line when wrapping. */
    private static final String ARRAY_INITIALIZER_SPLIT_OPTION = DefaultCodeFormatterConstants.createAlignmentValue(false,
        DefaultCodeFormatterConstants.WRAP_ONE_PER_LINE, DefaultCodeFormatterConstants.INDENT_DEFAULT);

    /**
     * The options are filled once at class load and passed to every new formatter; the shown code
     * never changes them afterwards.
     */
    static private final Map options;

    /** The underlying {@link CodeFormatter} of the {@link JavaCodeBeautifier}. */
    private final CodeFormatter cformatter;

    static
    {
        options = new HashMap();
        // Starting from the Eclipse default settings means every key not overridden below keeps
        // its default value.
        options.putAll(DefaultCodeFormatterConstants.getEclipseDefaultSettings());
        // Very wide line split so lines are rarely wrapped.
        options.put(DefaultCodeFormatterConstants.FORMATTER_LINE_SPLIT, "750"); //$NON-NLS-1$
        // Indentation uses tab characters with a width of 4.
        options.put(DefaultCodeFormatterConstants.FORMATTER_TAB_CHAR, JavaCore.TAB);
        options.put(DefaultCodeFormatterConstants.FORMATTER_TAB_SIZE, "4"); //$NON-NLS-1$
        // Argument, assignment, expression, parameter, selector, superclass and throws-clause
        // alignments all use no-split wrapping, which together with the 750-column limit keeps
        // such constructs on one line.
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_ARGUMENTS_IN_ALLOCATION_EXPRESSION,
            DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_ARGUMENTS_IN_EXPLICIT_CONSTRUCTOR_CALL,
            DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_ARGUMENTS_IN_METHOD_INVOCATION,
            DEFAULT_SPLIT_OPTION);
        options.put(
            DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_ARGUMENTS_IN_QUALIFIED_ALLOCATION_EXPRESSION,
            DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_ASSIGNMENT, DEFAULT_SPLIT_OPTION);

        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_BINARY_EXPRESSION, DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_COMPACT_IF, DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_CONDITIONAL_EXPRESSION, DEFAULT_SPLIT_OPTION);
        // Array initializer expressions are the one exception: when they wrap, each element gets
        // its own line.
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_EXPRESSIONS_IN_ARRAY_INITIALIZER,
            ARRAY_INITIALIZER_SPLIT_OPTION);

        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_MULTIPLE_FIELDS, DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_PARAMETERS_IN_CONSTRUCTOR_DECLARATION,
            DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_PARAMETERS_IN_METHOD_DECLARATION,
            DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_SELECTOR_IN_METHOD_INVOCATION,
            DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_SUPERCLASS_IN_TYPE_DECLARATION,
            DEFAULT_SPLIT_OPTION);
        options.put(
            DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_THROWS_CLAUSE_IN_CONSTRUCTOR_DECLARATION,
            DEFAULT_SPLIT_OPTION);
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_THROWS_CLAUSE_IN_METHOD_DECLARATION,
            DEFAULT_SPLIT_OPTION);

        // Source, compliance and target platform are all set to the Java 1.5 level for parsing the
        // text being formatted.
        options.put("org.eclipse.jdt.core.compiler.codegen.targetPlatform", "1.5"); //$NON-NLS-1$ //$NON-NLS-2$
        options.put("org.eclipse.jdt.core.compiler.source", "1.5"); //$NON-NLS-1$ //$NON-NLS-2$
        options.put("org.eclipse.jdt.core.compiler.compliance", "1.5"); //$NON-NLS-1$ //$NON-NLS-2$

    }

    /**
     * Default constructor which creates a Code Formatter based upon the
     * options configured above.
     */
    public JavaCodeBeautifier()
    {
        // JavaArtifactDefinition caches one instance behind a SoftReference, so this constructor
        // normally runs again only after that reference is cleared or released.
        cformatter = ToolFactory.createCodeFormatter(options);
    }

    /**
     * @{inheritedDoc}
     */
    public String beautify(String source)
        throws CodeBeautificationException
    {
        // Null input is returned as null instead of failing.
        if (source == null)
            return null;
        try
        {
            // The whole text is formatted, from offset 0 over its full length at indentation level
            // 0; for a 120-character source the edit covers characters 0 to 120.
            TextEdit te = cformatter.format(CodeFormatter.K_COMPILATION_UNIT, source, 0, source.length(), 0, CRLF);
            // A null edit means the formatter could not format the text, so the raw source is
            // returned after the warning.
            if (te == null)
            {
                // skip if we can't beautify it.
                ZenlevikCorePlugin.logger().warn(Messages.JavaCodeBeautifier_UNABLE_TO_BEAUTIFY);
                return source;
            }
            // The edits carry offsets into the original string, so they must be applied to a
            // Document holding that same text.
            IDocument doc = new Document(source);
            te.apply(doc);
            return doc.get();
        }
        catch (MalformedTreeException e)
        {
            // Failures while applying the edits, and through the final catch any other Throwable
            // including Errors, are all rethrown as CodeBeautificationException, so callers handle
            // a single exception type.
            throw new CodeBeautificationException(e);
        }
        catch (BadLocationException e)
        {
            throw new CodeBeautificationException(e);
        }
        catch (Throwable t)
        {
            throw new CodeBeautificationException(t);
        }
    }
}
