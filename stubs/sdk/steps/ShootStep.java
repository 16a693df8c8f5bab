// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package steps;

import chain.ChainStep;

/** Chain step that takes the shot. */
public class ShootStep implements ChainStep {
    public final int kind;

    public ShootStep(int kind) {
        this.kind = kind;
    }

    @Override
    public void run(Object target) {
    }
}
