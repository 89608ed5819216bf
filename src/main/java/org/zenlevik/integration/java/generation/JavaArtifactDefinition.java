package org.zenlevik.integration.java.generation;

import java.lang.ref.SoftReference;

import org.zenlevik.common.constants.JavaConstants;
import org.zenlevik.common.util.IStringConverter;
import org.zenlevik.core.generation.IArtifactBeautifier;
import org.zenlevik.core.generation.IArtifactDefinition;
import org.zenlevik.core.generation.IArtifactMerger;
import org.zenlevik.core.generation.jet.CoreArtifactDefinition;
import org.zenlevik.core.util.JavaUtils;

/**
 * <p>Provides base generation behavior common to Java artifacts.</p> 
 */
public class JavaArtifactDefinition extends CoreArtifactDefinition implements JavaConstants
{
    /**
     * {@link IStringConverter} available for reuse, so as to 
     * provide a common option of converting namespace strings
     * to Java identifiers.
     */
    protected static final IStringConverter NAMESPACE_CONVERTER = new IStringConverter()
    {
        // Unlike DERIVED_NAME_CONVERTER, no dashes or dots are replaced here.
        public String convert(String s)
        {
            return JavaUtils.toJavaIdentifier(s);
        }
    };

    /**
     * {@link IStringConverter} available for reuse, so as to 
     * provide a common option of converting uniquifier Strings into
     * legal Java names (e.g. "service-component" -> "service_component"). 
     */
    protected static final IStringConverter DERIVED_NAME_CONVERTER = new IStringConverter()
    {
        // The replacement applies to whatever toJavaIdentifier returns. Both '-' and '.' are
        // literal inside the character class. For example, "a.b-c" becomes "a_b_c".
        public String convert(String s)
        {
            // we can't use a dot '.' in method or parameter names
            return JavaUtils.toJavaIdentifier(s).replaceAll("[-.]", "_"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    };

    /**
     * {@link SoftReference} to the instance of the {@link IArtifactBeautifier}
     * shared among all instances of {@link JavaArtifactDefinition}.
     */
    private static SoftReference<IArtifactBeautifier> beautifierRef = null;

    /**
     * {@link SoftReference} to the instance of the {@link IArtifactMerger}
     * shared among all instances of {@link JavaArtifactDefinition}.
     */
    private static SoftReference<IArtifactMerger> mergerRef = null;

    /**
     * @{inheritedDoc}
     */
    @Override
    public void copy(IArtifactDefinition iad)
    {
        super.copy(iad);
    }

    /**
     * @{inheritedDoc}
     * <p>On validate, subclasses that override this method are expected to call
     * <code>super.validate()</code>.</p> 
     */
    @Override
    public void validate()
    {
        super.validate();
    }

    /**
     * Gets the common {@link IArtifactMerger} used by this and all Java
     * IArtifactDefinitions.
     * 
     * @return   the {@link IArtifactMerger} shared by all
     *           {@link JavaArtifactDefinition}s.
     */
    synchronized public IArtifactMerger getMerger()
    {
        // The soft reference may be cleared under memory pressure, and a new merger is then
        // created. Callers must not rely on getting the same instance twice.
        IArtifactMerger merger = (mergerRef == null) ? null : mergerRef.get();
        if (merger == null)
        {
            // The merger is built with the context of whichever definition asks first. Every later
            // caller shares it until it is released or collected.
            merger = new JavaCodeMerger(getContext());
            mergerRef = new SoftReference<IArtifactMerger>(merger);
        }
        return merger;
    }

    /**
     * Gets the common {@link IArtifactBeautifier} used by this and all Java
     * {@link IArtifactDefinition}s.
     * 
     * @return  the {@link IArtifactBeautifier} shared by all
     *          {@link JavaArtifactDefinition}s.
     */
    synchronized public IArtifactBeautifier getBeautifier()
    {
        IArtifactBeautifier beautifier = (beautifierRef == null) ? null : beautifierRef.get();
        if (beautifier == null)
        {
            // One beautifier, and so one code formatter, is shared by all definitions until it is
            // released or collected.
            beautifier = new JavaCodeBeautifier();
            beautifierRef = new SoftReference<IArtifactBeautifier>(beautifier);
        }
        return beautifier;
    }

    /**
     * Resets the static references to the shared {@link IArtifactMerger}
     * and {@link IArtifactBeautifier} instances to null.
     */
    @Override
    synchronized public void release()
    {
        // The references are static, so this drops the shared merger and beautifier for every
        // definition. The next getter call recreates them.
        super.release();
        beautifierRef = null;
        mergerRef = null;
    }

    /**
     * Gets the filename of the generated artifact.
     * 
     * @param model The model to be generated into a file.
     * 
     * @return The filename for the model
     */
    @Override
    public String getFilename(Object model)
    {
        return super.getFilename(model);
    }

    /**
     * Returns true because this ArtifactDefinition generates a
     * source file.
     * 
     * @return true because this is a source file
     */
    @SuppressWarnings("all")
    public boolean isSourceFile()
    {
        return true;
    }

    /**
     * Returns a static reference to an {@link IStringConverter} that
     * is used to translate strings to Java IDs. Besides the Java
     * identifier conversion, this translates <em>dashes (-)</em> and
     * <em>dots (.)</em> to <em>underscores (_)</em>. 
     * 
     * @return reference to the {@link IStringConverter}
     */
    protected IStringConverter getDerivedNameConverter()
    {
        return DERIVED_NAME_CONVERTER;
    }

    /**
     * Returns a static reference to an {@link IStringConverter} that is used to
     * translate namespace strings to Java identifiers.
     * 
     * @return reference to the {@link IStringConverter}
     */
    protected IStringConverter getNamespaceConverter()
    {
        return NAMESPACE_CONVERTER;
    }

}
