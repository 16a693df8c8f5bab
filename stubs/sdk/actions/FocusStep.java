// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package actions;

import chain.ChainStep;

/** Chain step that focuses before the shot. */
public class FocusStep implements ChainStep {
    public final PreviewController target;
    public final int kind;

    public FocusStep(PreviewController target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run(Object target) {
    }
}
