package app.callback2;

import kotlin.Function;

/**
 * Declares no methods of its own and only inherits what kotlin.Function declares.
 */
public interface Notifier extends Function<Object>
{
}
