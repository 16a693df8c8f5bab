// Stand-in for a renamed Firebase Auth internal (not served; sign-in is not rebuilt): only what
// app.auth.SettingsLoader uses.
package A;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;

/** The step that asks the reCAPTCHA client for a token for the action. */
public class k_2 implements Continuation<Object, Task<Object>> {
    public final RecaptchaAction action;
    public final int kind;

    public k_2(RecaptchaAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        if (!task.isSuccessful()) {
            return Tasks.forException(task.getException());
        }
        return Tasks.forResult(task.getResult());
    }
}
