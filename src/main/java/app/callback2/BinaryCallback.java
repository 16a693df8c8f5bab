package app.callback2;

import kotlin.jvm.functions.Function2;

/**
 * A functional interface processing two Objects.
 */
public interface BinaryCallback extends Function2<Object, Object, Object>
{
	/**
	 * Executes the callback for the two given objects and returns the result.
	 */
	Object invoke(Object param1, Object param2);
}
