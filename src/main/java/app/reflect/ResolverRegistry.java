package app.reflect;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared lookup cache and four reusable {@link MethodResolver} slots.
 */
public final class ResolverRegistry {
    /**
     * Exactly four slots; each stays null until something assigns it.
     */
    public static final MethodResolver[] resolvers = new MethodResolver[4];

    @SuppressWarnings("rawtypes")
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

}
