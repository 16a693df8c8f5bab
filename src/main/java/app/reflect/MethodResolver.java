package app.reflect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Working state for a method lookup. Remembers which class declared each
 * method/parameter-type signature so that a subclass declaration wins.
 */
public final class MethodResolver {

    public final ArrayList entries = new ArrayList();
    public final HashMap  cache = new HashMap();
    public final HashMap  declaringClasses = new HashMap();
    public final StringBuilder keyBuilder = new StringBuilder(128);

    public Class   targetType;
    public boolean dirty;

    /**
     * Records the declaring class for the signature of {@code method} with {@code parameterType}.
     * Returns false if that signature is already held by a class that is not a superclass of
     * this method's declaring class; the earlier entry is then kept.
     */
    public final boolean recordOverride(Method method, Class parameterType) {
        // keyBuilder is reused on every call, so calls must not overlap.
        StringBuilder sb = keyBuilder;
        sb.setLength(0);
        // The key is the method name, '>' and the parameter type name, e.g.
        // "onEvent>java.lang.String".
        sb.append(method.getName()).append('>').append(parameterType.getName());
        String key = sb.toString();

        Class declaringClass = method.getDeclaringClass();
        // A declarer that is the same class or a subclass replaces the entry; otherwise the old
        // class is put back, leaving the map unchanged.
        Class existing = (Class) declaringClasses.put(key, declaringClass);
        if (existing != null && !existing.isAssignableFrom(declaringClass)) {
            declaringClasses.put(key, existing);
            return false;
        }
        return true;
    }

}
