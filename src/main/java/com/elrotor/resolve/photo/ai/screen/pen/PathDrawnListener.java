package com.elrotor.resolve.photo.ai.screen.pen;

/**
 * Told when a stroke starts (finger down) and when it has been added to the drawing (finger up).
 */
public interface PathDrawnListener {
    void onNewPathDrawn();

    void onPathStart();
}
