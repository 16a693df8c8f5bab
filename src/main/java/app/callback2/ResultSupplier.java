package app.callback2;

import kotlin.jvm.functions.Function0;

/**
 * A functional interface for suppliers of results without parameters.
 */
public interface ResultSupplier extends Function0<Object>
{
	/**
	 * Returns the result.
	 */
	Object invoke();
}
