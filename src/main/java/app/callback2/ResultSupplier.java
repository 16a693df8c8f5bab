package app.callback2;

import N3.c;

/**
 * A functional interface for suppliers of results without parameters.
 */
public interface ResultSupplier extends c
{
	/**
	 * Returns the result.
	 */
	Object invoke();
}
