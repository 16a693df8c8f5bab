package launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object ReminderLauncher {
    /** kotlinx.coroutines launch: starts block in scope, with condition (a context) added when given. */
    fun launch(scope: CoroutineScope, condition: CoroutineContext?, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(condition ?: EmptyCoroutineContext, block = block)
}
