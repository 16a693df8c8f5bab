/*
 * Gives one size limit, Integer.MAX_VALUE / 2 = 1073741823, through an instance method.
 */
package app.util;

public final class Constants {
    public int maxSize() {
        return Integer.MAX_VALUE / 2;
    }
}
