// Stand-in for a renamed library internal (a styleable of one attribute): only what
// adapter.TypedHolder uses.
package styles;

public final class StyleableAttrs {
    /** The theme attribute. */
    public static final int[] ATTRS = {android.R.attr.theme};
}
