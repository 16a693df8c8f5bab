package app.callback2;

import kotlin.jvm.functions.Function3;

/**
 * A functional interface processing three Objects.
 */
public interface TernaryCallback extends Function3<Object, Object, Object, Object>
{
	/**
	 * Executes the callback for the three given objects and returns the result.
	 */
	Object invoke(Object param1, Object param2, Object param3);
}
