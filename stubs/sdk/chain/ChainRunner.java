// Stand-in for a renamed CameraView internal (com.otaliastudios:cameraview; the served library
// keeps it internal): only what actions.TaskRunnable uses.
package chain;

import java.util.List;

/** Runs its steps in list order on a target. */
public class ChainRunner {
    public final List<ChainStep> steps;

    public ChainRunner(List<ChainStep> steps) {
        this.steps = steps;
    }

    public void execute(Object target) {
        for (ChainStep step : steps) {
            step.run(target);
        }
    }
}
