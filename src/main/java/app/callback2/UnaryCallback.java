package app.callback2;

import kotlin.jvm.functions.Function1;

/**
 * A functional interface processing a single Object.
 */
public interface UnaryCallback extends Function1<Object, Object>
{
	/**
	 * Executes the callback for the given object and returns the result.
	 */
	Object invoke(Object param);

}
