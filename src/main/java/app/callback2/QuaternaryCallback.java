package app.callback2;

import kotlin.jvm.functions.Function4;

/**
 * A functional interface processing four Objects.
 */
public interface QuaternaryCallback extends Function4<Object, Object, Object, Object, Object>
{
	/**
	 * Executes the callback for the four given objects and returns the result.
	 */
	Object invoke(Object param1, Object param2, Object param3, Object param4);
}
