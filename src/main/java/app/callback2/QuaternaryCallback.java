package app.callback2;

import N3.c;

/**
 * A functional interface processing four Objects.
 */
public interface QuaternaryCallback extends c
{
	/**
	 * Executes the callback for the four given objects and returns the result.
	 */
	Object invoke(Object param1, Object param2, Object param3, Object param4);
}
