package com.elrotor.resolve.photo.ai.screen.pen;

/**
 * Told how many strokes can be undone and redone whenever either number changes.
 */
public interface PathRedoUndoCountChangeListener {
    void onUndoCountChanged(int count);

    void onRedoCountChanged(int count);
}
