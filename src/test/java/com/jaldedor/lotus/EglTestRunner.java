/*
 * Runs Robolectric tests with a sandbox class loader that also takes in the
 * javax.microedition.khronos EGL and GL types, so the GL code under test can link and be shadowed.
 * It rebuilds the default InstrumentationConfiguration from that object's own private fields, read
 * by reflection, and changes only shouldAcquire.
 */
package com.jaldedor.lotus;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;

/**
 * Robolectric never loads javax.* classes into its sandbox, yet it does load the GL interface
 * there, so code in the sandbox cannot link EGLContext.getGL(). This runner also loads the EGL
 * classes in the sandbox, where @Config(instrumentedPackages) and a shadow can replace them.
 */
public class EglTestRunner extends RobolectricTestRunner {

    public EglTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from Robolectric's own settings, so every other class loads exactly as it would
        // with the plain runner.
        InstrumentationConfiguration base = super.createClassLoaderConfig(method);
        // The fields are passed to the constructor in its parameter order; a field name that does
        // not exist makes field throw IllegalStateException before the test starts.
        return new InstrumentationConfiguration(field(base, "classNameTranslations"),
                field(base, "interceptedMethods"), field(base, "instrumentedPackages"),
                field(base, "instrumentedClasses"), field(base, "classesToNotAcquire"),
                field(base, "packagesToNotAcquire"), field(base, "classesToNotInstrument"),
                field(base, "packagesToNotInstrument"), field(base, "classesToNotInstrumentRegex")) {
            @Override
            public boolean shouldAcquire(String name) {
                // Adds the khronos packages to what the sandbox acquires; every other name keeps
                // the default decision.
                return name.startsWith("javax.microedition.khronos.") || super.shouldAcquire(name);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(InstrumentationConfiguration config, String name) {
        // The cast is unchecked, so a field of an unexpected type shows up as a ClassCastException
        // where its value is passed, not here.
        try {
            Field field = InstrumentationConfiguration.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
