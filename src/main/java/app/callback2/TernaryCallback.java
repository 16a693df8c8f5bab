package app.callback2;

import N3.c;

/**
 * A functional interface processing three Objects.
 */
public interface TernaryCallback extends c
{
	/**
	 * Executes the callback for the three given objects and returns the result.
	 */
	Object invoke(Object param1, Object param2, Object param3);
}
