package app.callback2;

import N3.c;

/**
 * A functional interface processing two Objects.
 */
public interface BinaryCallback extends c
{
	/**
	 * Executes the callback for the two given objects and returns the result.
	 */
	Object invoke(Object param1, Object param2);
}
