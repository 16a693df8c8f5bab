package app.paint;

/**
 * Hands out a fresh {@link PaintHolder} on every call, so no two users share a paint.
 */
public final class PaintProvider {
    private PaintProvider() {
    }

    public static PaintHolder get() {
        return new PaintHolder();
    }
}
