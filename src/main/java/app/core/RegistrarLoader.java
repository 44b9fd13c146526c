/*
 * Supplies a ComponentRegistrar on demand. In mode 0 the source is a class name, and each get()
 * loads that class and creates a new instance through its no-argument constructor. In any other
 * mode the source already is the registrar and is returned as it is.
 */
package app.core;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;

import java.lang.reflect.InvocationTargetException;

public final class RegistrarLoader implements Provider {
    public final int mode;
    public final Object source;

    public RegistrarLoader(final Object source, final int mode) {
        super();
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            default: {
                return (ComponentRegistrar)this.source;
            }
            case 0: {
                final String s = (String)this.source;
                ComponentRegistrar componentRegistrar = null;
                try {
                    final Class<?> registrarClass = Class.forName(s);
                    // A class that is not a ComponentRegistrar fails here with AppRuntimeException
                    // rather than with a ClassCastException later.
                    if (!ComponentRegistrar.class.isAssignableFrom(registrarClass)) {
                        throw new AppRuntimeException("Class " + s
                                + " is not an instance of com.google.firebase.components.ComponentRegistrar");
                    }
                    componentRegistrar = (ComponentRegistrar)registrarClass.getDeclaredConstructor((Class<?>[])new Class[0]).newInstance(new Object[0]);
                }
                catch (ClassNotFoundException ex) {}
                catch (InvocationTargetException ex) {
                    throw new AppRuntimeException(Strings.concat("Could not instantiate ", s), ex);
                }
                catch (NoSuchMethodException ex) {
                    throw new AppRuntimeException(Strings.concat("Could not instantiate ", s), ex);
                }
                catch (IllegalAccessException ex) {
                    throw new AppRuntimeException(UseCaseConfigUtils.concatStrings("Could not instantiate ", s, "."), ex);
                }
                catch (InstantiationException ex) {
                    throw new AppRuntimeException(UseCaseConfigUtils.concatStrings("Could not instantiate ", s, "."), ex);
                }
                // Null here means the class name was not found on the classpath, since every other
                // reflection failure has already thrown AppRuntimeException.
                return componentRegistrar;
            }
        }
    }
}
