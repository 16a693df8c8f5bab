package app.callback2;

import N3.c;

/**
 * A functional interface processing a single Object.
 */
public interface UnaryCallback extends c
{
	/**
	 * Executes the callback for the given object and returns the result.
	 */
	Object invoke(Object param);

}
